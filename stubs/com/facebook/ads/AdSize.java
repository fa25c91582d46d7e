// Meta Audience Network SDK (com.facebook.android:audience-network-sdk).
// Stand-in: not served here; no ad ever fills.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
