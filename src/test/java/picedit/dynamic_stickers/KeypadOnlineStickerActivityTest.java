/*
 * Tests the online pack screen against a local HttpServer. The list fills from the server. Tapping
 * a pack installs it under StickerManager's sticker folder, caches its file URIs, removes the zip
 * and shows a toast. A StickerPopup then gains one page for the pack, and a second tap reports it
 * as already installed. Offline, only a toast and an empty list are expected. StickerManager's
 * static folders, maps and caches are shared across screens, so they are reset before each test.
 */
package picedit.dynamic_stickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.StickerManager;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KeypadOnlineStickerActivityTest {
    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Both folders sit under the app's files dir, and packKind sticker makes the screen handle
        // sticker packs rather than gifs.
        StickerManager.stickerDir = context.getFilesDir() + "/.Stickers";
        StickerManager.gifDir = context.getFilesDir() + "/.ImageGif";
        StickerManager.packKind = "sticker";
        // Null maps are rebuilt, and fresh caches drop a Hearts entry left from an earlier run, so
        // the wait below tracks this install only.
        StickerManager.stickerMap = null;
        StickerManager.gifMap = null;
        StickerManager.stickerCache = new HashMap<>();
        StickerManager.gifCache = new HashMap<>();
        // one pack already installed: StickerPopup.addNewStickers needs stickerMap to be non-empty
        File old = new File(StickerManager.stickerDir, "Old");
        old.mkdirs();
        new File(old, "1.png").createNewFile();
    }

    private KeypadOnlineStickerActivity open() {
        Intent intent = new Intent(context, KeypadOnlineStickerActivity.class).putExtra("froms", "main");
        return Robolectric.buildActivity(KeypadOnlineStickerActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 100 times at 50 ms, running main-looper tasks between checks. It returns quietly
     * on timeout, so the assertion that follows is what fails.
     */
    private void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void installsTappedPackAndPanelShowsItsTab() throws Exception {
        // The server serves the files under stubs/store on StandInServer.PORT. It is stopped in
        // finally so that a failed assertion does not leave the port bound for the next test.
        HttpServer server = StandInServer.start(StandInServer.PORT, new File("stubs/store"));
        try {
            final KeypadOnlineStickerActivity activity = open();
            final ListView list = (ListView) activity.findViewById(R.id.online_list);
            // The adapter holds pack names in the server's order: Hearts, then Smiley.
            waitFor(() -> list.getAdapter().getCount() == 2);
            assertEquals("Hearts", list.getAdapter().getItem(0));
            assertEquals("Smiley", list.getAdapter().getItem(1));

            // Tapping position 0 installs Hearts off the main thread, and the install finishes by
            // putting its URIs into stickerCache.
            list.performItemClick(null, 0, 0);
            waitFor(() -> StickerManager.stickerCache.containsKey("Hearts"));
            File hearts = new File(StickerManager.stickerDir, "Hearts");
            assertArrayEquals(new String[]{"file://" + new File(hearts, "1.png"), "file://" + new File(hearts, "2.png")},
                    java.util.Arrays.stream(StickerManager.stickerCache.get("Hearts")).sorted().toArray());
            assertFalse(new File(StickerManager.stickerDir, "Hearts.zip").exists());
            assertEquals("Hearts installed", ShadowToast.getTextOfLatestToast());

            // The popup is built after the install, so addNewStickers must find Hearts and add
            // exactly one page.
            StickerPopup popup = new StickerPopup(new View(activity), activity, false);
            int pagesBefore = popup.pages.size();
            popup.addNewStickers();
            assertEquals(pagesBefore + 1, popup.pages.size());
            assertTrue(StickerManager.stickerMap.containsKey("Hearts"));

            // The second tap is checked without waiting, so the "already installed" toast must
            // come straight from the click.
            list.performItemClick(null, 0, 0);
            assertEquals("Hearts is already installed", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void offlineAsksToConnect() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows this toast, trailing space included, and loads
        // nothing into the list.
        shadowOf(cm).setActiveNetworkInfo(null);
        KeypadOnlineStickerActivity activity = open();
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.online_list)).getAdapter().getCount());
    }
}
