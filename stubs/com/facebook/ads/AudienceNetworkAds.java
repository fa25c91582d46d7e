// Meta Audience Network SDK (com.facebook.android:audience-network-sdk).
// Stand-in: not served here; no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    // Nothing to start here.
    public static void initialize(Context context) {
    }
}
