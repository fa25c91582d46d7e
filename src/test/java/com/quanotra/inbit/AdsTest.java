package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.quanotra.inbit.activity.HomeActivity;
import com.quanotra.inbit.other.AdmobLoadAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** J21: the ad stand-ins answer "no fill"; screens fall back and callers go on. */
public class AdsTest extends AppTestBase {

    @Test
    public void homeFallsBackToTheGoogleBannerWhenTheAudienceBannerHasNoFill() throws Exception {
        AndroidPlugin.setContext(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout banner = home.findViewById(R.id.ll_banner);
        idleUntil(() -> banner.getChildCount() == 2);

        assertTrue(banner.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_txt).getVisibility());
    }

    @Test
    public void displayInterstitialCallsBackAtOnce() {
        AtomicInteger calls = new AtomicInteger();
        AdmobLoadAds.getInstance().displayInterstitial(RuntimeEnvironment.getApplication(), calls::incrementAndGet);
        AdmobLoadAds.getInstance().showRewardAd(RuntimeEnvironment.getApplication(), calls::incrementAndGet);

        assertEquals(2, calls.get());
        assertEquals(2, AdmobLoadAds.reward);
    }
}
