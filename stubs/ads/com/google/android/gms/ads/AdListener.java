// Stand-in for Google Mobile Ads (not served here): the ad event that AdManager overrides.
package com.google.android.gms.ads;

public class AdListener {
    // the ad was closed
    public void onAdClosed() {
    }
}
