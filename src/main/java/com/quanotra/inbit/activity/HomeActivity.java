/*
 * Runs the home screen: a drawer-wrapped screen whose tabs list video categories that come from a
 * server and are cached in a local database. On start it checks network and storage/audio
 * permissions, then picks one of three paths from shared AndroidPlugin state: LoadRemoteConfig
 * when no video token is stored, LoadAppData when the in-memory category list is empty, or
 * Load_Cat to rebuild the tabs straight from the database. LoadRemoteConfig copies endpoint and ad
 * unit values into AndroidPlugin statics and then calls LoadAppData. LoadAppData fetches a bearer
 * token and then the categories, stores them, and ends in Load_Cat and setEvents(list), which
 * build the ViewPager and the tab views. A com.facebook.ads banner is tried first, with a Google
 * adaptive banner as its fallback, and a chain of alerts steers the user to the app settings page
 * while permissions stay denied.
 */
package com.quanotra.inbit.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.unity3d.player.UnityPlayer;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.Fragment.Fragment_video_cat;
import com.quanotra.inbit.R;
import com.quanotra.inbit.fav.Favourite_act;
import com.quanotra.inbit.online_video.APIClient;
import com.quanotra.inbit.online_video.APIInterface;
import com.quanotra.inbit.online_video.Cat_data;
import com.quanotra.inbit.online_video.Cat_model;
import com.quanotra.inbit.online_video.Token_model;
import com.quanotra.inbit.online_video.particle_model;
import com.quanotra.inbit.other.AdmobLoadAds;
import com.quanotra.inbit.other.App;
import com.quanotra.inbit.other.DatabaseManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single activity that owns the drawer, the category pager and the permission dialogs. Several
 * fields are public static so other classes can reach them without a reference. homeActivity is
 * set to the latest created instance in onCreate. dialog_1, rationaleDenials and permistion
 * likewise outlive any one instance for as long as the process lives.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Set to true only in the successful branch of LoadRemoteConfig and never cleared in this
     * class, so it records that a remote config fetch succeeded at least once in this process.
     */
    public static   boolean FIREBASECALL;
    /**
     * Assigned true in LoadRemoteConfig's success branch just before that same branch tests it, so
     * the remote values are copied whenever the fetch succeeds.
     */
    public static boolean firebase_ads;
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Public so other code can read values from the same instance after LoadRemoteConfig has
     * fetched and activated them; it stays null until LoadRemoteConfig runs.
     */
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ViewPagerAdapter adapter;
    public ImageView back, background;

    Button Retrybtn;
    LinearLayout nonetwork;


    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle mDrawerToggle;
    private View contentView;
    TextView nav_particle, navmycreation, nav_fav, nav_setting, nav_rate, nav_privacy, nav_share;
    EditText editexct;
    private String privacy_url="https://google.com";

    public boolean doubleBackToExitPressedOnce = false;

    ImageView whatsapp;
    public  static HomeActivity homeActivity;
    /**
     * Wraps the base context with ViewPump before the activity inflates anything, so every layout
     * this activity inflates passes through whatever interceptors ViewPump has been set up with.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Order matters here. The content view must be set before any findViewById, and getIDs must
     * run before setEvents because the listeners use the views it looks up. The startup network
     * path starts before the banner and ad dialog setup. Listeners are attached while the data
     * load may still be in flight; the tabs only appear once setEvents(list) runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Exposes this instance through the static field; each new HomeActivity overwrites it.
        homeActivity=this;
        // Instance-level database handle used by Load_Cat and LoadAppData. AndroidPlugin keeps its
        // own separate mDatabaseManager, which LoadAppData and getparticledata create on demand.
        manager = new DatabaseManager(HomeActivity.this);



        dialog_1 = findViewById(R.id.dialog);

        whatsapp = findViewById(R.id.whatsapp);
        loader = findViewById(R.id.loader);
        // The shortcut to Whasapp_status_act is hidden on Android 11 (API 30) and later and shown
        // below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            whatsapp.setVisibility(View.GONE);
        } else {
            whatsapp.setVisibility(View.VISIBLE);
        }

        getIDs();
        setEvents();
        drawerLayout = findViewById(R.id.drawer_layout);
        contentView = findViewById(R.id.content);
        navigationView = findViewById(R.id.navigation_view);

        Log.e("Event----", "bitvideo_maker_HOMEACTIVITY ");
        FirebaseAnalytics.getInstance(HomeActivity.this).logEvent("bitvideo_maker_HOMEACTIVITY", new Bundle());

        // The drawer's entries are plain TextViews inside an inflated header layout rather than
        // menu items, so each one gets its own click listener below.
        View nav_header_menu = navigationView.inflateHeaderView(R.layout.nav_header_menu);
        navmycreation = nav_header_menu.findViewById(R.id.navmycreation);
        nav_fav = nav_header_menu.findViewById(R.id.nav_fav);
        nav_particle = nav_header_menu.findViewById(R.id.nav_particle);

        nav_setting = nav_header_menu.findViewById(R.id.nav_setting);
        nav_privacy = nav_header_menu.findViewById(R.id.nav_privacy);
        nav_rate = nav_header_menu.findViewById(R.id.nav_rate);
        nav_share = nav_header_menu.findViewById(R.id.nav_share);
//Setup ToggleButton
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        // The toggle and the slide animation listener are both registered. setDrawerListener and
        // addDrawerListener each add to the drawer's listener list, so both receive every slide
        // and close event.
        drawerLayout.setDrawerListener(mDrawerToggle);
        // A transparent scrim leaves the scaled content unshaded while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float slideOffset) {
                // Shrink and shift the content alongside the opening drawer
                final float diffScaledOffset = slideOffset * 0.3f;
                final float offsetScale = 1 - diffScaledOffset;
                contentView.setScaleX(offsetScale);
                contentView.setScaleY(offsetScale);

                // Worked example at half open: slideOffset 0.5 gives diffScaledOffset 0.15 and
                // scale 0.85. With a 300 px drawer and 1000 px content, xOffset is 150 and
                // xOffsetDiff is 1000 * 0.15 / 2 = 75, so the content moves 75 px. Scaling about
                // the centre pulls the left edge 75 px inward, so that edge lands at 150, right on
                // the drawer's edge.
                final float xOffset = view.getWidth() * slideOffset;
                final float xOffsetDiff = contentView.getWidth() * diffScaledOffset / 2;
                final float xTranslation = xOffset - xOffsetDiff;
                contentView.setTranslationX(xTranslation);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                super.onDrawerClosed(drawerView);
            }

        });


        // Opens CreationActivity with the extra main=yes and finishes this activity, so it leaves
        // the back stack; the toolbar mycreation button below does the same.
        navmycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(HomeActivity.this, CreationActivity.class).putExtra("main", "yes");
                startActivity(intent);
                finish();
            }
        });


        // Opens Favourite_act with request code 301. onActivityResult only calls through to super,
        // so nothing here reacts to its result.
        nav_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(HomeActivity.this, Favourite_act.class);
                startActivityForResult(intent, 301);
            }
        });
        // Hands off to AndroidPlugin with this activity and the string Love, the same call the
        // particlestore button makes.
        nav_particle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                AndroidPlugin.CallParticleStore(HomeActivity.this, "Love");
            }
        });


        nav_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        nav_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                goToPrivacy();
            }
        });

        nav_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                rateUs();
            }
        });

        nav_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
                shareapp();
            }
        });


        // Checks storage and audio permissions and, if any is missing, fires the system request
        // whose answer arrives in onRequestPermissionsResult. The data load below does not wait
        // for that answer.
        isStoragePermissionGranted();

        // Clears the particle table through AndroidPlugin's database handle when one already
        // exists from earlier in the process. LoadAppData later calls removeparticletable_main
        // again on this activity's own handle.
        if (AndroidPlugin.mDatabaseManager != null) {
            AndroidPlugin.mDatabaseManager.removeparticletable_main();
        }
        // Chooses the startup path. getvideotoken(0) equal to a single space means no token has
        // been stored yet, so remote config is fetched first. A stored token with an empty
        // All_array_datatheme means the categories must come from the server. Otherwise the tabs
        // are rebuilt from the local category table without any network call. Offline, only the
        // nonetwork panel and a toast appear, and the Retry button takes over.
        if (isOnline()) {
            loader.setVisibility(View.VISIBLE);
            if (AndroidPlugin.getvideotoken(0).equals(" ")) {
                LoadRemoteConfig(HomeActivity.this);
            } else if (AndroidPlugin.All_array_datatheme.size() <= 0) {
                HomeActivity.this.LoadAppData();
            } else {
                HomeActivity.this.Load_Cat();
            }
        } else {
            nonetwork.setVisibility(View.VISIBLE);
            Toast.makeText(HomeActivity.this, "Please Check Network!!", Toast.LENGTH_SHORT).show();
        }

        // Google Mobile Ads is initialised here only while AdmobLoadAds.ads is false; the callback
        // just logs the adapter status.
        if (!AdmobLoadAds.ads)
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.e("status", initializationStatus.toString());
                }
            });
        banner_txt = findViewById(R.id.banner_txt);
        ll_banner = findViewById(R.id.ll_banner);

        // Must run after ll_banner and banner_txt are looked up, because both the banner and its
        // fallback use them. It reads AndroidPlugin.BITVIDEO_FB_Adaptive_Banner now, while the
        // remote config fetch started above completes only after onCreate returns. On the no-token
        // path, the unit id is therefore whatever AndroidPlugin held before that fetch.
        FB_Banner();
        AndroidPlugin.isValidContextForGlide(HomeActivity.this);
        AndroidPlugin.initializeadDialog(HomeActivity.this);


        ImageView mycreation = findViewById(R.id.mycreation);
        ImageView fav_btn = findViewById(R.id.fav_btn);
        ImageView particlestore = findViewById(R.id.particlestore);


        mycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   Intent intent = new Intent(HomeActivity.this, CreationActivity.class).putExtra("main", "yes");
                   startActivity(intent);
                   finish();
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, Whasapp_status_act.class).putExtra("main", "yes");
                startActivity(intent);
            }
        });
        particlestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidPlugin.CallParticleStore(HomeActivity.this, "Love");
            }
        });


        fav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, Favourite_act.class);
                startActivityForResult(intent, 301);
            }
        });

        // The header back button toggles the drawer according to its open state instead of always
        // opening it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(navigationView)) {
                        drawerLayout.closeDrawer(navigationView);
                    } else {
                        drawerLayout.openDrawer(navigationView);
                    }
                }
        });
            // Particle data is reloaded from the database unless AndroidPlugin.oneparticleget was
            // set. The flag is then cleared unconditionally, so a set flag suppresses exactly one
            // reload.
            if (!AndroidPlugin.oneparticleget) {
                Log.e("TAG", "oneparticleget::::::: " + AndroidPlugin.oneparticleget);
                getparticledata(HomeActivity.this);
            }
            AndroidPlugin.oneparticleget = false;
        }


        /**
         * Fetches remote config with a zero minimum fetch interval, so cached values never count
         * as fresh and each call goes to the network. The context must be an Activity because it
         * is cast for the activity-scoped listener, which the Tasks API drops when that activity
         * stops. On success the values land in AndroidPlugin statics and the flow continues in
         * LoadAppData.
         */
        public void LoadRemoteConfig (final Context context){
            Log.e("Event----", "bitvideo_maker_loadremortconfig ");

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("bitvideo_maker_loadremortconfig", bundle);

            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.fetch().addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        Log.e("Event----", "bitvideo_maker_FIREBASECONFIG_SUCCESS ");

                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();
                        mFirebaseAnalytics.logEvent("bitvideo_maker_FIREBASECONFIG_SUCCESS", bundle);

                        // activateFetched makes the values just fetched visible to the getString
                        // calls below; without it they would still return the previously active
                        // values.
                        mFirebaseRemoteConfig.activateFetched();
                        HomeActivity.FIREBASECALL = true;
                        firebase_ads = true;

                        if (firebase_ads) {

                            // Each value is prefixed with an empty string and stored as a String
                            // in AndroidPlugin. The ad unit ids and the base URLs that LoadAppData
                            // uses (video_token, video_cat) all come from here.
                            AndroidPlugin.BITVIDEO_google_native = "" + mFirebaseRemoteConfig.getString("BITVIDEO_google_native");
                            AndroidPlugin.BITVIDEO_google_banner = "" + mFirebaseRemoteConfig.getString("BITVIDEO_google_banner");
                            AndroidPlugin.BITVIDEO_google_small_native = "" + mFirebaseRemoteConfig.getString("BITVIDEO_google_small_native");
                            AndroidPlugin.BITVIDEO_Google_Reward = "" + mFirebaseRemoteConfig.getString("BITVIDEO_Google_Reward");
                            AndroidPlugin.BITVIDEO_Google_AppOpen = "" + mFirebaseRemoteConfig.getString("BITVIDEO_Google_AppOpen");

                            AndroidPlugin.BITVIDEO_FB_Native = "" + mFirebaseRemoteConfig.getString("BITVIDEO_FB_Native");
                            AndroidPlugin.BITVIDEO_FB_Adaptive_Banner = "" + mFirebaseRemoteConfig.getString("BITVIDEO_FB_Adaptive_Banner");
                            AndroidPlugin.BITVIDEO_FB_Native_Banner = "" + mFirebaseRemoteConfig.getString("BITVIDEO_FB_Native_Banner");



                            AndroidPlugin.SongApi = "" + mFirebaseRemoteConfig.getString("SongApi");
                            AndroidPlugin.video_data = "" + mFirebaseRemoteConfig.getString("video_data");
                            AndroidPlugin.video_cat = "" + mFirebaseRemoteConfig.getString("video_cat");
                            AndroidPlugin.video_token = "" + mFirebaseRemoteConfig.getString("video_token");
                            AndroidPlugin.particle_token = "" + mFirebaseRemoteConfig.getString("particle_token");
                            AndroidPlugin.particle_cat = "" + mFirebaseRemoteConfig.getString("particle_cat");
                            AndroidPlugin.particle_data = "" + mFirebaseRemoteConfig.getString("particle_data");

                            // android_2 is held false while the Google banner and reward ids are
                            // sent to the Unity object named Main Camera, and is set true once
                            // both messages have been sent.
                            AndroidPlugin.android_2 = false;
                            UnityPlayer.UnitySendMessage("Main Camera", "google_banner", AndroidPlugin.BITVIDEO_google_banner);
                            UnityPlayer.UnitySendMessage("Main Camera", "Google_Reward", AndroidPlugin.BITVIDEO_Google_Reward);
                            AndroidPlugin.android_2 = true;

                            // The token is stored only after all the URL fields above are
                            // assigned. LoadAppData then reads video_token, and a " " value
                            // there leads back into this method.
                            AndroidPlugin.setvideotoken();
                            Log.e("TAG", "onComplete:::getvideotoken: " + AndroidPlugin.getvideotoken(0));

                            LoadAppData();
                            Log.e("TAG", "onComplete:::getvideotoken: " + AndroidPlugin.getvideotoken(0));
                        }
                    }else {
                        // The failure path only records the analytics event. The loader made
                        // visible in onCreate is hidden solely by setEvents(list), which this path
                        // does not reach.
                        Bundle bundle2 = new Bundle();
                        Log.e("Event----", "bitvideo_maker_FIREBASECONFIG_FAILED ");
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        mFirebaseAnalytics.logEvent("bitvideo_maker_FIREBASECONFIG_FAILED", bundle2);

                    }
                }
            });

        }

        /**
         * Starts the browser only when resolveActivity finds a handler for the privacy URL. A
         * device without one simply does nothing instead of throwing ActivityNotFoundException.
         */
        public void goToPrivacy() {

            Uri uri = Uri.parse(privacy_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }

        }

        /**
         * First choice for the bottom banner. The ad view is added to ll_banner before loading. A
         * load error shows banner_txt, hides ll_banner and switches to Google_Adaptive_Banner. A
         * successful load hides banner_txt and shows the container.
         */
        private void FB_Banner() {

            AdView adView = new AdView(this, AndroidPlugin.BITVIDEO_FB_Adaptive_Banner, AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            ll_banner.addView(adView);

            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback: fall back to the Google banner
                    banner_txt.setVisibility(View.VISIBLE);
                    ll_banner.setVisibility(View.GONE);
                    Log.e("TAG", "onAdFailedToLoad.....onError........     " + adError);
                    Google_Adaptive_Banner();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    banner_txt.setVisibility(View.GONE);
                    ll_banner.setVisibility(View.VISIBLE);
                    // Ad loaded callback
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            adView.setAdListener(adListener);
            // Load a new ad from the ad object
            adView.loadAd();
        }


        /**
         * Fallback banner. It makes ll_banner visible again after onError had hidden it, and adds
         * the Google AdView next to the failed banner view, which stays a child of the container.
         * The adaptive size is set before loadAd, since the SDK needs a size before a load. A
         * failed load is only logged, and banner_txt stays visible.
         */
        public void Google_Adaptive_Banner() {
            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);

            ll_banner.setVisibility(View.VISIBLE);
            mAdView.setAdUnitId(AndroidPlugin.BITVIDEO_google_banner);
            ll_banner.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.setAdSize(getAdSize());
            mAdView.loadAd(adRequest);

            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("TAG", "onAdFailedToLoad.............     " + loadAdError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    Log.e("TAG", "onAdLoaded.............     ");
                    banner_txt.setVisibility(View.GONE);
                }
            });
        }

        private com.google.android.gms.ads.AdSize getAdSize() {
             // Determine the screen width (less decorations) to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            // Converts the display width from pixels to dp for the anchored adaptive size. For
            // example, 1080 px at density 2.75 gives 392.7, which the int cast below truncates to
            // 392 dp.
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            float adWidth = widthPixels / density;

            return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) adWidth);
        }

        /**
         * Returns true only when an active network exists and reports both connected and
         * available; no active network yields false. It checks link state, not whether the server
         * answers.
         */
        public boolean isOnline () {
            ConnectivityManager cm = (ConnectivityManager) HomeActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                return true;
            }
            return false;
        }

        /**
         * Rebuilds the tab list from the local category table, reading Cat_Name, Cat_img and Id
         * from each row, and hands it to setEvents(list). An empty table leaves the list empty;
         * that still reaches setEvents, which hides the loader but produces no tabs.
         */
        public void Load_Cat () {
            ArrayList<Cat_model> catgaryListarray = new ArrayList<>();
            Cursor cursor = manager.featchCatagarytable();

            if (cursor.moveToFirst()) {
                do {
                    Cat_model category = new Cat_model();
                    category.setCategory(cursor.getString(cursor.getColumnIndex("Cat_Name")));
                    category.setIcon(cursor.getString(cursor.getColumnIndex("Cat_img")));
                    category.setIndexNumber(cursor.getInt(cursor.getColumnIndex("Id")));
                    catgaryListarray.add(category);
                    Log.e("llll..S3...", "....Cat...catgaryListarray :: " + catgaryListarray);
                } while (cursor.moveToNext());

            }
            if (cursor != null) {
                cursor.close();
            }

            setEvents(catgaryListarray);

        }


        /**
         * Before any request, it empties both the category table and the particle table. If either
         * request then fails, those tables stay empty. Every failure at either step, whether a
         * non-200 code or a transport error, sends ShowNoInternetDialog to the Unity Main Camera
         * object.
         */
        public void LoadAppData () {
            Log.e("TAG", "All_array_data::1111::2222::::: " + AndroidPlugin.video_token);
            if (AndroidPlugin.video_token.equals(" ")) {
                LoadRemoteConfig(HomeActivity.this);
            } else {
                // Two-step load. A token is fetched from the video_token base URL, then categories
                // are fetched from the video_cat base URL. A video_token of " " sends control back
                // to LoadRemoteConfig instead.
                AndroidPlugin.apiInterface = APIClient.getClient(AndroidPlugin.video_token).create(APIInterface.class);
                // AndroidPlugin's own database handle is created if missing, but the removals
                // below go through this activity's manager instead.
                if (AndroidPlugin.mDatabaseManager == null) {
                    AndroidPlugin.mDatabaseManager = new DatabaseManager(HomeActivity.this);            }
                Log.e("TAG", "All_array_data::1111::::::: ");
                manager.removecatagorytable();
                manager.removeparticletable_main();
                AndroidPlugin.apiInterface.gettoken().enqueue(new Callback<Token_model>() {
                    @Override
                    public void onResponse(Call<Token_model> call, Response<Token_model> response) {

                        // Only status 200 continues. The token is prefixed with Bearer and passed
                        // to get_category. apiInterface is rebuilt against the video_cat base URL
                        // and replaces the token client on the shared AndroidPlugin field.
                        if (response.code() == 200) {
                            String token = "Bearer " + response.body().getToken();
                            AndroidPlugin.apiInterface = APIClient.getClient(AndroidPlugin.video_cat).create(APIInterface.class);
                            AndroidPlugin.apiInterface.get_category(token).enqueue(new Callback<Cat_data>() {
                                @Override
                                public void onResponse(Call<Cat_data> call, Response<Cat_data> response) {
                                    if (response.code() == 200) {
                                        Cat_data catData = response.body();

                                        Log.e("TAG", "onComplete: " + catData.getData().size());
                                        Log.e("TAG", "response::::: " + response);
                                        // A synthetic ALL category is written first, with 0 where
                                        // each server category writes its index number and with an
                                        // empty icon; image_set maps the name ALL to a bundled
                                        // icon. Server categories follow, each passing its icon
                                        // string in both icon slots.
                                        manager.insertcatagorytable(0, "ALL", "", 1, "");
                                        for (Cat_model category : catData.getData()) {

                                            Log.e("TAG", "catlistmodel1.getCategory():::::: " + category.getCategory());
                                            manager.insertcatagorytable(category.getIndexNumber(), category.getCategory(), category.getIcon(), 1, category.getIcon());
                                        }
                                        // The tabs are built from the database by Load_Cat rather
                                        // than from this in-memory list, so they include the ALL
                                        // row that this list does not.
                                        AndroidPlugin.All_array_datatheme.addAll(catData.getData());
                                        Load_Cat();
                                        // If the song category table has no rows,
                                        // AndroidPlugin.CallTokenApi is started; the cursor is
                                        // closed right after its rows are counted.
                                        if (manager != null) {
                                            Cursor songCats = manager.featchSongCatagarytable();
                                            int songCatCount = songCats.getCount();
                                            songCats.close();
                                            if (songCatCount <= 0) {
                                                AndroidPlugin.CallTokenApi();
                                            }
                                        }
                                    } else {
                                        Log.i("server", "onFailure: ");
                                        UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                                    }
                                }

                                @Override
                                public void onFailure(Call<Cat_data> call, Throwable t) {
                                    Log.i("server", "onFailure: " + t);
                                    UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                                }
                            });
                        } else {
                            Log.i("server", "onFailure: ");
                            UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                        }


                    }

                    @Override
                    public void onFailure(Call<Token_model> call, Throwable t) {
                        Log.i("server", "onFailure: " + t);
                        UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");

                    }
                });
            }

        }


        /**
         * This activity's own DatabaseManager, assigned at the top of onCreate. Load_Cat and
         * LoadAppData use it, while the static getparticledata uses
         * AndroidPlugin.mDatabaseManager.
         */
        DatabaseManager manager;
        /**
         * Static, so the count survives this activity being recreated within the same process.
         * onRequestPermissionsResult increments it and nothing in this class resets it.
         */
        public static int rationaleDenials;
        /**
         * Set to 1 by isStoragePermissionGranted when every checked permission is granted; nothing
         * in this class resets it.
         */
        public static int permistion;

        /**
         * Re-checks permissions only after the user has tapped Settings in the alert. If they are
         * still missing, the request is issued again and the flag is cleared. If they are now
         * granted, the flag stays true until a later denial path clears it.
         */
        @Override
        public void onResume () {

            super.onResume();
            if (returnedFromSettings && !isStoragePermissionGranted()) {
                isStoragePermissionGranted();
                returnedFromSettings = false;
            }

        }


        /**
         * Handles request code 1, the code that every permission request in this class uses. It
         * walks the permission names rather than the result array and sorts each into three cases:
         * denied while rationale can still be shown, granted, or denied without rationale. An
         * empty grantResults, which the platform returns when a request is interrupted, is
         * ignored.
         */
        @Override
        public void onRequestPermissionsResult ( int requestCode, String permissions[],
        int[] grantResults){
            switch (requestCode) {
                case 1: {
                    if (grantResults.length > 0) {
                        for (String permission : permissions) {
                            // Rationale is true when the user denied without choosing "don't ask
                            // again". rationaleDenials counts those denials and later decides whether
                            // the Android 11+ path shows the settings alert.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                                Log.e("kkkkkkkkkkkkkkk", "denied" + permission);
                                rationaleDenials++;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    createDoubleButtonAlert(this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                                } else {
                                    // Below Android 11 this count decides when to ask again.
                                    // Starting from 0, the first rationale denial makes it 1 and
                                    // does nothing. The second makes it 2, which re-requests write
                                    // storage and record audio and resets the count to 1, so each
                                    // further denial in a row re-requests. A count of 3 returns
                                    // from the whole method.
                                    permissionRequestCount++;
                                    if (permissionRequestCount == 3 || permissionRequestCount == 2) {
                                        if (permissionRequestCount == 3) {
                                            return;
                                        }
                                        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
                                        permissionRequestCount = 1;
                                        returnedFromSettings = false;

                                    }
                                }
                            } else if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                                // The toast is skipped while the activity is finishing; one toast
                                // appears for each granted permission name in the loop.
                                if (!isFinishing()) {
                                    Log.e("kkkkkkkkkkkkkkk", "allowed:::" + permission);
                                    Toast.makeText(HomeActivity.this, "Permission Granted Sucessfull", Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                // On Android 11+ without rationale, once a rationale denial has
                                // been counted, the user is pointed to Settings. Before any such
                                // denial, write storage and record audio are requested again.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                    if (rationaleDenials >= 1) {
                                        if (grantResults[permissionRequestCount] != PackageManager.PERMISSION_GRANTED) {
                                            Toast.makeText(this, "Read and write storage is not allowed\uff01", Toast.LENGTH_SHORT).show();
                                            createDoubleButtonAlert(this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                                        }


                                    } else {
                                        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
                                    }
                                } else {
                                    // Below Android 11, a denial without rationale goes straight
                                    // to the settings alert.
                                    createDoubleButtonAlert(this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Counter for the pre-Android 11 rationale path in onRequestPermissionsResult. It belongs
         * to this instance, unlike the static rationaleDenials.
         */
        int permissionRequestCount = 0;

        /**
         * Returns true when write storage, read storage and record audio are all granted, and also
         * on anything below API 23. Otherwise it starts a request for all three with code 1 and
         * returns false at once; the user's answer comes later through onRequestPermissionsResult.
         * Each call that finds a permission missing issues a new request.
         */
        public boolean isStoragePermissionGranted () {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        && (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("kk....", "set to never ask againPermission is granted");
                    permistion = 1;
                    return true;
                } else {
                    Log.e("kk.....", "set to never ask againPermission is revoked");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
                    return false;
                }
            } else { //permission is automatically granted on sdk<23 upon installation
                Log.e("kk...", "set to never ask againPermission is granted");
                permistion = 1;
                return true;
            }
        }


        /**
         * Builds the pager from a category list. It hides the loader first, so the loader goes
         * away even when the list is empty or building fails. Any exception inside is caught and
         * only logged, and whatever part of the tab setup had finished stays in place.
         */
        private void setEvents (final ArrayList < Cat_model > catgaryListarray) {
            loader.setVisibility(View.GONE);
            try {

                adapter = new ViewPagerAdapter(getSupportFragmentManager(), HomeActivity.this, catgaryListarray);
                viewPager.setAdapter(adapter);
                tabLayout.setSmoothScrollingEnabled(true);
                // With the limit equal to the page count, every category fragment stays alive and
                // swiping never destroys and recreates a page. With an empty list the limit is 0,
                // which ViewPager raises to its minimum of 1.
                viewPager.setOffscreenPageLimit(adapter.getCount());
                tabLayout.setupWithViewPager(viewPager);
                Log.e("TAG", "setupTabLayout: " + tabLayout.getTabCount());

                // Must follow setupWithViewPager, which creates one tab per page. Each tab's
                // default view is replaced with getTabView, which styles it as selected or not by
                // AndroidPlugin.tabpos at the time of this call.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
                }

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int tabpos) {
                        // AndroidPlugin.tabpos still holds the previous page here. The old tab is
                        // restyled to the unselected look (border hidden, header text colour,
                        // plain card) before the index is overwritten.
                        View previousTabView = tabLayout.getTabAt(AndroidPlugin.tabpos).getCustomView();
                        final RelativeLayout previousTabBorder = previousTabView.findViewById(R.id.tab_border);
                        previousTabBorder.setVisibility(View.GONE);
                        previousTabBorder.bringToFront();
                        final ImageView previousCardBack = previousTabView.findViewById(R.id.card_back);
                        TextView previousTabName = previousTabView.findViewById(R.id.tab_name);
                        previousTabName.setTextColor(getResources().getColor(R.color.header_text_color));
                        previousCardBack.setBackgroundResource(R.drawable.selected_bg);
                        previousCardBack.setImageResource(0);
                        // The new position is stored in the shared AndroidPlugin.tabpos and recpos
                        // is reset to 0; then the new tab gets the selected look and its border is
                        // brought to the front.
                        AndroidPlugin.tabpos = tabpos;
                        AndroidPlugin.recpos = 0;
                        View customView = tabLayout.getTabAt(AndroidPlugin.tabpos).getCustomView();
                        final RelativeLayout tab_border = customView.findViewById(R.id.tab_border);

                        final ImageView card_back = customView.findViewById(R.id.card_back);
                        TextView tabName = customView.findViewById(R.id.tab_name);
                        tabName.setTextColor(getResources().getColor(android.R.color.background_light));
                        card_back.setImageResource(R.drawable.unselected_bg);
                        card_back.setBackgroundResource(R.drawable.selectbg_2);
                        tab_border.bringToFront();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Restores the tab saved in AndroidPlugin.tabpos, so coming back to this screen
                // reopens the last category. The guard skips the selection when there are no tabs.
                if (tabLayout.getTabCount() > 0) {
                    tabLayout.getTabAt(AndroidPlugin.tabpos).select();
                    viewPager.setCurrentItem(AndroidPlugin.tabpos);
                }
            } catch (Exception exception) {
                Log.e("setEvents Error", "Found an error on setEvents()");
            }

        }

        @Override
        protected void onActivityResult ( int requestCode, int resultCode, @Nullable Intent data){
            super.onActivityResult(requestCode, resultCode, data);

        }


        /**
         * Shows one settings alert at a time; while the stored dialog is showing, a call does
         * nothing. The positive button sets returnedFromSettings and opens this app's settings
         * page, which onResume follows up. The negative button opens a non-cancelable
         * confirmation. Yes leads back to this alert on Android 11+, or below it to a fresh
         * request for write storage and record audio. No closes every activity in the task with
         * finishAffinity.
         */
        public void createDoubleButtonAlert (Context context, String title, String msg, final String positivebtnText, String negitivebtnText){
            AlertDialog dialog = this.dialog;
            if (dialog == null || (dialog != null && !dialog.isShowing())) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                if (title != null && title.length() > 0) {
                    alertDialog.setTitle(title);
                }

                if (msg != null) {
                    alertDialog.setMessage(msg);
                }

                alertDialog.setPositiveButton(positivebtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnedFromSettings = true;
                        openAppSettings(HomeActivity.this);
                    }
                }).setNegativeButton(negitivebtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                        builder.setMessage("Give permission to access all video audio and image")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            createDoubleButtonAlert(HomeActivity.this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                                        } else {
                                            ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
                                        }

                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        finishAffinity();

                                    }

                                });
                        final AlertDialog confirmationdialog = builder.create();
                        confirmationdialog.show();
                        confirmationdialog.setCancelable(false);
                    }
                });

                // Stored in the field so the showing check above can see it. setCancelable(false)
                // after show keeps back presses and outside taps from dismissing it, leaving the
                // two buttons as the only way out.
                this.dialog = alertDialog.create();
                this.dialog.show();
                this.dialog.setCancelable(false);

            }
        }


        AlertDialog dialog;
        /**
         * Set when the user taps Settings in the alert, read and cleared by onResume, and also
         * cleared by the pre-Android 11 re-request path.
         */
        boolean returnedFromSettings = false;
        boolean check = false;

        /**
         * Opens the system details page for this package. NEW_TASK starts it in its own task,
         * NO_HISTORY drops it once the user leaves it, and EXCLUDE_FROM_RECENTS keeps it out of
         * the recents list. Coming back therefore lands on this activity and triggers onResume.
         */
        public void openAppSettings (HomeActivity activity){
            final Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        }


        /**
         * Static so it can run without an instance. For each row of the particle category table,
         * it loads the matching particle rows by category_id. Each row is passed to
         * AndroidPlugin.getParticles as a particle_model whose final value is 0. Categories with
         * no particle rows are skipped because the first query's moveToFirst fails.
         */
        public static void getparticledata (Context context){
            if (AndroidPlugin.mDatabaseManager == null) {
                AndroidPlugin.mDatabaseManager = new DatabaseManager(context);
            }
            Cursor cursor = AndroidPlugin.mDatabaseManager.featchparticleCatagarytable();
            if (cursor.moveToFirst()) {
                do {

                    // The same particle query runs twice per category. This first result only
                    // tests whether rows exist, and cursor1 below reads them.
                    Cursor all_array_data_justget = AndroidPlugin.mDatabaseManager.featchParticletable(cursor.getInt(cursor.getColumnIndex("category_id")));

                    if (all_array_data_justget.moveToFirst()) {
                        Cursor cursor1 = AndroidPlugin.mDatabaseManager.featchParticletable(cursor.getInt(cursor.getColumnIndex("category_id")));
                        if (cursor1.moveToFirst()) {
                            do {
                                // Arguments are read in this order: id, category_id, isprem,
                                // theme_name, prefab_name, thumb_url, particle_url and theme_url,
                                // then a constant 0.
                                particle_model particle = new particle_model(cursor1.getInt(cursor1.getColumnIndex("id")), cursor1.getInt(cursor1.getColumnIndex("category_id")), cursor1.getInt(cursor1.getColumnIndex("isprem")), cursor1.getString(cursor1.getColumnIndex("theme_name")), cursor1.getString(cursor1.getColumnIndex("prefab_name")), cursor1.getString(cursor1.getColumnIndex("thumb_url")), cursor1.getString(cursor1.getColumnIndex("particle_url")), cursor1.getString(cursor1.getColumnIndex("theme_url")), 0);
                                Log.e("TAG", "parivlce:::11111:::theme::44444::theme: " + particle);
                                AndroidPlugin.getParticles(particle);

                            }
                            while (cursor1.moveToNext());

                            if (cursor1 != null) {
                                cursor1.close();
                            }
                        }
                    }
                    all_array_data_justget.close();
                }
                while (cursor.moveToNext());


            }
            if (cursor != null) {
                cursor.close();
            }
        }


        /**
         * Looks up the views that setEvents() attaches listeners to and that setEvents(list) and
         * the network checks use; it must run before both.
         */
        private void getIDs () {
            back = findViewById(R.id.home_back_button);
            editexct = findViewById(R.id.editexct);
            background = findViewById(R.id.home_background);
            viewPager = findViewById(R.id.my_viewpager);
            tabLayout = findViewById(R.id.my_tab_layout);
            Retrybtn = findViewById(R.id.Retrybtn);
            nonetwork = findViewById(R.id.nonetwork);

        }

        /**
         * Wires the search field and the Retry button. Tapping the search field does not let the
         * user type here. It hides the keyboard, opens Search_Activity with
         * Fragment_video_cat.dataserachstatic as a Serializable extra named BUNDLE, and finishes
         * this activity.
         */
        private void setEvents () {
            editexct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    App.Alphaanimation(view, HomeActivity.this);
                    hideKeyboard(editexct);
                    Intent ie = new Intent(HomeActivity.this, Search_Activity.class).putExtra("BUNDLE", (Serializable) Fragment_video_cat.dataserachstatic);
                    startActivity(ie);
                    finish();
                }
            });
            // Retry repeats the startup decision with two differences. It does not call
            // LoadRemoteConfig itself and relies on LoadAppData to route there when video_token is
            // a single space. It also starts AndroidPlugin.Load_particle when categories are
            // missing. Offline, the panel stays and the toast repeats.
            Retrybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isOnline()) {
                        nonetwork.setVisibility(View.GONE);
                        App.Alphaanimation(view, HomeActivity.this);
                        if (AndroidPlugin.All_array_datatheme.size() <= 0) {
                            HomeActivity.this.LoadAppData();
                            AndroidPlugin.Load_particle();
                        } else {
                            HomeActivity.this.Load_Cat();
                        }
                    } else {
                        Toast.makeText(HomeActivity.this, "Please Check Network!!", Toast.LENGTH_SHORT).show();

                    }

                }
            });

        }


        LinearLayout ll_banner;
        /**
         * Public static so code outside this activity can reach the dialog layout. It points into
         * the view tree of the most recently created instance.
         */
        public static RelativeLayout dialog_1;

        LottieAnimationView loader;
        TextView banner_txt;

        /**
         * Requests focus before asking the input method to show, because showSoftInput acts on the
         * focused view; a null view returns at once.
         */
        public static void showInput (View view){
            if (view == null) return;
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }

        /**
         * Hides the keyboard using the view's window token and then clears focus; a null view
         * returns at once.
         */
        public static void hideKeyboard (View view){
            if (view == null) return;
            InputMethodManager manager = ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }

        /**
         * Pauses pending Glide requests for the application context once this activity is
         * destroyed, but only when AndroidPlugin.isValidContextForGlide accepts that context.
         */
        @Override
        protected void onDestroy () {
            super.onDestroy();
            if (AndroidPlugin.isValidContextForGlide(getApplicationContext())) {
                Glide.with(getApplicationContext()).pauseRequests();
            }
        }

        /**
         * Any failure, including having no app that can handle the URL, is caught and logged
         * instead of crashing.
         */
        public void goToUrl (String url){
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            } catch (Exception e) {
                Log.e("error", e.toString());
            }
        }

        /**
         * Shares plain text through a chooser. The subject is the app name; the text is the app
         * name, two spaces and the store details link built from getPackageName().
         */
        public void shareapp () {
            final String appName1 = getResources().getString(R.string.app_name);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, appName1);
            final String appName = getResources().getString(R.string.app_name) + "  ";
            String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, appName + link);
            startActivity(Intent.createChooser(share, "choose one"));

        }

        /**
         * Opens the store page over https through ACTION_VIEW; a missing handler is caught and
         * logged.
         */
        public void rateUs () {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(browserIntent);
            } catch (Exception e) {
                Log.e("error", e.toString());
            }

        }


        /**
         * Back first closes an open drawer; otherwise it shows the exit dialog instead of leaving
         * directly.
         */
        @Override
        public void onBackPressed () {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                onexit_dialog();
            }
        }

        /**
         * Exit dialog sized to 90% of the screen width and 32% of its height; on a 1080 x 2340 px
         * screen that is 972 x 748 px after truncation. exitapp closes every activity in the task,
         * no only dismisses, and yes opens the store listing.
         */
        public void onexit_dialog () {
            final Dialog dialog = new Dialog(HomeActivity.this, R.style.AppBottomSheetDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.exit_dialog_custom);

            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.32);
            dialog.getWindow().setLayout(width, height);

            Button exitapp = dialog.findViewById(R.id.exitapp);
            Button yes = dialog.findViewById(R.id.yes);
            Button no = dialog.findViewById(R.id.no);


            exitapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finishAffinity();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    try {
                        // Tries the market scheme first. If no app handles it, the
                        // ActivityNotFoundException switches to the https store page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }

            });


            dialog.show();
        }

        /**
         * Supplies one Fragment_video_cat per category and builds the matching tab views.
         * category_Model is the list from Load_Cat; the three-argument constructor keeps a
         * reference to that list.
         */
        public class ViewPagerAdapter extends FragmentPagerAdapter {
            public Context context;

            List<Cat_model> category_Model;

            /**
             * Leaves category_Model unset; setEvents(list) uses the three-argument constructor
             * instead.
             */
            public ViewPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            public ViewPagerAdapter(FragmentManager fm, Context context, ArrayList<Cat_model> catlist) {
                super(fm);
                this.context = context;
                this.category_Model = catlist;
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets a new fragment keyed by its category's index number as a string.
                // FragmentPagerAdapter calls this only when no fragment exists yet for that
                // position.
                return Fragment_video_cat.newInstance(String.valueOf(category_Model.get(position).getIndexNumber()));
            }


            @Override
            public int getCount() {
                return category_Model.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return category_Model.get(position).getCategory();
            }


            /**
             * Inflates a tab layout without a parent. When position equals AndroidPlugin.tabpos,
             * the tab gets the selectbg_2 background, the unselected_bg image and light text.
             * Other tabs get no background, the selected_bg image and the header text colour. The
             * icon is set only when AndroidPlugin.isValidContextForGlide accepts the adapter's
             * context; otherwise tab_image keeps whatever the layout defines.
             */
            public View getTabView(final int position) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_home_tabs, null);
                final TextView txt_title = view.findViewById(R.id.tab_name);
                final ImageView card_back = view.findViewById(R.id.card_back);
                final RelativeLayout tab_border = view.findViewById(R.id.tab_border);
                ImageView tab_image = view.findViewById(R.id.tab_image);
                tab_image.bringToFront();
                if (position != AndroidPlugin.tabpos) {
                    card_back.setBackgroundResource(0);
                    card_back.setImageResource(R.drawable.selected_bg);
                    txt_title.setTextColor(context.getResources().getColor(R.color.header_text_color));
                } else {
                    card_back.setBackgroundResource(R.drawable.selectbg_2);
                    card_back.setImageResource(R.drawable.unselected_bg);
                    txt_title.setTextColor(context.getResources().getColor(android.R.color.background_light));
                }
                txt_title.setText(category_Model.get(position).getCategory());
                if (AndroidPlugin.isValidContextForGlide(context)) {
                    image_set(position,tab_image);
                }

                return view;
            }

            /**
             * Matches the category name exactly, case included, so patriotic must arrive in lower
             * case, and Kannad or Malyalam must be spelled as listed, to get a bundled icon. Any
             * other name loads its icon string with Glide and shows ic_more while loading; a null
             * icon falls back to ic_more directly. The ALL row written by LoadAppData matches its
             * own case, so its empty icon string is not loaded.
             */
            public void image_set(int position, ImageView tab_image) {
                switch (category_Model.get(position).getCategory()) {
                    case "ALL":
                        tab_image.setImageResource(R.drawable.general_icon);
                        break;
                    case "Baby":
                        tab_image.setImageResource(R.drawable.baby_icon);
                        break;
                    case "Birthday":

                        tab_image.setImageResource(R.drawable.ic_birthday);

                        break;
                    case "Festival":

                        tab_image.setImageResource(R.drawable.ic_festival);
                        break;

                    case "God":
                        tab_image.setImageResource(R.drawable.ic_religion);
                        break;

                    case "Bengali":

                        tab_image.setImageResource(R.drawable.ic_bengali);
                        break;
                    case "Bhojpuri":

                        tab_image.setImageResource(R.drawable.ic_bhojpuri);
                        break;
                    case "Fashion":

                        tab_image.setImageResource(R.drawable.ic_fashion);
                        break;
                    case "Friendship":

                        tab_image.setImageResource(R.drawable.ic_friendship);
                        break;
                    case "Greeting":

                        tab_image.setImageResource(R.drawable.ic_greeting);
                        break;
                    case "Gujarati":

                        tab_image.setImageResource(R.drawable.ic_gujarati);
                        break;
                    case "Haryanvi":
                        tab_image.setImageResource(R.drawable.ic_haryanvi);
                        break;
                    case "Inspirational":

                        tab_image.setImageResource(R.drawable.ic_inspirational);
                        break;
                    case "Sports":
                        tab_image.setImageResource(R.drawable.ic_ipl);
                        break;
                    case "Islam":
                        tab_image.setImageResource(R.drawable.ic_islam);
                        break;
                    case "Kannad":
                        tab_image.setImageResource(R.drawable.ic_kannad);
                        break;
                    case "Malyalam":
                        tab_image.setImageResource(R.drawable.ic_malyalam);
                        break;
                    case "Marathi":
                        tab_image.setImageResource(R.drawable.ic_marathi);
                        break;
                    case "Party":
                        tab_image.setImageResource(R.drawable.ic_pary);
                        break;
                    case "patriotic":

                        tab_image.setImageResource(R.drawable.ic_patriotic);
                        break;
                    case "Popular":

                        tab_image.setImageResource(R.drawable.ic_popular);
                        break;
                    case "Punjab":

                        tab_image.setImageResource(R.drawable.ic_punjab);
                        break;
                    case "Rajasthani":

                        tab_image.setImageResource(R.drawable.ic_rajsthani);
                        break;
                    case "Tamil":

                        tab_image.setImageResource(R.drawable.ic_tamil);
                        break;
                    case "Telugu":

                        tab_image.setImageResource(R.drawable.ic_telugu);
                        break;
                    case "Trending":

                        tab_image.setImageResource(R.drawable.ic_trend);
                        break;
                    case "Wedding":

                        tab_image.setImageResource(R.drawable.ic_wedding);
                        break;
                    case "Love":

                        tab_image.setImageResource(R.drawable.ic_love);
                        break;
                    case "Sad":

                        tab_image.setImageResource(R.drawable.ic_sad);
                        break;

                    case "Day Events":

                        tab_image.setImageResource(R.drawable.ic_days_event);
                        break;

                    default:

                        if (category_Model.get(position).getIcon() != null) {
                            Glide.with(context).load(category_Model.get(position).getIcon()).placeholder(R.drawable.ic_more).into(tab_image);
                        } else {
                            tab_image.setImageResource(R.drawable.ic_more);
                        }
                        break;
                }

            }
        }
    }
