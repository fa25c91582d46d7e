// Google Mobile Ads SDK (com.google.android.gms:play-services-ads).
// Stand-in: not served here; no ad ever fills.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    /**
     * The stand-in reports failures here; this passes the code on to the legacy int variant, so a
     * listener that overrides either one hears the failure once.
     */
    public void onAdFailedToLoad(LoadAdError adError) {
        onAdFailedToLoad(adError.getCode());
    }

    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }
}
