package picedit.traslatekeyboard.kannadakeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import picedit.intro.activity.KeypadWelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class KeypadSplashActivityTest {

    @Test
    public void firstRunOpensTheTutorialOnceTheValidityCheckFails() throws Exception {
        KeypadSplashActivity splash = Robolectric.buildActivity(KeypadSplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(KeypadWelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
