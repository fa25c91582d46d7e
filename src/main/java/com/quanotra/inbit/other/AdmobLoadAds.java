/*
 * Shows AdMob or Audience Network interstitials and AdMob rewarded video through one shared
 * instance, and hands control back to the caller through a MyCallback. Each display method first
 * stores the callback in a shared field. When an ad is ready, the method schedules or starts the
 * show and leaves the callback stored. Otherwise it runs the callback at once and clears it, so in
 * that path it fires once per call. The static reward field records why a rewarded ad was not
 * shown.
 */
package com.quanotra.inbit.other;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AdmobLoadAds {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AdmobLoadAds mInstance = null;

    public static AdmobLoadAds getInstance() {
        if (mInstance == null) {
            mInstance = new AdmobLoadAds();
        }
        return mInstance;
    }
    /**
     * Must stay declared above adRequest: field initializers run in order and requestAd loops over
     * this array, so below it the loop would see null.
     */
    private final String[] device_test_id = new String[]{
            "35E101FF6C5BC27FA4281D98A04419A7",
            "F8D86621F4EB70955CDC9F4E05D7B3FB"
    };

    private RewardedVideoAd mRewardedVideoAd;
    public InterstitialAd interstitial;
    /**
     * Built once when the instance is constructed, then reused for every interstitial reload.
     */
    AdRequest adRequest = requestAd();
    private com.facebook.ads.InterstitialAd interstitialAd;

    public static int reward;
    public static boolean ads;


    public interface MyCallback {
        void callbackCall();
    }

    /**
     * Holds the caller's callback between a display call and its handling; a new display call
     * replaces any callback still stored.
     */
    MyCallback myCallback;

    public void displayInterstitial(Context activity, MyCallback myCallback) {

        this.myCallback = myCallback;
        if (interstitial != null)
            if (interstitial.isLoaded()) {
                // new Handler() binds to the calling thread's Looper, so callers must be on a
                // Looper thread such as the main thread; the show runs 1000 ms later and the
                // callback stays stored instead of running.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitial.show();
                    }
                }, 1000);

            } else if (!interstitial.isLoading()) {
                // Not loaded and not loading: a reload starts and the caller continues at once
                // without waiting for it.
                try {
                    interstitial.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.myCallback != null) {
                    this.myCallback.callbackCall();
                    this.myCallback = null;
                }



            } else {
                // A load is still in progress, so the caller continues now rather than waiting for
                // it.
                if (this.myCallback != null) {
                    this.myCallback.callbackCall();
                    this.myCallback = null;
                }
            }
        else {
            // No interstitial object exists, so there is nothing to show or load.
            if (this.myCallback != null) {
                this.myCallback.callbackCall();
                this.myCallback = null;
            }
        }
    }

    public void displayfbInterstitial(Context activity, MyCallback myCallback) {

        this.myCallback = myCallback;
        if (interstitialAd != null)
            if (interstitialAd.isAdLoaded()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.show();
                    }
                }, 1000);

            } else {
                // Any not-loaded state, including one where a load is already under way, calls
                // loadAd here before the callback runs.
                try {
                    interstitialAd.loadAd();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.myCallback != null) {
                    this.myCallback.callbackCall();
                    this.myCallback = null;
                }



            }
        else {
            if (this.myCallback != null) {
                this.myCallback.callbackCall();
                this.myCallback = null;
            }
        }
    }

    public void showRewardAd(final Context activity, MyCallback myCallback) {
        this.myCallback = myCallback;
        if (mRewardedVideoAd != null)
            if (mRewardedVideoAd.isLoaded()) {
                // When the rewarded ad is shown, the callback stays stored and reward is left
                // unchanged here.
                mRewardedVideoAd.show();


            } else {
                // reward records why no ad was shown: 1 when the object exists but isn't loaded, 2
                // below when there is no object.
                reward = 1;
                if (this.myCallback != null) {
                    this.myCallback.callbackCall();
                    this.myCallback = null;
                }
            }
        else {
            reward = 2;
            if (this.myCallback != null) {
                this.myCallback.callbackCall();
                this.myCallback = null;
            }

        }
    }

    private AdRequest requestAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Each id is registered as a test device, so requests from those devices get test ads.
        for (String test_id : device_test_id) {
            builder.addTestDevice(test_id);
        }
        return builder.build();

    }
}
