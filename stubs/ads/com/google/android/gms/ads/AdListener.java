// Stand-in for Google Mobile Ads (not served here): the ad events, under the names AdManager overrides.
package com.google.android.gms.ads;

public class AdListener {
    // the ad was closed
    public void b() {
    }

    // the ad was opened
    public void c() {
    }
}
