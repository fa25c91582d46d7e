// Meta Audience Network SDK (com.facebook.android:audience-network-sdk).
// Stand-in: not served here; no ad ever fills.
package com.facebook.ads;

public class InterstitialAd implements Ad {

    public boolean isAdLoaded() {
        return false;
    }

    // The code sets no listener on it, so there is no one to report the failure to.
    public void loadAd() {
    }

    // Never loaded, so there is nothing to show.
    public boolean show() {
        return false;
    }
}
