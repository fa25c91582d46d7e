// Google Mobile Ads SDK (com.google.android.gms:play-services-ads).
// Stand-in: not served here; no ad ever fills.
package com.google.android.gms.ads;

public final class InterstitialAd {

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    // The code sets no listener on it, so there is no one to report the failure to.
    public void loadAd(AdRequest adRequest) {
    }

    // Never loaded, so there is nothing to show.
    public void show() {
    }
}
