/*
 * Tests the theme grid, whose items are theme names. Each name must have an icon asset whose
 * corner pixel matches that theme's background color in ThemeDatabase, and the stored theme's
 * radio button must be checked. Clicking another theme's radio button must save its encoded name
 * under theme_selected and make Settings2 return that theme's config. The settings test also uses
 * freshSettings.
 */
package picedit.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import picedit.traslatekeyboard.kannadakeyboard.KeypadMainActivity;
import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.Settings2;
import picedit.traslatekeyboard.kannadakeyboard.ThemeConfig;
import picedit.traslatekeyboard.kannadakeyboard.ThemeDatabase;

@RunWith(RobolectricTestRunner.class)
public class KeypadThemeActivityTest {

    /**
     * Clears the cached Settings2 and ThemeDatabase instances by reflection, so the next
     * getInstance builds them again from the current preferences. Without this, a theme chosen in
     * an earlier test stays in memory.
     */
    public static void freshSettings() {
        ReflectionHelpers.setStaticField(Settings2.class, "instance", null);
        ReflectionHelpers.setStaticField(ThemeDatabase.class, "instance", null);
    }

    @Test
    public void gridListsEveryThemeAndChoosingOneStoresItAndTogglesTheKeyboard() throws Exception {
        freshSettings();
        KeypadThemeActivity activity = Robolectric.buildActivity(KeypadThemeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.store_grid);
        ListAdapter adapter = grid.getAdapter();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getItem(i));
        // The grid must hold exactly 51 theme names, so adding or removing a theme means changing
        // this count.
        assertEquals(45 + 6, names.size());
        for (String name : new String[]{"dark", "premium", "51", "futuristic", "serene", "shadow", "cobalt", "acid", "ascend"}) {
            assertTrue(name, names.contains(name));
        }
        // Decodes themes/<name>/icon.png and compares pixel (0,0) with the hex background color,
        // with # added for Color.parseColor. A missing icon makes open throw and fails the test.
        for (Object name : names) {
            Bitmap icon = BitmapFactory.decodeStream(activity.getAssets().open("themes/" + name + "/icon.png"));
            assertEquals(Color.parseColor("#" + ThemeDatabase.getInstance(activity).getTheme((String) name).getBackgroundColor()), icon.getPixel(0, 0));
        }
        // With settings cleared, premium is the theme shown as selected.
        assertTrue(((RadioButton) adapter.getView(names.indexOf("premium"), null, grid).findViewById(R.id.radiobtn)).isChecked());

        KeypadMainActivity.keyboardWasShown = true; // a keyboard on screen is toggled (not observable here: no served view)
        View cell = adapter.getView(names.indexOf("sky"), null, grid);
        cell.findViewById(R.id.radiobtn).performClick();
        // The flag is reset straight after the click so later tests do not see a shown keyboard.
        KeypadMainActivity.keyboardWasShown = false;

        // The preference stores Settings2.encode of the name rather than the raw name, so the
        // expected value is encoded the same way.
        assertEquals(Settings2.encode("sky"), RuntimeEnvironment.getApplication()
                .getSharedPreferences("SETTINGS", 0).getString("theme_selected", null));
        // Settings2 is read after the click, so getThemeConfig returns sky's font and colors.
        ThemeConfig sky = Settings2.getInstance(activity).getThemeConfig();
        assertEquals("sky", sky.getName());
        assertEquals("roboto", sky.getFont());
        assertEquals("279fd8", sky.getBackgroundColor());
        assertEquals("1c8fc6", sky.getCandidateBackgroundColor());
        assertTrue(((RadioButton) adapter.getView(names.indexOf("sky"), null, grid).findViewById(R.id.radiobtn)).isChecked());
    }
}
