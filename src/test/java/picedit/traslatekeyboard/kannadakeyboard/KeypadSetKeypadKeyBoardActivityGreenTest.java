/*
 * Drives the keyboard setup activity through three starts within one test: first run, a start
 * while this keyboard is already the default, and a start asked to close. The shadow
 * InputMethodManager first lists this app's KeypadSoftKeyboard as installed. The test then marks
 * it enabled before the settings screen returns, and writes it into the secure
 * default-input-method setting so the activity opens KeypadMainActivity. The shadow lists and the
 * secure setting stay set for the rest of the method. As a result, the second and third
 * controllers start with this keyboard already the default.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KeypadSetKeypadKeyBoardActivityGreenTest {

    @Test
    public void enableThenSwitchThenOpensMainOnceDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Its getId() is the value later written as the default input method, so this one object
        // ties the installed, enabled and default states together.
        InputMethodInfo ours = new InputMethodInfo(app.getPackageName(), KeypadSoftKeyboard.class.getName(), "Kannada", null);
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(ours));
        ActivityController<KeypadSetKeypadKeyBoardActivityGreen> controller =
                Robolectric.buildActivity(KeypadSetKeypadKeyBoardActivityGreen.class).setup();
        KeypadSetKeypadKeyBoardActivityGreen activity = controller.get();
        View enable = activity.findViewById(R.id.btnEnableKeyboard);
        View pick = activity.findViewById(R.id.btnSetKeyboard);
        // Nothing is enabled yet, so only the enable step is offered and the pick step stays
        // greyed out.
        assertTrue(enable.isEnabled());
        assertFalse(pick.isEnabled());

        enable.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        // The enabled list is changed before the result is delivered, so the activity sees the
        // keyboard enabled when it handles the return from settings and swaps which button is
        // active.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(ours));
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertFalse(enable.isEnabled());
        assertTrue(pick.isEnabled());

        pick.performClick();

        // A current subtype plus the secure default leave this keyboard looking selected, the
        // state the system picker would leave behind.
        shadowOf(imm).setCurrentInputMethodSubtype(new InputMethodSubtype.InputMethodSubtypeBuilder().build());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ours.getId());
        Intent main = null;
        // Polls up to 40 times, 50 ms apart (about 2 seconds), idling the main looper each round,
        // because the switch is noticed on a later pass and not on the click itself.
        for (int i = 0; i < 40 && main == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(KeypadMainActivity.class.getName(), main.getComponent().getClassName());
        controller.destroy();

        // already the default: main opens at once, and only once
        ActivityController<KeypadSetKeypadKeyBoardActivityGreen> again =
                Robolectric.buildActivity(KeypadSetKeypadKeyBoardActivityGreen.class).setup();
        // With the default already set, main is started during setup, with no wait.
        assertEquals(KeypadMainActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
        // Waiting 700 ms and idling again, then finding no further start, shows that any delayed
        // check does not open main a second time.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(again.get()).getNextStartedActivity());
        again.destroy();

        // asked to close: it closes without opening main
        ActivityController<KeypadSetKeypadKeyBoardActivityGreen> killed = Robolectric.buildActivity(KeypadSetKeypadKeyBoardActivityGreen.class,
                new Intent(app, KeypadSetKeypadKeyBoardActivityGreen.class).putExtra("Kill", true)).setup();
        assertTrue(killed.get().isFinishing());
        assertEquals(null, shadowOf(killed.get()).getNextStartedActivity());
        killed.destroy();
    }
}
