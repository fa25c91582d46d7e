// Meta Audience Network SDK (com.facebook.android:audience-network-sdk).
// Stand-in: not served here; no ad ever fills.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
