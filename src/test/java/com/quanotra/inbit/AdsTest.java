/*
 * Checks what the app does when ads do not fill. The home banner should fall back to a Google
 * AdView, the interstitial and reward calls should still call back, and AppOpenManager should
 * follow the process lifecycle and drop an app-open ad that fails to show. Cont flags and
 * AppOpenManager.appOpenAd are statics shared across tests, so the lifecycle test resets the ones
 * it sets.
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.quanotra.inbit.activity.HomeActivity;
import com.quanotra.inbit.other.AdmobLoadAds;
import com.quanotra.inbit.other.App;
import com.quanotra.inbit.other.AppOpenManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.concurrent.atomic.AtomicInteger;

/** J21: the ad stand-ins answer "no fill"; screens fall back and callers go on. */
public class AdsTest extends AppTestBase {

    @Test
    public void homeFallsBackToTheGoogleBannerWhenTheAudienceBannerHasNoFill() throws Exception {
        AndroidPlugin.setContext(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout banner = home.findViewById(R.id.ll_banner);
        // The banner fills through main-looper callbacks, so idleUntil runs the looper until the
        // container holds two children, with the fallback AdView at index 1.
        idleUntil(() -> banner.getChildCount() == 2);

        assertTrue(banner.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_txt).getVisibility());
    }

    @Test
    public void displayInterstitialCallsBackAtOnce() {
        AtomicInteger calls = new AtomicInteger();
        // No looper is run between the calls and the assert, so a count of 2 shows that both
        // callbacks ran before their calls returned.
        AdmobLoadAds.getInstance().displayInterstitial(RuntimeEnvironment.getApplication(), calls::incrementAndGet);
        AdmobLoadAds.getInstance().showRewardAd(RuntimeEnvironment.getApplication(), calls::incrementAndGet);

        assertEquals(2, calls.get());
        assertEquals(2, AdmobLoadAds.reward);
    }

    @Test
    public void appOpenManagerFollowsTheProcessLifecycle() {
        // ProcessLifecycleOwner gets no start or stop events unless its initializer provider runs,
        // and Robolectric does not start providers on its own.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.quanotra.inbit.lifecycle-process");
        AppOpenManager manager = new AppOpenManager(App.appps, true);
        Cont.g_fb_ads_load = true;
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The manager records the activity that has just started.
        assertSame(screen.get(), manager.act);

        screen.pause().stop();
        // ProcessLifecycleOwner reports the stop only after a short delay, so the looper is idled
        // for one second before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(Cont.Appopen_show);
        assertNull(AppOpenManager.appOpenAd);
        // Reset here so that the held-ad check below starts with load off and no ad shown.
        Cont.g_fb_ads_load = false;
        Cont.Appopen_show = false;

        // A held ad that has expired fails to show on the next foreground: it is dropped, not kept
        AtomicInteger shows = new AtomicInteger();
        // This ad counts its show calls and reports a failure at once.
        AppOpenManager.appOpenAd = new AppOpenAd() {
            @Override
            public void show(Activity activity, FullScreenContentCallback callback) {
                shows.incrementAndGet();
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad has expired."));
            }
        };
        // Returning to the foreground makes the manager try to show the held ad.
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shows.get());
        assertNull(AppOpenManager.appOpenAd);
    }
}
