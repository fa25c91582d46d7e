/*
 * Shows the user's creations in a tabbed pager, opens a native ad when a network is available, and
 * returns to HomeActivity on back. From Android R onward the pager has one page (created videos);
 * below R it has three, and the two extra pages list saved media from
 * AndroidPlugin.SAVED_MEDIA_PATH2. That path must be set before the adapter is built, because
 * getItem reads it. The ad path tries a NativeBannerAd first and, on error, a Google AdLoader
 * native ad placed in the frame layout. Back navigation closes the cursor of fragmentCreations'
 * adapter when one is present, then starts HomeActivity and finishes this activity.
 */
package com.quanotra.inbit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.Fragment.FragmentCreations;
import com.quanotra.inbit.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreationActivity extends AppCompatActivity {

    ImageView homebackground;
    public ImageView IvBack;
    public LinearLayout LlBanner;
    RelativeLayout add_lay1;

    public FragmentCreations fragmentCreations;
    private TabLayout mTabLayout;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    public FrameLayout frmmain;
    private NativeAdLayout nativeAdLayoutmain;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        getIDs();
        setEvents();
        fragmentCreations=new FragmentCreations();
        if (AndroidPlugin.isValidContextForGlide(CreationActivity.this)){
            Glide.with(this).load(R.drawable.home_back_button).into(IvBack);
        }
        // Logs one analytics event each time the activity is created, with an empty parameter
        // bundle.
        String event_name="bitvideo_maker_CreationActivity";
        Log.e("Event----",event_name + " ");
        FirebaseAnalytics.getInstance(this).logEvent(event_name, new Bundle());


        String separator = File.separator;
        String DIRECTORY_DCIM = Environment.DIRECTORY_DCIM;
        String APP_NAME = "/" + getResources().getString(com.quanotra.inbit.R.string.app_name);
        // The path is external storage root, then DCIM, then a folder named after the app_name
        // string, then "Wpvideos". For example, with a root of /storage/emulated/0 and an app name
        // of X, it becomes /storage/emulated/0/DCIM/X/Wpvideos.
        AndroidPlugin.SAVED_MEDIA_PATH2= Environment.getExternalStorageDirectory().toString() + separator+ DIRECTORY_DCIM + APP_NAME+"/Wpvideos";


        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mTabLayout = findViewById(R.id.tabLayoutWAViewPager);
        // Creates one tab per adapter page, so the indices used below exist only in the matching
        // SDK branch: tabs 1 and 2 exist only when getCount returns 3.
        mTabLayout.setupWithViewPager(mViewPager);

        // Custom labels are written into each tab's own text view. Tab 0 starts in the selected
        // color because it is the first tab shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTabLayout.getTabAt(0).setCustomView(R.layout.custom_tab_online);
            mTabLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            ((TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.music_tab_1));
            ((TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtxt)).setText("Created Videos");
        } else {
            mTabLayout.getTabAt(0).setCustomView(R.layout.custom_tab_online);
            mTabLayout.getTabAt(1).setCustomView(R.layout.custom_tab_online);
            mTabLayout.getTabAt(2).setCustomView(R.layout.custom_tab_online);
            mTabLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            ((TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.music_tab_1));
            ((TextView) mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tabtxt)).setText("Saved Videos");
            ((TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtxt)).setText("Created Videos");
            ((TextView) mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tabtxt)).setText("Saved Images");
        }

        // The selected tab's label gets music_tab_1 and an unselected one turns white, matching
        // the initial styling of tab 0.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                ((TextView) tab.getCustomView().findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.music_tab_1));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                ((TextView) tab.getCustomView().findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.white));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        add_lay1 = findViewById(R.id.add_lay);
        frmmain= findViewById(R.id.frame);
        // Without a network, the ad container keeps the visibility set in the layout and no ad
        // request is made.
        if(isConnected(CreationActivity.this)) {
            add_lay1.setVisibility(View.VISIBLE);
            nativeAdLayoutmain = findViewById(R.id.nativeAd);
            load_fb_small_native();
        }

    }
    /**
     * Any exception while reading the connectivity service leaves info null, so the method returns
     * false rather than throwing.
     */
    public boolean isConnected(Context context) {
        NetworkInfo info=null;
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            info = connectivityManager.getActiveNetworkInfo();
        }catch (Exception e){e.printStackTrace();}

        if (info != null && info.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Requests a native banner with the placement id stored in AndroidPlugin. Its listener fills
     * nativeAdLayoutmain on success and hands off to goog_small_native on error.
     */
    public void load_fb_small_native() {

        final NativeBannerAd nativeBannerAd= new NativeBannerAd(CreationActivity.this, AndroidPlugin.BITVIDEO_FB_Native_Banner);

        NativeAdListener nativeAdListener=new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the Google native ad
                goog_small_native(CreationActivity.this, frmmain);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                add_lay1.setBackgroundResource(R.drawable.ads_bg);

                // Drops any earlier view registration before this ad is bound to the new layout.
                nativeBannerAd.unregisterView();


                LayoutInflater inflater = LayoutInflater.from(CreationActivity.this);

                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fbnative_small, nativeAdLayoutmain, false);
                nativeAdLayoutmain.addView(adView);

                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The ad choices view is inserted at index 0 of a container that has just been
                // cleared, so only one of them appears.
                AdOptionsView adOptionsView = new AdOptionsView(CreationActivity.this, nativeBannerAd, nativeAdLayoutmain);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);


                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Only the title and the call-to-action button are registered as clickable,
                // alongside the icon view.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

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
     * On load, the frame's previous contents are replaced by the populated ad view and the
     * container background changes. A failed load leaves the frame as it was.
     */
    private void goog_small_native(final Activity activity, final FrameLayout frmnative) {

        AdLoader.Builder builder = new AdLoader.Builder(activity, AndroidPlugin.BITVIDEO_google_small_native);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                add_lay1.setBackgroundResource(R.drawable.ad_round22);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.googlenative_small, null);
                populateAppInstallAdView(unifiedNativeAd, adView);

                frmnative.removeAllViews();
                frmnative.addView(adView);
            }
        });


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }
    /**
     * The asset views are bound to the ad view before they are read back and filled. setNativeAd
     * is called last so that the registered views show this ad. A missing icon hides its view but
     * keeps the space, and only the first image in the list is used.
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

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        List<NativeAd.Image> images = nativeAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        adView.setNativeAd(nativeAd);
    }

    private void getIDs() {
        homebackground=findViewById(R.id.creation_background);
        IvBack=findViewById(R.id.creation_back_button);
    }

    private void setEvents() {

        IvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AndroidPlugin.isValidContextForGlide(getApplicationContext())){
            // Pauses Glide requests tied to the application context when the activity is
            // destroyed.
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }


    @Override
    public void onBackPressed() {
        // Both the adapter and its cursor are checked, because the cursor may not exist yet when
        // back is pressed.
        if(fragmentCreations.adapter!=null && fragmentCreations.adapter.cursor!=null)
            fragmentCreations.adapter.cursor.close();

        // Back always opens HomeActivity and finishes this screen instead of using the default
        // back behavior.
        startActivity(new Intent(CreationActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * The page count depends on the SDK: 1 from Android R onward, otherwise 3. The tab-styling
     * code in onCreate relies on this same split.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        @Override
        public int getCount() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return 1;
            }
            return 3;
        }

        public SectionsPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the creations list. Pages 1 and 2 read the same saved-media path with
            // flags 1 and 0, and the tab labels in onCreate call them Saved Videos and Saved
            // Images.
            if (position == 0) {
                return FragmentCreations.newInstance();
            }
            if (position == 1) {
                return Whatsapp_frag.newInstance(AndroidPlugin.SAVED_MEDIA_PATH2,1);
            }
            return Whatsapp_frag.newInstance(AndroidPlugin.SAVED_MEDIA_PATH2,0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // onCreate writes its own labels into the custom tab views, separate from these page
            // titles.
            if (position == 2) {
                return "Saved images";
            }
            if (position == 3) {
                return "Saved videos";
            }
            return position == 0 ? "Videos" : "Photos";
        }

    }
}
