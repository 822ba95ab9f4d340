/*
 * Checks that the privacy policy screen loads the online page into its WebView when a network is
 * active, and loads the bundled asset copy and shows a connect toast when there is none.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeypadPrivacyPolicyActivityTest {

    /**
     * Builds a new activity on each call and returns the URL its WebView last loaded, so the
     * second call sees the network change made in between.
     */
    String shownUrl() {
        KeypadPrivacyPolicyActivity activity = Robolectric.buildActivity(KeypadPrivacyPolicyActivity.class).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void onlineShowsThePolicyPageOfflineTheBundledOneAndAToast() {
        assertEquals("http://policy.example/2018/02/privacy-policy.html", shownUrl());
        // Online, no toast is expected.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Removing the active network before the second build switches the screen to the
        // android_asset copy.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("file:///android_asset/Privacypolicy.html", shownUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }
}
