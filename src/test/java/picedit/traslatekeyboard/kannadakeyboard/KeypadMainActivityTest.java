/*
 * Tests the main screen in two ways. With the StickerManager maps cleared, building the activity
 * must load the sticker, gif and emoji-art maps in the background, and the theme, settings,
 * sticker and gif buttons must start their screens, with the last two setting packKind. With the
 * maps preset so no loading runs, the menu's three items must open the privacy screen, the store
 * page in a browser and a share chooser, and back must ask before finishing.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.HashMap;

import picedit.base.KeypadSettingsActivity;
import picedit.base.KeypadThemeActivity;
import picedit.dynamic_stickers.KeypadOnlineStickerActivity;

@RunWith(RobolectricTestRunner.class)
public class KeypadMainActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the view and returns the class name of the activity it started. If nothing was
     * started, this throws a NullPointerException.
     */
    String opened(KeypadMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loadsTheMapsAndButtonsOpenTheirScreens() throws Exception {
        StickerManager.stickerDir = app.getFilesDir() + "/.Stickers";
        StickerManager.gifDir = app.getFilesDir() + "/.ImageGif";
        // One sticker pack holding one file and one empty gif folder, so the maps can be checked
        // for a file URI and for an empty array.
        new File(StickerManager.stickerDir, "Cherry").mkdirs();
        new File(StickerManager.stickerDir, "Cherry/1.png").createNewFile();
        new File(StickerManager.gifDir, "Kitty").mkdirs();
        StickerManager.stickerMap = StickerManager.gifMap = StickerManager.emojiArtMap = null;
        KeypadMainActivity activity = Robolectric.buildActivity(KeypadMainActivity.class).setup().get();
        // Polls without idling the looper, waiting only for background work until all 17 emoji-art
        // entries exist, for up to 100 rounds of 50 ms.
        for (int i = 0; i < 100 && (StickerManager.emojiArtMap == null || StickerManager.emojiArtMap.size() < 17); i++) {
            Thread.sleep(50);
        }
        assertEquals(17, StickerManager.emojiArtMap.size());
        assertEquals("file://" + StickerManager.stickerDir + "/Cherry/1.png", StickerManager.stickerMap.get("Cherry")[0]);
        assertEquals(0, StickerManager.gifMap.get("Kitty").length);

        assertEquals(KeypadThemeActivity.class.getName(), opened(activity, R.id.ivtheme));
        assertEquals(KeypadSettingsActivity.class.getName(), opened(activity, R.id.ivsettings));
        assertEquals(KeypadOnlineStickerActivity.class.getName(), opened(activity, R.id.ivsticker));
        assertEquals("sticker", StickerManager.packKind);
        assertEquals(KeypadOnlineStickerActivity.class.getName(), opened(activity, R.id.ivgif));
        assertEquals("gif", StickerManager.packKind);
    }

    @Test
    public void menuOpensPolicyStorePageAndShareAndBackAsksFirst() {
        StickerManager.stickerMap = new HashMap<>(); // loaded: no LoadDataTask
        StickerManager.gifMap = new HashMap<>();
        StickerManager.emojiArtMap = new HashMap<>();
        KeypadMainActivity activity = Robolectric.buildActivity(KeypadMainActivity.class).setup().get();
        // The store page URL is built from the package name. A browser ResolveInfo is registered
        // for it so this view intent can resolve.
        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);

        int[] items = {R.id.privacy, R.id.rateus, R.id.tellfriend};
        Intent[] started = new Intent[3];
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.ivprivacy).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // Only for the rate item does an unresolved intent make startActivity throw, as on a
            // device with no store app. The intent it finally starts must carry the web URL.
            shadowOf(app).checkActivities(i == 1); // no store app
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(items[i]));
            started[i] = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(KeypadPrivacyPolicyActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(web, started[1].getDataString());
        assertEquals(Intent.ACTION_CHOOSER, started[2].getAction());
        // The chooser wraps the send intent, whose text must end with this package's details
        // query.
        Intent send = started[2].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        activity.onBackPressed();
        // Back does not finish the activity at once. It shows a dialog, and the positive button
        // finishes the activity once main-looper tasks have run.
        assertFalse(activity.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
