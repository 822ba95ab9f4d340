/*
 * Checks where KeypadSplashActivity sends the user. On a first run, with the tutorial flag unset,
 * it opens KeypadWelcomeActivity once the validity check fails. With the flag set and no network
 * it waits two seconds, then opens setup or main depending on whether this keyboard is the
 * default. When storage permission is refused, it shows a toast and finishes. openAfterTutorial
 * sets the offline state, the tutorial flag and, when asked, the storage permissions before the
 * activity is built, because the splash reads them while starting.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import picedit.intro.activity.KeypadWelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class KeypadSplashActivityTest {

    @Test
    public void firstRunOpensTheTutorialOnceTheValidityCheckFails() throws Exception {
        KeypadSplashActivity splash = Robolectric.buildActivity(KeypadSplashActivity.class).setup().get();
        Intent next = null;
        // Polls up to 200 times, 50 ms apart (about 10 seconds), with real sleeps between looper
        // idles, until the tutorial screen is started.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(KeypadWelcomeActivity.class.getName(), next.getComponent().getClassName());
        // Starting the splash also sets the sticker and GIF folder paths.
        assertTrue(StickerManager.stickerDir.endsWith("/.Stickers") && StickerManager.gifDir.endsWith("/.ImageGif"));
    }

    // Offline, tutorial done: no validity post, straight to the storage check.
    static ActivityController<KeypadSplashActivity> openAfterTutorial(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // With no networks at all, the validity post is skipped.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        // The tutorial flag lives in the StickerManager preferences file.
        app.getSharedPreferences(StickerManager.themePrefsName, 0).edit().putBoolean("flagTutorial", true).commit();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(KeypadSplashActivity.class).setup();
    }

    static String nextAfterTwoSeconds(KeypadSplashActivity splash) {
        // Nothing may start before the two-second wait; once the wait ends, the splash must be
        // finishing and have started its next screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void afterTheTutorialOpensSetUpOrMainWhenThisKeyboardIsTheDefault() {
        // No input method is registered yet, so the splash goes to the setup activity.
        assertEquals(KeypadSetKeypadKeyBoardActivityGreen.class.getName(), nextAfterTwoSeconds(openAfterTutorial(true).get()));

        Application app = RuntimeEnvironment.getApplication();
        InputMethodInfo ours = new InputMethodInfo(app.getPackageName(), KeypadSoftKeyboard.class.getName(), "Kannada", null);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(ours));
        shadowOf(imm).setCurrentInputMethodSubtype(new InputMethodSubtype.InputMethodSubtypeBuilder().build());
        // Registering this keyboard with a subtype and making it the secure default sends the next
        // splash to main.
        Settings.Secure.putString(app.getContentResolver(), "default_input_method", ours.getId());
        assertEquals(KeypadMainActivity.class.getName(), nextAfterTwoSeconds(openAfterTutorial(true).get()));
    }

    @Test
    public void theDotsStopWhenTheSplashIsDestroyed() {
        ActivityController<KeypadSplashActivity> controller = openAfterTutorial(false);
        // The dots view is the first child of the first child of the content frame.
        View dots = ((ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(dots).wasInvalidated()); // the dots move
        // Once the activity is destroyed, a further second of looper time must not invalidate the
        // dots, which shows their animation was stopped.
        controller.pause().stop().destroy();
        shadowOf(dots).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(dots).wasInvalidated());
    }

    @Test
    public void storageRefusedShowsToastAndFinishes() {
        KeypadSplashActivity splash = openAfterTutorial(false).get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(splash).getNextStartedActivity(); // the permission request
        // A grant result of -1 means denied, and both permissions are refused under request code
        // 201.
        splash.onRequestPermissionsResult(201, asked, new int[]{-1, -1});
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // Even after 3 more seconds nothing is started, so the refused path sets up no delayed
        // navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
