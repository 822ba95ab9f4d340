/*
 * Wraps Google Mobile Ads calls for one activity: loadInterstitial creates and requests an
 * interstitial, showInterstitial shows it only once it reports loaded and then requests a new ad
 * on the same instance when it closes, and loadBanner requests an ad into a given AdView. Every ad
 * call sits in a try block; interstitial loading errors appear as a long toast with the exception
 * text, while banner and show errors are dropped.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    Activity activity;
    InterstitialAd interstitialAd;
    public boolean enabled = true;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces any earlier interstitial with a new instance, so the next showInterstitial works on
     * this one; the ad unit id is read from the string resource.
     */
    public void loadInterstitial(final Context context) {
        try {
            this.interstitialAd = new InterstitialAd(context);
            this.interstitialAd.setAdUnitId(context.getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public void loadBanner(AdView adView) {
        try {
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    public void showInterstitial(final Context context) {
        try {
            // Nothing is shown if loadInterstitial was never called or the request has not
            // finished loading yet.
            if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
                this.interstitialAd.setAdListener(new AdListener() {
                    // Loads the next interstitial once this one is done
                    @Override
                    public void onAdClosed() {
                        try {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // Reuses the same instance, so a later showInterstitial can show the
                            // new ad once it has loaded.
                            AdManager.this.interstitialAd.loadAd(adRequest);
                        } catch (Exception e) {
                            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                        }
                        super.onAdClosed();
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
