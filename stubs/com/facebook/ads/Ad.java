// Meta Audience Network SDK (com.facebook.android:audience-network-sdk).
// Stand-in: not served here; no ad ever fills.
package com.facebook.ads;

public interface Ad {
}
