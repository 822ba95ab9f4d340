/*
 * Robolectric tests for ThemeDatabase and Settings2. The theme test checks that a query made
 * before openDatabase yields the dark theme, and that queries after opening give each theme's own
 * row. The settings test checks the defaults, checks that setters write to the SETTINGS
 * preferences, and checks that a fresh Settings2 picks up the earlier writes. The shared reset
 * before each test keeps state from leaking between them.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import picedit.base.KeypadThemeActivityTest;

@RunWith(RobolectricTestRunner.class)
public class ThemeDatabaseAndSettings2Test {
    /**
     * Taken once per test instance, after Robolectric has set up the application.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() {
        KeypadThemeActivityTest.freshSettings();
    }

    @Test
    public void queryGivesTheRowOrTheBuiltThemeAndFallsBackToDarkWhenItFails() {
        ThemeDatabase db = ThemeDatabase.getInstance(app);
        ThemeConfig fallback = db.getTheme("sky"); // not opened yet: the query fails
        assertEquals("dark", fallback.getName());
        assertEquals("2a2b2d", fallback.getBackgroundColor());
        assertEquals("70C174", fallback.getPopupTextColor());

        db.openDatabase();
        ThemeConfig sky = db.getTheme("sky");
        assertEquals(6, sky.getId());
        assertEquals("themes/sky/", sky.getIconDir());
        assertEquals("e7e8e7", sky.getKeyColor());
        assertEquals("adadad", sky.getCandidateSecondaryColor());
        assertEquals("f2f2f2", sky.getCandidateSeparatorColor());
        // The name "futuristic" still resolves to the material-light icon directory and to a
        // non-free row with id 16.
        ThemeConfig light = db.getTheme("futuristic");
        assertEquals(16, light.getId());
        assertEquals("roboto", light.getFont());
        assertEquals("themes/material-light/", light.getIconDir());
        assertEquals("212121", light.getKeyColor());
        assertEquals("e0e0e0", light.getCandidateBackgroundColor());
        assertFalse(light.isFree());
        assertEquals("themes/material/", db.getTheme("cobalt").getIconDir());
    }

    @Test
    public void settingsDefaultStoreAndFollowThePreferences() {
        Settings2 settings = Settings2.getInstance(app);
        assertTrue(settings.isVibrate() && settings.isInsertSpace() && settings.isAutoReplace());
        assertFalse(settings.isRevertWord() || settings.isSoundKey());
        assertEquals("premium", settings.getThemeSelected());
        assertEquals("premium", settings.getThemeConfig().getName());

        settings.setVibrate(false);
        settings.setSoundKey(true);
        // The theme is chosen by its position in the themes list, not by name.
        settings.selectThemeAt(settings.themes.indexOf("ascend"));
        SharedPreferences prefs = app.getSharedPreferences("SETTINGS", 0);
        // The stored value is encoded, so it is decoded before the comparison.
        assertEquals("ascend", Settings2.decode(prefs.getString("theme_selected", null)));
        prefs.edit().putBoolean("revert_word", true).commit(); // changed elsewhere
        // The getter is expected to read the preference on each call rather than caching it.
        assertTrue(settings.isRevertWord());

        // The instance taken after this reset is expected to keep the vibrate, sound and
        // revert_word values and the ascend theme chosen above.
        KeypadThemeActivityTest.freshSettings();
        Settings2 again = Settings2.getInstance(app);
        assertFalse(again.isVibrate());
        assertTrue(again.isSoundKey() && again.isRevertWord());
        assertEquals("ad1457", again.getThemeConfig().getBackgroundColor());
    }
}
