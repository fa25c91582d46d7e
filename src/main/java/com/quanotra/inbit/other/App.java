/*
 * Application subclass that, when the process starts, publishes itself in the static appps field
 * and starts the AdMob and Audience Network SDKs. It also offers a static helper that plays the
 * image_click animation on a view.
 */
package com.quanotra.inbit.other;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.quanotra.inbit.R;

public class App extends Application {

    public static App appps;
    public static boolean enabled = true;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        appps = this;


        // Initialization runs asynchronously; the listener only logs the adapter status, at error
        // level, once it finishes.
        MobileAds.initialize(App.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("status", initializationStatus.toString());

            }
        });
        AudienceNetworkAds.initialize(this);
    }

    public static void Alphaanimation(View view, Context context) {

        // Loaded anew on each call, so each view gets its own Animation instance.
        Animation clickAnimation = AnimationUtils.loadAnimation(context, R.anim.image_click);
        view.startAnimation(clickAnimation);

    }

}
