/*
 * Shows particle categories as tabs in an embedded FragmentParticle and runs a small native ad
 * strip under them. When the shared list AndroidPlugin.All_array_data is empty, Load_particle
 * empties the two particle tables in DatabaseManager and makes three chained Retrofit calls: it
 * fetches a token, then categories, which it stores, then particles, storing only those marked
 * online. setTabs then reads the stored categories back into fragment pages and hides the loader.
 * When connected, a Facebook native banner is requested first, and its error callback falls back
 * to a Google unified native ad placed in the frame. Leaving by back always refreshes
 * HomeActivity's particle data before finishing.
 */
package com.quanotra.inbit.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.Fragment.FragmentParticle;
import com.quanotra.inbit.R;
import com.quanotra.inbit.online_video.APIClient;
import com.quanotra.inbit.online_video.APIInterface;
import com.quanotra.inbit.online_video.Token_model;
import com.quanotra.inbit.online_video.particle_cat_model;
import com.quanotra.inbit.online_video.particle_data;
import com.quanotra.inbit.online_video.particle_model;
import com.quanotra.inbit.online_video.particlecat_data;
import com.quanotra.inbit.other.DatabaseManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParticleActivity extends AppCompatActivity {

    int position = 0;
    int tab_pos = 0;

    public ImageView back, background;
    public FragmentParticle fragmentParticle;
    public FrameLayout frmmain;
    /**
     * mCurrentPage is sent as the page argument of the particle request; nothing in this class
     * assigns it, so unless other code sets it the request asks for page 0, and being static it is
     * shared by every instance.
     */
    public static int mCurrentPage;
    public static boolean mIsLoading = false, mIsLastPage = false;
    public static int totalPages, pageSize;
    private boolean isfirstpage_ = false;
    String category;
    /**
     * Static and reassigned at each stage of Load_particle, because each request is built from a
     * client with a different base setting (token, category, particle data).
     */
    public static APIInterface apiInterface;
    LottieAnimationView loader;
    DatabaseManager manager;
    RelativeLayout add_lay1;
    /**
     * Only looked up when the device is connected, so the ad callbacks that use it run only on
     * that path.
     */
    private NativeAdLayout nativeAdLayoutmain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particle);
        Bundle params1 = new Bundle();
        Log.e("Event----", "bitvideo_maker_ParticleActivity");
        // The event is logged with an empty parameter bundle; only the event name is recorded.
        FirebaseAnalytics.getInstance(ParticleActivity.this).logEvent("bitvideo_maker_ParticleActivity", params1);
        fragmentParticle = (FragmentParticle) getSupportFragmentManager().findFragmentById(R.id.fragmentParticle);

        manager = new DatabaseManager(ParticleActivity.this);
        // The launching intent must carry extras with a "category" string; setTabs compares it
        // against stored category names to pick the starting tab.
        category = getIntent().getExtras().getString("category");
        Log.e("category::::::::::::::", category);
        // Views must be bound here before the Glide load into back and the loader visibility
        // change below, which would otherwise hit null fields.
        getIDs();
        setEvents();
        AndroidPlugin.initializeDialog(ParticleActivity.this);

        if (AndroidPlugin.isValidContextForGlide(ParticleActivity.this)) {
            Glide.with(ParticleActivity.this).load(R.drawable.home_back_button).into(back);
        }
        // The loader stays visible until setTabs finds a tab layout; if neither branch below calls
        // setTabs, it is never hidden here.
        loader.setVisibility(View.VISIBLE);
        // An empty shared list means no particle data has been loaded, so everything is
        // downloaded; otherwise tabs are built from the database only when Loadpartil says the
        // last download stored at least one online particle.
        if(  AndroidPlugin.All_array_data.size()<=0)
        {
            Log.e("TAG", "ParticleApi:::::::::::::AndroidPlugin: "+AndroidPlugin.particle_data);
            Load_particle();
        }else {
            if ( AndroidPlugin.Loadpartil)
            {
                setTabs();
            }
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        add_lay1=findViewById(R.id.add_lay);
        frmmain=findViewById(R.id.frame);
        // With no active network no ad is requested and the ad container keeps whatever visibility
        // the layout gives it.
        if (isConnected(this)) {
            add_lay1.setVisibility(View.VISIBLE);
            nativeAdLayoutmain=findViewById(R.id.nativeAd);
            load_fb_small_native();
        }
    }
    /**
     * Any exception while querying the connectivity service leaves netInfo null, so the method
     * reports not connected rather than failing.
     */
    public boolean isConnected(Context context) {
        NetworkInfo netInfo = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void setEvents() {
    }

    private void getIDs() {
        back = findViewById(R.id.particle_back_button);
        background = findViewById(R.id.particle_background);
        loader = findViewById(R.id.loader);
    }

    /**
     * Requests a Facebook native banner; on success it is inflated into nativeAdLayoutmain, and on
     * any load error the Google small native ad is tried in frmmain instead.
     */
    public void load_fb_small_native()  {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this,AndroidPlugin.BITVIDEO_FB_Native_Banner);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                goog_small_native(ParticleActivity.this, frmmain);

            }

            @Override
            public void onAdLoaded(Ad ad) {

                add_lay1.setBackgroundResource(R.drawable.ads_bg);
                // Clears any earlier view registration on this ad before it is bound to the
                // freshly inflated layout below.
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(ParticleActivity.this);
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fbnative_small, nativeAdLayoutmain, false);
                nativeAdLayoutmain.addView(adView);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The ad choices view is put at index 0 of the emptied container, so it is the
                // container's only child.
                AdOptionsView adOptionsView = new AdOptionsView(ParticleActivity.this, nativeBannerAd, nativeAdLayoutmain);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
                // shift when an ad has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and call-to-action button are registered as clickable; the icon
                // view is passed separately as the ad's icon.
                nativeBannerAd.registerViewForInteraction(
                        adView, nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();

    }
    /**
     * Fallback ad path: a Google unified native ad replaces everything in the given frame when it
     * loads, while a failed load is silently ignored.
     */
    private void goog_small_native(Activity activity, FrameLayout frame) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, AndroidPlugin.BITVIDEO_google_small_native);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                add_lay1.setBackgroundResource(R.drawable.ad_round22);
                // Inflated without a parent; it is attached to the frame only after its asset
                // views are populated.
                UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.googlenative_small, null);
                populateAppInstallAdView(nativeAd, nativeAdView);
                frame.removeAllViews();
                frame.addView(nativeAdView);
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds each asset view to the ad view first, then fills them, so the getters below return the
     * views just found by id.
     */
    public static void populateAppInstallAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // An ad without an icon hides the icon view but keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        List<NativeAd.Image> images = nativeAd.getImages();

        // Only the first image is shown; with no images the image view keeps whatever the layout
        // sets.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // Called last so the ad SDK registers the already populated asset views for this ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Adds one fragment page per stored category row and records the starting tab. The last row
     * whose name equals category, ignoring case, sets tabpartpos to its cursor position: with rows
     * Love, Fire, Snow and category "fire", tabpartpos becomes 1. With no match tabpartpos keeps
     * its previous value. The icon URL is passed for both image arguments of addPage.
     */
    public void setTabs() {
        Log.e("TAG", "setTabs: " + AndroidPlugin.tabpartpos);
        Cursor cursor = manager.featchparticleCatagarytable();
        if (cursor.moveToFirst()) {
            do {
                if (category.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("category_name")))) {
                    AndroidPlugin.tabpartpos = cursor.getPosition();
                }
                fragmentParticle.addPage(cursor.getString(cursor.getColumnIndex("category_name")), cursor.getInt(cursor.getColumnIndex("category_id")),
                        cursor.getString(cursor.getColumnIndex("icon_url")), cursor.getString(cursor.getColumnIndex("icon_url")));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // The tabs are tied to the pager only when at least one page was added, but setupTabLayout
        // and hiding the loader depend only on the tab layout existing.
        if (fragmentParticle.adapter.getCount() > 0) {
            fragmentParticle.tabLayout.setupWithViewPager(fragmentParticle.viewPager);
        }
        if (fragmentParticle.tabLayout != null) {
            fragmentParticle.setupTabLayout();
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses Glide requests on the application context, not on this activity.
        if (AndroidPlugin.isValidContextForGlide(getApplicationContext())) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }

    @Override
    public void onBackPressed() {
        HomeActivity.getparticledata(ParticleActivity.this);
        finish();
    }

    /**
     * Both tables are emptied before any request, so if a later stage fails the tables hold only
     * what earlier stages stored. Each request is started from the previous one's success
     * callback, so categories are always stored before particles are inserted and setTabs runs.
     */
    public void Load_particle() {

        manager.removeparticlecatagorytable();
        manager.removeparticletable();

        // Local list for this download only; it is not the shared AndroidPlugin list checked in
        // onCreate.
        List<particle_model> All_array_data = new ArrayList<particle_model>();
        apiInterface = APIClient.getClient(AndroidPlugin.particle_token).create(APIInterface.class);

        apiInterface.getparticletoken().enqueue(new Callback<Token_model>() {
            @Override
            public void onResponse(Call<Token_model> call, Response<Token_model> response) {
                if (response.code() == 200) {
                    // The same bearer token authorises both the category and the particle
                    // requests.
                    String token = "Bearer " + response.body().getToken();
                    apiInterface = APIClient.getClient(AndroidPlugin.particle_cat).create(APIInterface.class);
                    apiInterface.get_particlecategory(token).enqueue(new Callback<particlecat_data>() {
                        @Override
                        public void onResponse(Call<particlecat_data> call, Response<particlecat_data> response) {
                            if (response.code() == 200) {
                                particlecat_data array_data = response.body();
                                Log.e("TAG", "onComplete: " + array_data.getData().size());
                                for (particle_cat_model particlecatModel : array_data.getData()) {
                                    manager.insertParticlecatagorytable(particlecatModel.getId(), particlecatModel.getCategory(), particlecatModel.getIcon());
                                }
                                // Particles are requested once the categories are stored, so setTabs finds them.
                                apiInterface = APIClient.getClient(AndroidPlugin.particle_data).create(APIInterface.class);
                                apiInterface.get_particle(token, String.valueOf(mCurrentPage), "0").enqueue(new Callback<particle_data>() {
                                    @Override
                                    public void onResponse(Call<particle_data> call, Response<particle_data> response) {
                                        if (response.code() == 200) {
                                            particle_data array_data = response.body();
                                            Log.e("server", "onResponse: " + array_data.getData().size());
                                            // Reset before scanning so the flag reflects only this
                                            // response: it ends true only if at least one particle
                                            // is inserted.
                                            AndroidPlugin.Loadpartil = false;

                                            All_array_data.addAll(array_data.getData());


                                            for (int i = 0; i < All_array_data.size(); i++) {
                                                // Only particles with isOnline equal to 1 are
                                                // stored; with flags 1, 0, 1 two rows are inserted
                                                // and Loadpartil ends true.
                                                if (All_array_data.get(i).getIsOnline() == 1) {
                                                    AndroidPlugin.Loadpartil = true;
                                                    // Single quotes in the name are doubled, the escape
                                                    // for a quote inside an SQL string literal; the
                                                    // thumb URL fills two columns.
                                                    manager.insertparticle(All_array_data.get(i).getParticleID(), All_array_data.get(i).getParticleCategoryID(), All_array_data.get(i).getIsOnline(), All_array_data.get(i).getParticleName().replaceAll("'", "''"), All_array_data.get(i).getParticlePrefabName(), All_array_data.get(i).getParticleThumb(), All_array_data.get(i).getParticleThumb(), All_array_data.get(i).getParticleURL());


                                                }
                                            }


                                            if (AndroidPlugin.Loadpartil) {
                                                setTabs();
                                            }
                                            // Runs after every successful particle response,
                                            // whether or not tabs were built.
                                            HomeActivity.getparticledata(ParticleActivity.this);

                                        } else {
                                            Log.e("server", "onFailure: ");
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<particle_data> call, Throwable t) {
                                        Log.e("server", "onFailure: " + t);
                                    }
                                });


                            } else {
                                Log.i("server", "onFailure: ");
                            }

                        }

                        @Override
                        public void onFailure(Call<particlecat_data> call, Throwable t) {
                            Log.i("server", "onFailure: " + t);
                        }
                    });


                } else {
                    Log.i("server", "onFailure: ");
                }
            }

            @Override
            public void onFailure(Call<Token_model> call, Throwable t) {
                Log.i("server", "onFailure: " + t);
                // A failed token request is the only failure shown to the user; failures in the
                // later stages are only logged.
                Toast.makeText(ParticleActivity.this, "No Found: ", Toast.LENGTH_LONG).show();
            }
        });
    }


}
