/*
 * Shows an AdMob app-open ad when the whole app returns to the foreground, keeping a loaded ad in
 * a static field. Per-activity callbacks keep act pointing at the latest started or resumed
 * activity, which hosts the ad. Process lifecycle events drive the decision to show it. ON_PAUSE
 * copies Cont.g_fb_ads_load into Cont.Appopen_show. ON_START shows the held ad only if that flag
 * is false and no app-open ad is on screen, then calls adsLoad.
 */
package com.quanotra.inbit.other;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.Cont;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "appopen----";
    public final App app;

    public AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback;
    /**
     * Static so the loaded ad is shared across instances; null means none is held and lets adsLoad
     * request one.
     */
    public static AppOpenAd appOpenAd;
    /**
     * True from the moment an ad reports it is on screen until it is dismissed, so ON_START won't
     * show a second ad meanwhile.
     */
    public static boolean alreadyVisible;
    public Activity act;

    public AppOpenManager(App app, boolean isDebug) {
        Log.d(LOG_TAG, "111...AppOpenManager: ");

        this.app = app;
        // Both registrations happen here, so tracking starts as soon as the manager is built.
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    public void adsLoad() {
        Log.d(LOG_TAG, "........appOpenAd ::: " + appOpenAd);
        // The null check covers only a held ad, not a request still in flight.
        if (appOpenAd == null) {
            appOpenAdLoadCallback = new AdLoadCallback();

            AdRequest request = new AdRequest.Builder().build();

            AppOpenAd.load(
                    app,
                    AndroidPlugin.BITVIDEO_Google_AppOpen,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    appOpenAdLoadCallback);
        }
    }

    public class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        @Override
        public void onAppOpenAdLoaded(AppOpenAd ad) {
            Log.d("----", "onAppOpenAdLoaded: ");
            // Stored statically so the next ON_START can show it.
            appOpenAd = ad;
        }

        @Override
        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
            // Nothing retries here; the next ON_START calls adsLoad again.
            Log.d(LOG_TAG, "loadAdError :::: " + loadAdError.getMessage());
        }

    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // act follows the latest started or resumed activity and is the host passed to show.
        act = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        act = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, even if another activity is still current.
        act = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

        // Process-level ON_PAUSE arrives as the app leaves the foreground; the flag set here
        // decides whether the next ON_START may show.
        Log.d(LOG_TAG, "onPause...ads_load ::: " + Cont.g_fb_ads_load);

        // Appopen_show ends up equal to g_fb_ads_load; true suppresses the app-open ad on return.
        if (Cont.g_fb_ads_load) {
            Cont.Appopen_show = true;
        } else
            Cont.Appopen_show = false;


    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(LOG_TAG, "...onStart......::: " + alreadyVisible);
        Log.d(LOG_TAG, "...onStart......appOpenAd ::: " + appOpenAd);
        // Example: on return with a held ad, alreadyVisible false and Appopen_show false, the ad
        // is shown; with Appopen_show true it stays held for a later start.
        if (!alreadyVisible && appOpenAd != null) {
            Log.d(LOG_TAG, "Will show ad.");
            if (!Cont.Appopen_show) {
                appOpenAd.show(act, new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(LOG_TAG, "show.......onAdDismissedFullScreenContent......");
                        // Dismissal consumes the ad; clearing it before adsLoad lets the reload
                        // pass the null check.
                        appOpenAd = null;
                        alreadyVisible = false;
                        adsLoad();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(LOG_TAG, "show.......adError......::: " + adError.getMessage());
                        // A held ad that cannot be shown (e.g. expired) is dropped for a fresh one.
                        appOpenAd = null;
                        adsLoad();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(LOG_TAG, "show.......onAdShowedFullScreenContent......");
                        alreadyVisible = true;
                    }
                });

            }
            Log.d(LOG_TAG, "onStart");
        }

        Log.d(LOG_TAG, "Can not show ad.");
        // Reached on every ON_START, whether or not an ad was shown; adsLoad does nothing while an
        // ad is still held, so it only requests one when the slot is empty.
        adsLoad();
        Log.d(LOG_TAG, "onStart");
    }

}
