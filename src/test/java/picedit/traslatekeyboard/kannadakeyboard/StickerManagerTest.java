package picedit.traslatekeyboard.kannadakeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StickerManagerTest {
    Application app = RuntimeEnvironment.getApplication();

    static void files(String dir, String... names) throws Exception {
        for (String name : names) {
            File f = new File(dir, name);
            f.getParentFile().mkdirs();
            f.createNewFile();
        }
    }

    static String[] sorted(String[] a) {
        String[] s = a.clone();
        Arrays.sort(s);
        return s;
    }

    @Test
    public void mapsListTheUnzippedFoldersButThumbAndCategoriesLoadOnce() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences(StickerManager.themePrefsName, 0);
        // MEDIA_REMOVED makes the paths fall under getFilesDir()/android/data/<package>.
        StickerManager.initPaths(app, Environment.MEDIA_REMOVED, prefs);
        String base = app.getFilesDir() + "/android/data/" + app.getPackageName();
        assertEquals(base + "/.Stickers", prefs.getString("zippath", null));
        assertEquals(base + "/.ImageGif/thumb", prefs.getString("gifthumbpath", null));
        String s = StickerManager.stickerDir, g = StickerManager.gifDir;
        // A thumb folder sits next to the categories in both trees but must not become a category
        // itself.
        files(s, "thumb/Cherry.png", "Cherry/1.png", "Cherry/2.png", "Love/a.png");
        files(g, "thumb/Kitty.png", "Kitty/k.gif");

        StickerManager.loadStickerMap();
        StickerManager.loadGifMap();
        assertEquals(Set.of("Cherry", "Love"), StickerManager.stickerMap.keySet());
        // The files are sorted first because the order of a directory listing is not fixed.
        assertArrayEquals(new String[]{"file://" + s + "/Cherry/1.png", "file://" + s + "/Cherry/2.png"},
                sorted(StickerManager.stickerMap.get("Cherry")));
        assertEquals(Set.of("Kitty"), StickerManager.gifMap.keySet());
        assertArrayEquals(new String[]{"file://" + g + "/Kitty/k.gif"}, StickerManager.gifMap.get("Kitty"));

        // Fresh caches let the checks below see only what these loadCategory calls add.
        StickerManager.stickerCache = new HashMap<>();
        StickerManager.gifCache = new HashMap<>();
        files(s, "New/n.png");
        files(g, "Dance/d.gif");
        StickerManager.loadCategory("Cherry", "sticker");
        StickerManager.loadCategory("thumb", "sticker");
        StickerManager.loadCategory("New", "sticker");
        StickerManager.loadCategory("Dance", "gif");
        // Cherry is already in the sticker map and thumb is skipped, so New is the only sticker
        // folder cached.
        assertEquals(Set.of("New"), StickerManager.stickerCache.keySet());
        assertArrayEquals(new String[]{"file://" + s + "/New/n.png"}, StickerManager.stickerCache.get("New"));
        assertArrayEquals(new String[]{"file://" + g + "/Dance/d.gif"}, StickerManager.gifCache.get("Dance"));
        // Kitty was never passed to loadCategory, so it is not in the GIF cache; only Dance was.
        assertFalse(StickerManager.gifCache.containsKey("Kitty"));
    }
}
