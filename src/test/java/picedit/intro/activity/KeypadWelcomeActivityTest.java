/*
 * Tests the welcome pager. With no permissions it has seven pages, each with a dot, and its first
 * page asks for storage and audio. With storage and usage-stats access granted it has six pages
 * and runs a first-run copy of the bundled sticker and gif packs into StickerManager's folders,
 * recording their names and clearing firstrun. A copy that fails partway must leave firstrun set.
 */
package picedit.intro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import picedit.traslatekeyboard.kannadakeyboard.KeypadSetKeypadKeyBoardActivityGreen;
import picedit.traslatekeyboard.kannadakeyboard.R;
import picedit.traslatekeyboard.kannadakeyboard.StickerManager;

@RunWith(RobolectricTestRunner.class)
public class KeypadWelcomeActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file named by StickerManager.themePrefsName, which holds firstrun, stknm,
     * gifnm and flagTutorial.
     */
    SharedPreferences prefs = app.getSharedPreferences(StickerManager.themePrefsName, 0);

    KeypadWelcomeActivity open() {
        // This must run before the activity is built, because the copy and the file checks below
        // use the folders it sets.
        StickerManager.initPaths(app, Environment.getExternalStorageState(), prefs); // as the splash does
        return Robolectric.buildActivity(KeypadWelcomeActivity.class).setup().get();
    }

    @Test
    public void showsADotPerPageAndThePermissionPageAsksForStorageAndAudio() {
        KeypadWelcomeActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        LinearLayout dots = activity.findViewById(R.id.layoutDots);
        // With nothing granted there are seven pages, one more than the six seen when access is
        // granted, and each page gets one TextView dot.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, dots.getChildCount());
        int[] active = activity.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = activity.getResources().getIntArray(R.array.array_dot_inactive);
        // The current page's dot takes the first active color and every other dot the first
        // inactive one.
        assertEquals(active[0], ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(inactive[0], ((TextView) dots.getChildAt(1)).getCurrentTextColor());

        // Page 0's second child is the grant button. The request must list storage and then audio,
        // in that order.
        ViewGroup page = (ViewGroup) pager.getChildAt(0);
        page.getChildAt(1).performClick(); // "Grant permission"
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withStorageCopiesThePacksThenNextOnTheLastPageOpensSetUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage permission and usage-stats access both granted, the pager shows six pages.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        KeypadWelcomeActivity activity = open();
        // firstrun turns false when the background copy finishes. This polls up to 200 rounds of
        // 50 ms (about ten seconds), idling the main looper between rounds.
        for (int i = 0; i < 200 && prefs.getBoolean("firstrun", true); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(prefs.getBoolean("firstrun", true));
        // stknm and gifnm hold JSON arrays of the copied pack names. The sticker zip is gone and a
        // thumbnail PNG exists for it.
        assertEquals("[\"CherrySprey\"]", prefs.getString("stknm", null));
        assertEquals("[\"Kitty\"]", prefs.getString("gifnm", null));
        assertTrue(new File(StickerManager.stickerDir, "CherrySprey").list().length > 0);
        assertTrue(new File(StickerManager.gifDir, "Kitty").list().length > 0);
        assertTrue(new File(StickerManager.thumbDir, "CherrySprey.png").exists());
        assertFalse(new File(StickerManager.stickerDir, "CherrySprey.zip").exists());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        // Six clicks on next: five move through the pages, and the sixth, on the last page, sets
        // flagTutorial and starts the keyboard set-up screen.
        for (int i = 0; i < 6; i++) {
            activity.findViewById(R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(prefs.getBoolean("flagTutorial", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeypadSetKeypadKeyBoardActivityGreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedCopyLeavesTheFirstRunToDo() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the first-run copy runs at once
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StickerManager.initPaths(app, Environment.getExternalStorageState(), prefs);
        assertTrue(new File(StickerManager.thumbDir, "CherrySprey.png").mkdirs()); // a folder where the thumbnail goes
        open();
        // With tasks run inline, one idle is enough to deliver the copy's main-thread work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(StickerManager.gifDir, "Kitty").isDirectory()); // the rest is copied
        // firstrun stays true because one step failed, even though Kitty was copied.
        assertTrue(prefs.getBoolean("firstrun", true));
    }
}
