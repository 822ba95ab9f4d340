/*
 * Checks that the settings screen shows the stored SETTINGS values on its five switches, that
 * clicking each switch stores the opposite value, and that turning sound on reveals an icon that
 * starts the sound picker. Cached singletons and app contexts are cleared first, so the activity
 * reads the values seeded here and not state left by another test.
 */
package picedit.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import picedit.traslatekeyboard.kannadakeyboard.R;

@RunWith(RobolectricTestRunner.class)
public class KeypadSettingsActivityTest {

    @Test
    public void openedFromMainEachSwitchShowsAndStoresItsSettingAndSoundOpensSounds() {
        KeypadThemeActivityTest.freshSettings();
        KeypadSettingsActivity.appContext = null;
        KeypadThemeActivity.appContext = null;
        // Only vibrate (false) and revert_word (true) are seeded. insert_space and auto_replace
        // are expected checked and sound_key unchecked with nothing stored.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS", 0);
        prefs.edit().putBoolean("vibrate", false).putBoolean("revert_word", true).commit();
        KeypadSettingsActivity activity = Robolectric.buildActivity(KeypadSettingsActivity.class).setup().get();

        int[] ids = {R.id.sc_vibrate, R.id.sc_insspace, R.id.sc_autosel, R.id.sc_revert, R.id.sc_sound};
        String[] keys = {"vibrate", "insert_space", "auto_replace", "revert_word", "sound_key"};
        boolean[] shown = {false, true, true, true, false};
        View soundIcon = activity.findViewById(R.id.ivsetsound);
        assertEquals(View.GONE, soundIcon.getVisibility());
        for (int i = 0; i < ids.length; i++) {
            CompoundButton sw = activity.findViewById(ids[i]);
            assertEquals(keys[i], shown[i], sw.isChecked());
            sw.performClick();
            // Reading with shown[i] as the default fails unless the click stored the flipped
            // value. For example, vibrate starts false, so prefs must now hold true.
            assertEquals(keys[i], !shown[i], prefs.getBoolean(keys[i], shown[i]));
        }
        // The last switch clicked is sound_key, now on, and that is what makes the icon visible.
        assertEquals(View.VISIBLE, soundIcon.getVisibility());
        soundIcon.performClick();
        assertEquals(KeypadSoundActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
