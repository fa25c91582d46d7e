// Meta Audience Network SDK (com.facebook.android:audience-network-sdk).
// Stand-in: not served here; no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {

    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
