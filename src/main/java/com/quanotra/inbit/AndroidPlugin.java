/*
 * Bridges a Unity player and native Android screens through static methods and shared static
 * state. Unity-side calls open activities, show loading dialogs, resolve storage folders and ask
 * for catalogue data, and results go back as UnityPlayer.UnitySendMessage calls to named Unity
 * objects. At startup LuanchApp either fetches Firebase Remote Config, which saves fresh endpoints
 * to the "apiload" preferences and then loads, or loads straight from the saved endpoints. Loading
 * is one chain of callbacks: video token, video categories, Load_particle's token, particle
 * categories, particle list, then the song list, and each stage clears and refills DatabaseManager
 * tables. setContext must run before most methods, because they read the static context and
 * mDatabaseManager; the particle methods turn database cursors into one "ParticalDetails" JSON
 * payload for Unity's LoadJsonData object.
 */
package com.quanotra.inbit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sdsmdg.tastytoast.TastyToast;
import com.unity3d.player.UnityPlayer;
import com.quanotra.inbit.activity.HomeActivity;
import com.quanotra.inbit.activity.ImageSelectActivity;
import com.quanotra.inbit.activity.ParticleActivity;
import com.quanotra.inbit.activity.PlayerActivity;
import com.quanotra.inbit.activity.SongSelectActivity;
import com.quanotra.inbit.activity.TextActivity;
import com.quanotra.inbit.dialog.DialogAdLoader;
import com.quanotra.inbit.dialog.DialogDownloadParticle;
import com.quanotra.inbit.dialog.DialogLoader;
import com.quanotra.inbit.fav.DatabaseHandler;
import com.quanotra.inbit.online_video.APIClient;
import com.quanotra.inbit.online_video.APIInterface;
import com.quanotra.inbit.online_video.Cat_data;
import com.quanotra.inbit.online_video.Cat_model;
import com.quanotra.inbit.online_video.Token_model;
import com.quanotra.inbit.online_video.Video_data;
import com.quanotra.inbit.online_video.particle_cat_model;
import com.quanotra.inbit.online_video.particle_data;
import com.quanotra.inbit.online_video.particle_model;
import com.quanotra.inbit.online_video.particlecat_data;
import com.quanotra.inbit.other.App;
import com.quanotra.inbit.other.AppOpenManager;
import com.quanotra.inbit.other.DatabaseManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AndroidPlugin  {
    /**
     * Video categories from the server. They are only appended here, in LoadAppData's category
     * callback, and LuanchApp treats an empty list as meaning the catalogue still has to be loaded
     * in this process.
     */
    public static ArrayList<Cat_model> All_array_datatheme = new ArrayList<>();
    /**
     * Particles from the last successful particle-list response. Load_particle swaps in a new
     * empty list before each request, so results from an earlier load do not pile up.
     */
    public static ArrayList<particle_model> All_array_data = new ArrayList<>();

    public static DatabaseHandler databaseHandler;

    /**
     * Base addresses for the video category and data requests. getvideotoken fills them from
     * preferences and a successful Remote Config fetch overwrites them; LoadAppData passes
     * video_cat to APIClient.getClient for the category stage.
     */
    public static String video_data = "";
    public static String video_cat = "";
    /**
     * The single space is the in-memory value before anything is read. LoadAppData returns early
     * while it is still a space. Reading preferences replaces it with the stored token, or the
     * space again when none is stored.
     */
    public static String video_token = " ";
    /**
     * Each is set true by its setter below; nothing in this class sets either back to false.
     */
    public static boolean videocheck, audiocheck;
    public static DatabaseManager mDatabaseManager;
    /**
     * Particle endpoints, loaded like the video ones. Load_particle does nothing while
     * particle_token is still "", which is both its start value and what getvideotoken reads when
     * the key is missing.
     */
    public static String particle_data = "";
    public static String particle_cat = "";
    public static String particle_token = "";
    /**
     * Preference keys in the "apiload" file, paired with VIDEOTOKEN, VIDEOCATE and VIDEODATA
     * below. getvideotoken and setvideotoken must use the same key for each value, or a saved
     * endpoint would not be read back.
     */
    public static final String PARTICLEDATA = "PARTICLEDATA";
    public static final String PARTICLECAT = "PARTICLECAT";
    public static final String PARTICLETOKEN = "PARTICLETOKEN";
    public static final String SONGDATA = "SONGDATA";
    /**
     * Cleared when a particle list arrives and set true once at least one item with isOnline 1 has
     * been stored.
     */
    public static boolean Loadpartil = false;
    public static int tabpos = 0;
    public static String android_id = "";
    public static int tabpartpos = 0;
    public static int recpos = 0;
    public static int recpartpos = 0;
    public static int catclickcount = 2;
    public static int tclickcount = 2;
    /**
     * Set true on every LuanchApp call.
     */
    public static boolean ratingonetime = false;
    /**
     * Kept as the strings "true" and "false" rather than a boolean, because getRfailed hands the
     * string itself to its caller.
     */
    public static String rfailed = "false";
    /**
     * Song name of the current theme, with single quotes removed, set by getTheme. videoComplete
     * uses it as the creation's name whenever it is not empty.
     */
    public static String songname = "";
    // Firebase analytics object
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set by the constructor and created lazily by instance(), so it holds the most recently
     * constructed object.
     */
    public static AndroidPlugin instance;
    /**
     * Set only by setContext. The path getters, getvideotoken's lazy preference open,
     * Load_particle, the player launchers and the song error toast all read it.
     */
    public static Context context;
    /**
     * Set true after a successful Remote Config fetch; nothing here resets it.
     */
    public static boolean FIREBASECALL = false;
    /**
     * The "apiload" preferences. setContext and LuanchApp open them, and getvideotoken and
     * setvideotoken open them if neither has run yet.
     */
    public static SharedPreferences sharedPreferences1;
    public static SharedPreferences.Editor editor;
    public static String AdsLog = "AdsLog";
    public static String LOG_TAG = "EXAMPLE";
    /**
     * Default ad unit ids, used until a successful Remote Config fetch replaces every one of them
     * with the server string of the same name. Only the banner and reward ids are sent on to Unity
     * here.
     */
    public static String BITVIDEO_google_banner = "_ca-app-pub-3940256099942544/6300978111";
    public static String BITVIDEO_google_native = "_ca-app-pub-3940256099942544/2247696110";
    public static String BITVIDEO_google_small_native = "_ca-app-pub-3940256099942544/2247696110";
    public static String BITVIDEO_Google_Reward = "_ca-app-pub-3940256099942544/5224354917";
    public static String BITVIDEO_Google_AppOpen = "_ca-app-pub-3940256099942544/3419835294";
    public static String BITVIDEO_FB_Native = "_CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String BITVIDEO_FB_Adaptive_Banner = "_CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String BITVIDEO_FB_Native_Banner = "_CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";

    /**
     * Computed by setContext as a Wpvideos folder under DCIM and the app name; it is not read in
     * this class.
     */
    public static String SAVED_MEDIA_PATH2;
    /**
     * Page number sent with the particle-list request. It starts at 0 and nothing in this class
     * changes it.
     */
    public static int mCurrentPage;
    /**
     * Records whether GetMainVideoPath could create its DCIM folder. It is left as it is when that
     * folder already exists.
     */
    public static boolean isFolder = true;

    /**
     * Song catalogue address used by CallTokenApi. It is loaded from preferences or Remote Config
     * like the other endpoints.
     */
    public static String SongApi = "";
    /**
     * Set by settoken. The Authorization values in LoadAppData and Load_particle come from local
     * token variables that hide this field, not from it.
     */
    public static String token = "";
    /**
     * Rebuilt before each request stage from that stage's base address, so it always reflects the
     * last stage that started.
     */
    public static APIInterface apiInterface;

    ///DAta loading Logic
    private boolean isfirstpage_ = false;
    /**
     * loaddata is set by LuanchApp before each load, and LoadAppData's category callback clears it
     * the first time it sends LoadPreviewAndroidScreen, so that message goes out at most once per
     * load. firebase_ads is set true on a successful fetch just before it is tested.
     */
    public static boolean loaddata = false, firebase_ads = false;

    //////Ads Manage/////
    public static AdView adView;
    public static AdRequest adRequest;
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static int counter = 0;

    /**
     * oneparticleget turns true once a particle list has been stored. oncreation is cleared each
     * time a player screen opens.
     */
    public static boolean oneparticleget = false, oncreation;
    public static final String VIDEOTOKEN = "VIDEOTOKEN";
    public static final String VIDEOCATE = "VIDEOCATE";
    public static final String VIDEODATA = "VIDEODATA";
    /**
     * Each of the six launchers below sets this true before starting its activity. Most methods
     * set it false just before sending Unity a message, and some set it back to true right after.
     */
    public static  boolean android_2 = false;


    /**
     * Records the new object as the shared instance, so instance() returns it instead of building
     * another.
     */
    public AndroidPlugin() {
        instance = this;
    }

    public static DialogLoader dialog;

    /**
     * Replaces any earlier loader. It must run before showloader, which has no null check.
     */
    public static void initializeDialog(Context context) {
        dialog = new DialogLoader(context);
    }

    /**
     * Throws if initializeDialog has not run, since dialog is still null.
     */
    public static void showloader() {
        dialog.show();
    }

    /**
     * Does nothing when the loader was never created or is already hidden, so it can be called on
     * every exit path.
     */
    public static void hideloader() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static DialogAdLoader dialogAdLoader;

    /**
     * Same pairing as the plain loader: call this before showadloader, while hideadloader
     * tolerates a null or hidden dialog.
     */
    public static void initializeadDialog(Context context) {
        dialogAdLoader = new DialogAdLoader(context);
    }

    public static void showadloader() {
        dialogAdLoader.show();
    }

    public static void hideadloader() {
        if (dialogAdLoader != null && dialogAdLoader.isShowing()) {
            dialogAdLoader.dismiss();
        }
    }

    /**
     * Returns false for null, or for an Activity that is destroyed or finishing. Any other
     * context, such as an application context, counts as usable.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * Width in pixels of the current display metrics, so it changes with orientation.
     */
    public static int getscreenwidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero. For example, 10 dp
     * at density 2.75 gives 27.5, which returns 27.
     */
    public static int getpixelint(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean ads = false;



    /**
     * Each launcher adds no new-task flag, so context is expected to be an Activity that can start
     * another activity directly.
     */
    public static void CallGallery(Context context) {
        android_2 = true;
        context.startActivity(new Intent(context, ImageSelectActivity.class));
    }

    /**
     * Opens the same HomeActivity as CallHome, with the same android_2 change.
     */
    public static void CallMain(Context context) {
        android_2 = true;
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    /**
     * The action string reaches ParticleActivity as the "category" extra and is also logged.
     */
    public static void CallParticleStore(Context context, String action) {
        android_2 = true;
        Intent in = new Intent(context, ParticleActivity.class);
        in.putExtra("category", action);
        Log.e("category",action);
         context.startActivity(in);
    }

    public static void CallSongs(Context context) {
        android_2 = true;
        context.startActivity(new Intent(context, SongSelectActivity.class));
    }
    public static void CallHome(Context context) {
        android_2 = true;
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    public static void editInput(Context context) {
        android_2 = true;
        context.startActivity(new Intent(context, TextActivity.class));
    }

    /**
     * Creates the shared object on first use. Later calls return the one already stored.
     */
    public static AndroidPlugin instance() {
        if (instance == null) instance = new AndroidPlugin();
        return instance;
    }

    /**
     * Must run before the methods that use context or mDatabaseManager. Each call opens a new
     * DatabaseManager and rebuilds SAVED_MEDIA_PATH2 as external storage, then DCIM, the app name
     * and "Wpvideos/".
     */
    public static void setContext(Context con) {
        context = con;
        mDatabaseManager = new DatabaseManager(context);
        sharedPreferences1 = context.getSharedPreferences("apiload", Context.MODE_PRIVATE);
        String path = Environment.getExternalStorageDirectory().toString();
        SAVED_MEDIA_PATH2 = path + "/" + Environment.DIRECTORY_DCIM +
                "/" + context.getResources().getString(R.string.app_name) + File.separator + "Wpvideos" + File.separator;
    }

    /**
     * Logs a splash event, then picks a load path. Online without a stored token, it refreshes
     * endpoints through Remote Config. Online with a token, it either loads the whole catalogue
     * or, when categories are already in memory, only announces the preview screen and reloads
     * particles. Offline, it tries the stored endpoints.
     */
    public static void LuanchApp(Context context) {
        ratingonetime = true;
        sharedPreferences1 = context.getSharedPreferences("apiload", Context.MODE_PRIVATE);
        Log.e("Event----","vbitvideo_maker_SPLASH_ACTIVITY");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("bitvideo_maker_SPLASH_ACTIVITY", params);

        if (isOnline(context)) {
            Log.e("TAG", "getvideotoken:::000:::: " + getvideotoken(0));
            // getvideotoken(0) first reloads all seven stored values into the statics, so
            // video_token here already holds the stored token, or " " when none is stored. On this
            // branch remote config is fetched, which stores fresh endpoints and then loads the
            // catalogue itself.
            if (getvideotoken(0).equals(" ") || !getvideotoken(0).equals(video_token)) {
                // Because getvideotoken runs before video_token is read for the comparison, both
                // sides of the second test come from the same stored value. So this branch is
                // taken when the stored token reads as the single space, as on a launch before any
                // successful fetch.
                Log.e("TAG", "getvideotoken:::000:::: " + getvideotoken(0));
                loaddata = true;
                LoadRemoteConfig(context);
            } else {
                // A token is stored. Categories are fetched again only when none are in memory,
                // for example after the process restarts.
                if (All_array_datatheme.size() <= 0) {
                    Log.e("TAG", "getvideotoken::11111::::: "+getvideotoken(0));
                    loaddata = true;
                    LoadAppData();
                } else {
                    loaddata = true;
                    Log.e("TAG", "getvideotoken::22222222222222::::: "+getvideotoken(0));
                    // android_2 is cleared only around this Unity message and restored before the
                    // particle reload begins.
                    android_2 = false;
                    UnityPlayer.UnitySendMessage("Main Camera", "LoadPreviewAndroidScreen", "Good Morning");
                    android_2 = true;
                    Load_particle();
                }


            }
        } else {
            // Offline: still attempts a load from the stored endpoints, read here as on the online
            // branch. Its request failures end in the no-internet dialog.
            getvideotoken(0);
            // Set before the load so its category callback still sends LoadPreviewAndroidScreen if
            // the stored endpoints respond.
            loaddata = true;
            LoadAppData();
        }
    }

    /**
     * Reloads all seven stored values into the static fields and returns one: 0 video token, 1
     * video category URL, 2 video data URL, 3 particle token, 4 particle category URL, 5 particle
     * data URL, anything else the song URL. A missing token reads as " ", other missing keys as "". Any in-memory values are
     * overwritten. setContext must have run if the preferences are not yet open.
     */
    public static String getvideotoken(int i) {
        if (sharedPreferences1 == null) {
            sharedPreferences1 = context.getSharedPreferences("apiload", Context.MODE_PRIVATE);
        }
        video_token = sharedPreferences1.getString(VIDEOTOKEN, " ");
        video_cat = sharedPreferences1.getString(VIDEOCATE, "");
        video_data = sharedPreferences1.getString(VIDEODATA, "");
        particle_token = sharedPreferences1.getString(PARTICLETOKEN, "");
        particle_cat = sharedPreferences1.getString(PARTICLECAT, "");
        particle_data = sharedPreferences1.getString(PARTICLEDATA, "");
        SongApi = sharedPreferences1.getString(SONGDATA, "");
        if (i == 0) {
            return video_token;
        } else if (i == 1) {
            return video_cat;
        } else if (i == 2) {
            return video_data;
        } else if (i == 3) {
            return particle_token;
        } else if (i == 4) {
            return particle_cat;
        } else if (i == 5) {
            return particle_data;
        } else {
            return SongApi;
        }

    }

    /**
     * Writes all seven in-memory values back to "apiload". apply updates the in-memory preferences
     * at once and saves to disk later, so a getvideotoken called right after reads the new values.
     */
    public static void setvideotoken() {
        if (sharedPreferences1 == null) {
            sharedPreferences1 = context.getSharedPreferences("apiload", Context.MODE_PRIVATE);
        }

        editor = sharedPreferences1.edit();
        editor.putString(VIDEOTOKEN, video_token);
        editor.putString(VIDEOCATE, video_cat);
        editor.putString(VIDEODATA, video_data);

        editor.putString(PARTICLETOKEN, particle_token);
        editor.putString(PARTICLECAT, particle_cat);
        editor.putString(PARTICLEDATA, particle_data);
        editor.putString(SONGDATA, SongApi);
        editor.apply();
    }

    public void ShowToast(Context context) {
        TastyToast.makeText(context, "Toast is Showing",
                1, 1);
    }

    /**
     * Same folder as GetMainVideoPath, including its fallback and its isFolder update.
     */
    public static String getDirectoryDCIM() {
        return GetMainVideoPath();
    }

    /**
     * Lives under the app's private data directory, as "<dataDir>/files/Sound/", and is created on
     * first use. Like the other getters below, the returned path ends with a slash.
     */
    public static String GetSoundPath() {
        String p = context.getApplicationInfo().dataDir + "/files/Sound/";
        if (!new File(p).exists()) {
            new File(p).mkdirs();
        }
        return p;
    }

    /**
     * Returns the same CroppedImages folder as GetCroppedPath.
     */
    public static String GetCroppedVideoPath() {
        String p = context.getApplicationInfo().dataDir + "/files/CroppedImages/";
        if (!new File(p).exists()) {
            new File(p).mkdirs();
        }
        return p;
    }

    public static String GetImagePath() {
        String p = context.getApplicationInfo().dataDir + "/files/Images/";
        if (!new File(p).exists()) {
            new File(p).mkdirs();
        }
        return p;
    }

    public static String GetCroppedPath() {
        String p = context.getApplicationInfo().dataDir + "/files/CroppedImages/";
        if (!new File(p).exists()) {
            new File(p).mkdirs();
        }
        return p;
    }


    /**
     * Sits directly under the data directory rather than under files, as
     * "<dataDir>/asset_bundle/".
     */
    public static String GetParticlePath() {
        String p = context.getApplicationInfo().dataDir + "/asset_bundle/";
        if (!new File(p).exists()) {
            new File(p).mkdirs();
        }
        return p;
    }

    /**
     * Prefers "<external>/DCIM/<app_name>/Videos/". If that folder is missing and cannot be
     * created, it returns "<external>/Android/Data/<package>/files/Videos/". The result of
     * creating that second folder is not checked.
     */
    public static String GetMainVideoPath() {
        String p = "";
        p = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + context.getResources().getString(R.string.app_name) + File.separator + "Videos" + File.separator;
        File folder = new File(p);
        if (folder.exists()) {
            return p;
        } else {
            // isFolder changes only on this creation attempt: true when the DCIM folder is made,
            // false when it cannot be.
            if (folder.mkdirs()) {
                isFolder = true;
                return p;
            } else {
                isFolder = false;
            }
            // Fall back to the app-specific external folder
            p = Environment.getExternalStorageDirectory() + "/Android/Data/" + context.getPackageName() + "/files/Videos/";
            File fallbackFolder = new File(p);
            if (!fallbackFolder.exists()) {
                fallbackFolder.mkdirs();
            }
            return p;
        }
    }


    /**
     * uniqid must be a decimal number, because it is parsed as an int and a non-numeric value
     * throws NumberFormatException. If a download row exists and both its thumb and bundle URLs
     * still match, the stored bundle goes to Unity at once. Otherwise the download dialog runs
     * first. context is cast to Activity, so it must be one.
     */
    public static void DownloadTheme(final Context context, final String uniqid, final int category_id, final int pre, final String theme_name, final String prefab_name, final String thumb_url, final String particle_url) {
        Log.e("TAG", "DownloadTheme: " + particle_url);
        Log.e("TAG", "uniqid: " + uniqid);
        Cursor cursor = mDatabaseManager.getparticledownloads(Integer.parseInt(uniqid));
        if (cursor.moveToFirst()) {
            // cursor.getInt(0) is the first column of the stored download row, and both checks
            // compare that row with the URLs passed in. A change in either URL leads to a new
            // download.
            if (mDatabaseManager.checktparticlethumburl(cursor.getInt(0), thumb_url) && mDatabaseManager.checkparticleurl(cursor.getInt(0), particle_url)) {
                Log.e("TAG", "onDismiss:22222222 " + category_id);
                getParticles(Integer.parseInt(uniqid));
            } else {
                Log.e("TAG", "onDismiss:33333333 ");

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final DialogDownloadParticle dialog = new DialogDownloadParticle(context, Integer.parseInt(uniqid), category_id, pre, theme_name, prefab_name, thumb_url, particle_url);
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                Log.e("TAG", "onDismiss: ");
                                Toast.makeText(context, "Download sucessfully", Toast.LENGTH_SHORT).show();
                                getParticles(Integer.parseInt(uniqid));
                            }
                        });

                    }
                });
            }
        } else {
            Log.e("TAG", "onDismiss:1111111111 ");

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final DialogDownloadParticle dialog = new DialogDownloadParticle(context, Integer.parseInt(uniqid), category_id, pre, theme_name, prefab_name, thumb_url, particle_url);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            Log.e("TAG", "onDismiss: ");
                            Toast.makeText(context, "Download sucessfully", Toast.LENGTH_SHORT).show();
                            getParticles(Integer.parseInt(uniqid));
                        }
                    });

                }
            });

        }
        // Closed right away. The posted runnable uses only the method's parameters, not this
        // cursor.
        cursor.close();
    }

    /**
     * Builds one category entry for each category that has at least one particle row, and skips
     * categories with none. BundlePath and DecryptedBundlePath both take the "particle" column.
     * The payload goes to LoadJsonData twice, as LoadJson and Loadndata_fromdownload, and nothing
     * is sent when there are no categories.
     */
    public static void getParticles() {
        Cursor cat = mDatabaseManager.getallparticleCategory();
        try {
            JSONObject jsonAdd = new JSONObject();
            jsonAdd.put("name", "Magically");
            JSONArray particleDetails = new JSONArray();
            Cursor particle;
            if (cat.moveToFirst()) {
                do {
                    // A new cursor is opened for each category and closed at the end of that pass,
                    // whether or not it had rows.
                    particle = mDatabaseManager.getallparticlebycategoryid(cat.getInt(cat.getColumnIndex("category_id")));
                    if (particle.moveToFirst()) {
                        JSONObject jsonparticlecatobject = new JSONObject();
                        jsonparticlecatobject.put("ParticleCatName", cat.getString(cat.getColumnIndex("category_name")));
                        jsonparticlecatobject.put("ParticalCatImg", cat.getString(cat.getColumnIndex("icon_url")));
                        Log.e("TAG", "parivlce::::::3333::44444::2222222: " + cat.getString(cat.getColumnIndex("category_name")));
                        JSONArray particalInfoarray = new JSONArray();
                        do {
                            JSONObject jsonparticleobject = new JSONObject();
                            jsonparticleobject.put("UniqueIDNo", particle.getInt(particle.getColumnIndex("id")));
                            jsonparticleobject.put("BundlePath", particle.getString(particle.getColumnIndex("particle")));
                            jsonparticleobject.put("DecryptedBundlePath", particle.getString(particle.getColumnIndex("particle")));
                            jsonparticleobject.put("ImgPath", particle.getString(particle.getColumnIndex("thumb")));
                            jsonparticleobject.put("ThemeName", particle.getString(particle.getColumnIndex("theme_name")));
                            jsonparticleobject.put("prefbName", particle.getString(particle.getColumnIndex("prefab_name")));
                            particalInfoarray.put(jsonparticleobject);
                        } while (particle.moveToNext());
                        jsonparticlecatobject.put("ParticalInfo", particalInfoarray);
                        particleDetails.put(jsonparticlecatobject);
                    }
                    particle.close();
                } while (cat.moveToNext());
                jsonAdd.put("ParticalDetails", particleDetails);
                cat.close();
                android_2 = false;
                Log.e("TAG", "jsonAdd.toString()::::::1111:::: " + jsonAdd.toString());
                UnityPlayer.UnitySendMessage("LoadJsonData", "LoadJson", jsonAdd.toString());
                UnityPlayer.UnitySendMessage("LoadJsonData", "Loadndata_fromdownload", jsonAdd.toString());
            }
        } catch (JSONException je) {
            Log.e("error", je.toString());
        } finally {
            if (cat != null)
                cat.close();
        }

    }

    /**
     * Sends at most one category holding one particle: the name and icon come from the first
     * category row, and the particle is the download row for id. If that row is missing, an empty
     * ParticalDetails array is still sent. Nothing is sent when no category rows exist.
     */
    public static void getParticles(int id) {
        Cursor cat = mDatabaseManager.getallparticleCategory();

        try {
            JSONObject jsonAdd = new JSONObject();
            jsonAdd.put("name", "Magically");
            JSONArray particleDetails = new JSONArray();
            Cursor download;
            if (cat.moveToFirst()) {
                download = mDatabaseManager.getparticledownloads(id);
                Log.e("TAG", "jsonAdd.part()::::::1111:::: " + download.toString());
                if (download.moveToFirst()) {
                    JSONObject jsonparticlecatobject = new JSONObject();
                    jsonparticlecatobject.put("ParticleCatName", cat.getString(cat.getColumnIndex("category_name")));
                    jsonparticlecatobject.put("ParticalCatImg", cat.getString(cat.getColumnIndex("icon_url")));
                    Log.e("TAG", "jsonAdd.part()::::222222::1111:::: " + cat.getString(cat.getColumnIndex("category_name")));
                    JSONArray particalInfoarray = new JSONArray();
                    Log.e("TAG", "jsonAdd.part()::::5555555::1111:::: " + download.getString(download.getColumnIndex("particle")));
                    JSONObject jsonparticleobject = new JSONObject();
                    jsonparticleobject.put("UniqueIDNo", download.getInt(download.getColumnIndex("id")));
                    jsonparticleobject.put("BundlePath", download.getString(download.getColumnIndex("particle")));
                    jsonparticleobject.put("DecryptedBundlePath", download.getString(download.getColumnIndex("particle")));
                    jsonparticleobject.put("ImgPath", download.getString(download.getColumnIndex("thumb")));
                    jsonparticleobject.put("ThemeName", download.getString(download.getColumnIndex("theme_name")));
                    jsonparticleobject.put("prefbName", download.getString(download.getColumnIndex("prefab_name")));
                    particalInfoarray.put(jsonparticleobject);
                    jsonparticlecatobject.put("ParticalInfo", particalInfoarray);
                    particleDetails.put(jsonparticlecatobject);
                }
                download.close();
                jsonAdd.put("ParticalDetails", particleDetails);
                cat.close();
                android_2 = false;
                Log.e("TAG", "jsonAdd.toString():::33:::1111:::: " + jsonAdd.toString());
                UnityPlayer.UnitySendMessage("LoadJsonData", "LoadJson", jsonAdd.toString());
                UnityPlayer.UnitySendMessage("LoadJsonData", "Loadndata_fromdownload", jsonAdd.toString());
            }
        } catch (JSONException je) {
            Log.e("error", je.toString());
        } finally {
            if (cat != null)
                cat.close();
        }

    }

    /**
     * Builds and sends the same payload as getParticles(int), but sets android_2 back to true
     * after sending.
     */
    public static void getParticles_download(int id) {
        Cursor cat = mDatabaseManager.getallparticleCategory();
        try {
            JSONObject jsonAdd = new JSONObject();
            jsonAdd.put("name", "Magically");
            JSONArray particleDetails = new JSONArray();
            Cursor download;
            if (cat.moveToFirst()) {
                download = mDatabaseManager.getparticledownloads(id);
                Log.e("TAG", "jsonAdd.part():0000::::1111:::: " + id);
                if (download.moveToFirst()) {
                    JSONObject jsonparticlecatobject = new JSONObject();
                    jsonparticlecatobject.put("ParticleCatName", cat.getString(cat.getColumnIndex("category_name")));
                    jsonparticlecatobject.put("ParticalCatImg", cat.getString(cat.getColumnIndex("icon_url")));
                    Log.e("TAG", "jsonAdd.part()::::::download.getString:: " + cat.getString(cat.getColumnIndex("category_name")));
                    JSONArray particalInfoarray = new JSONArray();
                    Log.e("TAG", "jsonAdd.part()::::666666::1111:::: " + download.getString(download.getColumnIndex("particle")));
                    JSONObject jsonparticleobject = new JSONObject();
                    jsonparticleobject.put("UniqueIDNo", download.getInt(download.getColumnIndex("id")));
                    jsonparticleobject.put("BundlePath", download.getString(download.getColumnIndex("particle")));
                    jsonparticleobject.put("DecryptedBundlePath", download.getString(download.getColumnIndex("particle")));
                    jsonparticleobject.put("ImgPath", download.getString(download.getColumnIndex("thumb")));
                    jsonparticleobject.put("ThemeName", download.getString(download.getColumnIndex("theme_name")));
                    jsonparticleobject.put("prefbName", download.getString(download.getColumnIndex("prefab_name")));
                    particalInfoarray.put(jsonparticleobject);
                    jsonparticlecatobject.put("ParticalInfo", particalInfoarray);
                    particleDetails.put(jsonparticlecatobject);
                }

                download.close();
                jsonAdd.put("ParticalDetails", particleDetails);
                cat.close();
                android_2 = false;
                Log.e("TAG", "jsonAdd.toString()::::22::1111:::: " + jsonAdd.toString());
                UnityPlayer.UnitySendMessage("LoadJsonData", "LoadJson", jsonAdd.toString());
                UnityPlayer.UnitySendMessage("LoadJsonData", "Loadndata_fromdownload", jsonAdd.toString());
                android_2 = true;
            }
        } catch (JSONException je) {
            Log.e("error", je.toString());
        } finally {
            if (cat != null)
                cat.close();
        }

    }

    /**
     * An instance method that writes the shared static token.
     */
    public void settoken(String value) {
        token = value;
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available. Reading it needs the network-state permission.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return activeNetwork.isAvailable();
        }
        return false;
    }

    /**
     * A minimum fetch interval of 0 treats cached values as always stale, so each call asks the
     * server again. The completion listener is tied to context as an Activity, so context must be
     * one, and the listener is removed when that activity stops.
     */
    public static void LoadRemoteConfig(Context context) {
        Log.e("Event----","bitvideo_maker_loadremortconfig ");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("bitvideo_maker_loadremortconfig", params);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetch().addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // activateFetched makes the new values current before they are read. A key missing
                // on the server reads as an empty string, so a missing video_token stores ""
                // rather than the single space.
                if (task.isSuccessful()) {
                    Log.e("Event----","bitvideo_maker_FIREBASECONFIG_SUCCESS ");
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle params = new Bundle();
                    mFirebaseAnalytics.logEvent("bitvideo_maker_FIREBASECONFIG_SUCCESS", params);
                    mFirebaseRemoteConfig.activateFetched();
                    FIREBASECALL = true;
                    firebase_ads = true;
                    if (firebase_ads) {
                        BITVIDEO_google_native = "" + mFirebaseRemoteConfig.getString("BITVIDEO_google_native");
                        BITVIDEO_google_banner = "" + mFirebaseRemoteConfig.getString("BITVIDEO_google_banner");
                        BITVIDEO_google_small_native = "" + mFirebaseRemoteConfig.getString("BITVIDEO_google_small_native");
                        BITVIDEO_Google_Reward = "" + mFirebaseRemoteConfig.getString("BITVIDEO_Google_Reward");
                        BITVIDEO_Google_AppOpen = "" + mFirebaseRemoteConfig.getString("BITVIDEO_Google_AppOpen");
                        BITVIDEO_FB_Native = "" + mFirebaseRemoteConfig.getString("BITVIDEO_FB_Native");
                        BITVIDEO_FB_Adaptive_Banner = "" + mFirebaseRemoteConfig.getString("BITVIDEO_FB_Adaptive_Banner");
                        BITVIDEO_FB_Native_Banner = "" + mFirebaseRemoteConfig.getString("BITVIDEO_FB_Native_Banner");

                        SongApi = "" + mFirebaseRemoteConfig.getString("SongApi");
                        video_data = "" + mFirebaseRemoteConfig.getString("video_data");
                        video_cat = "" + mFirebaseRemoteConfig.getString("video_cat");

                        video_token = "" + mFirebaseRemoteConfig.getString("video_token");
                        particle_token = "" + mFirebaseRemoteConfig.getString("particle_token");
                        particle_cat = "" + mFirebaseRemoteConfig.getString("particle_cat");
                        particle_data = "" + mFirebaseRemoteConfig.getString("particle_data");
                        // An app-open ad manager is created only when the application object
                        // exists and no app-open ad is held yet.
                        if (App.appps != null) {
                            if (AppOpenManager.appOpenAd == null) {
                                new AppOpenManager(App.appps, true);
                            }
                        }
                        // Sends Unity's Main Camera the banner and reward unit ids that were just
                        // fetched.
                        android_2 = false;
                        UnityPlayer.UnitySendMessage("Main Camera", "google_banner",
                                BITVIDEO_google_banner);
                        UnityPlayer.UnitySendMessage("Main Camera", "Google_Reward",
                                BITVIDEO_Google_Reward);
                        android_2 = true;
                        Log.e("TAG", "onComplete:::video_token::: " + video_token);
                        // Saves the fetched endpoints first, then getvideotoken reloads them from
                        // preferences, then loading starts from them.
                        setvideotoken();
                        Log.e("TAG", "onComplete:::getvideotoken: " + getvideotoken(0));
                        LoadAppData();
                    }

                } else {
                    // A failed fetch changes no endpoints and stores nothing. loaddata stays true,
                    // so a later successful category response still announces the preview screen.
                    Bundle params = new Bundle();
                    Log.e("Event----","bitvideo_maker_FIREBASECONFIG_FAILED ");
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    mFirebaseAnalytics.logEvent("bitvideo_maker_FIREBASECONFIG_FAILED", params);
                    android_2 = false;
                    UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                    android_2 = true;
                }

            }
        });
    }


    /**
     * Downloads the song catalogue as a GET in the background, then rebuilds the song and
     * song-category tables on the main thread. Any I/O failure, including a malformed address,
     * makes the result null, and a null result ends in Unity's no-internet dialog.
     */
    public static class HttpPostRequestSongs extends AsyncTask<String, Void, String> {

        /**
         * Timeouts in milliseconds: 15 seconds to connect and 15 seconds between reads.
         */
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";

        @Override
        protected String doInBackground(String... urls) {
            String responseBody = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(urls[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader streamReader = new InputStreamReader(conn.getInputStream());
                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                //Check if the line we are reading is not null
                String inputLine;
                // readLine drops line breaks, so the body is joined into one line. That does not
                // change how JSON parses.
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                //Close our InputStream and Buffered reader
                reader.close();
                streamReader.close();
                //Set our result equal to our stringBuilder
                responseBody = stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("error", e.toString());
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String responseBody) {
            super.onPostExecute(responseBody);
            if (responseBody != null) {
                try {
                    JSONObject json = new JSONObject(responseBody);
                    JSONArray songs = json.getJSONArray("Data");
                    ArrayList<String> seenCategories = new ArrayList<>();
                    // Both tables are cleared before any item is read. If an item fails to parse
                    // part way through, only the rows inserted before it remain.
                    mDatabaseManager.removesongcatagorytable();
                    mDatabaseManager.removesongtable();
                    for (int i = 0; i < songs.length(); i++) {
                        JSONObject song = songs.getJSONObject(i);
                        if (!seenCategories.contains(song.getString("Category"))) {
                            // Each new category is stored with its own index number. When a
                            // fourth distinct category appears, Festival (2), Dialogue (7) and
                            // Ringtone (8) are inserted first, then that category unless it is one
                            // of them. Example: A, B, C, D, E stores A, B, C, Festival, Dialogue,
                            // Ringtone, D, E.
                            if (seenCategories.size() == 3) {
                                seenCategories.addAll(Collections.singleton("Festival"));
                                seenCategories.addAll(Collections.singleton("Dialogue"));
                                seenCategories.addAll(Collections.singleton("Ringtone"));
                                mDatabaseManager.insertSONGcatagorytable(2, "Festival", 1);
                                mDatabaseManager.insertSONGcatagorytable(7, "Dialogue", 1);
                                mDatabaseManager.insertSONGcatagorytable(8, "Ringtone", 1);
                            }
                            if (!seenCategories.contains(song.getString("Category"))) {
                                seenCategories.add(song.getString("Category"));
                                mDatabaseManager.insertSONGcatagorytable(song.getInt("Index Number"), song.getString("Category"), 1);
                            }
                        }

                        // Each song is stored whether or not its category was new. Single quotes
                        // in the title are doubled, which is how SQL escapes a quote inside a
                        // string literal. The Audio value fills two columns, and the duration is
                        // always "00:20".
                        mDatabaseManager.insertsong(song.getInt("ID"), song.getInt("Index Number"), song.getString("Title").replaceAll("'", "''"), song.getString("Audio"), song.getString("Audio"), "00:20");

                    }
                    android_2 = true;
                } catch (Exception je) {
                    je.printStackTrace();
                    Log.e("error", je.toString());
                    UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                    Toast.makeText(context, "Error: " + je.getMessage(), Toast.LENGTH_LONG).show();
                }

            } else {
                UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
            }

        }

    }

    /**
     * Called at the end of the particle chain, so songs load only after particles have been
     * stored. An empty SongApi makes new URL throw MalformedURLException, an IOException, and that
     * also ends in the no-internet dialog.
     */
    public static void CallTokenApi() {
        new HttpPostRequestSongs().execute(SongApi);
    }

    /**
     * Does nothing while video_token is the single space. Otherwise it clears the category and
     * main particle tables before the token request returns, so they stay empty if a later stage
     * fails. Each stage needs HTTP 200; any other code or a transport failure shows Unity's
     * no-internet dialog and sets android_2 true.
     */
    public static void LoadAppData() {
        Log.e("TAG", "All_array_data::1111::33333::::: ");
        if (video_token.equals(" "))
            return;
        // video_token is handed to APIClient.getClient to build the client for the token request.
        // video_cat takes that role for the category stage.
        apiInterface = APIClient.getClient(video_token).create(APIInterface.class);
        Log.e("TAG", "All_array_data::1111::::::: ");
        Call<Token_model> tokenCall = apiInterface.gettoken();
        mDatabaseManager.removecatagorytable();
        mDatabaseManager.removeparticletable_main();

        tokenCall.enqueue(new Callback<Token_model>() {
            @Override
            public void onResponse(Call<Token_model> call, Response<Token_model> response) {
                if (response.code() == 200) {
                    Token_model model = response.body();
                    // The token from the response becomes an Authorization value, for example
                    // "Bearer abc" for token "abc", and is sent with the category request.
                    String token = "Bearer " + model.getToken();

                    apiInterface = APIClient.getClient(video_cat).create(APIInterface.class);

                    Call<Cat_data> categoryCall = apiInterface.get_category(token);

                    categoryCall.enqueue(new Callback<Cat_data>() {
                        @Override
                        public void onResponse(Call<Cat_data> call, Response<Cat_data> response) {
                            if (response.code() == 200) {
                                Cat_data catlistmodel = response.body();
                                Log.e("TAG", "onComplete: " + catlistmodel.getData().size());
                                Log.e("TAG", "response::::: " + response);
                                // An "ALL" row with index 0 is inserted ahead of the server's
                                // categories, so it is always the first category row written.
                                mDatabaseManager.insertcatagorytable(0, "ALL", "", 1, "");
                                for (Cat_model category : catlistmodel.getData()) {
                                    Log.e("TAG", "catlistmodel1.getCategory():::::: " + category.getCategory());
                                    mDatabaseManager.insertcatagorytable(category.getIndexNumber(), category.getCategory(), category.getIcon(), 1, category.getIcon());
                                }
                                // This list is not cleared first, so a second successful load in
                                // one process appends the categories again.
                                All_array_datatheme.addAll(catlistmodel.getData());
                                if (loaddata) {
                                    loaddata = false;
                                    android_2 = false;
                                    UnityPlayer.UnitySendMessage("Main Camera", "LoadPreviewAndroidScreen", "Good Morning");
                                    android_2 = true;

                                }
                                // The particle chain starts only after the category stage
                                // succeeds, and it runs whether or not the preview message was
                                // sent.
                                Load_particle();
                            } else {
                                Log.i("server", "onFailure: ");
                                UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                                android_2 = true;
                            }
                        }

                        @Override
                        public void onFailure(Call<Cat_data> call, Throwable t) {
                            Log.i("server", "onFailure: " + t);
                            UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                            android_2 = true;
                        }
                    });


                } else {
                    Log.i("server", "onFailure: ");
                    UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                    android_2 = true;
                }
            }

            @Override
            public void onFailure(Call<Token_model> call, Throwable t) {
                Log.i("server", "onFailure: " + t);
                UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                android_2 = true;
            }
        });
    }

    /**
     * Runs the particle stage of the chain: token, particle categories, then one page of
     * particles, each needing HTTP 200. Failures show the no-internet dialog and, unlike
     * LoadAppData, leave android_2 unchanged.
     */
    public static void Load_particle() {
        // As in LoadAppData: nothing is requested until the endpoints have been read or fetched
        // (Retry on a first launch that began offline comes here before remote config answers).
        if (particle_token.equals(""))
            return;
        // Opens a new DatabaseManager from the static context, so setContext must have run.
        mDatabaseManager = new DatabaseManager(context);
        apiInterface = APIClient.getClient(particle_token).create(APIInterface.class);
        Log.e("TAG", "Load_particle::::: ");
        Call<Token_model> tokenCall = apiInterface.getparticletoken();
        // Both particle tables and the in-memory list are emptied before the token request is
        // made, so a failed request leaves them empty.
        mDatabaseManager.removeparticlecatagorytable();
        mDatabaseManager.removeparticletable();
        All_array_data = new ArrayList<>();
        tokenCall.enqueue(new Callback<Token_model>() {
            @Override
            public void onResponse(Call<Token_model> call, Response<Token_model> response) {
                if (response.code() == 200) {
                    Token_model model = response.body();
                    String token = "Bearer " + model.getToken();
                    apiInterface = APIClient.getClient(particle_cat).create(APIInterface.class);

                    Call<particlecat_data> categoryCall = apiInterface.get_particlecategory(token);

                    categoryCall.enqueue(new Callback<particlecat_data>() {
                        @Override
                        public void onResponse(Call<particlecat_data> call, Response<particlecat_data> response) {
                            if (response.code() == 200) {
                                particlecat_data catlistmodel = response.body();
                                Log.e("TAG", "onComplete::::: " + catlistmodel.getData().size());
                                for (particle_cat_model category : catlistmodel.getData()) {
                                    mDatabaseManager.insertParticlecatagorytable(category.getId(),
                                            category.getCategory(), category.getIcon());
                                }
                                apiInterface = APIClient.getClient(particle_data).create(APIInterface.class);
                                // Requests page mCurrentPage, with "0" as the second query value,
                                // using the same Authorization value as the category request.
                                Call<particle_data> particleCall = apiInterface.get_particle(token, String.valueOf(mCurrentPage), "0");
                                particleCall.enqueue(new Callback<particle_data>() {
                                    @Override
                                    public void onResponse(Call<particle_data> call, Response<particle_data> response) {
                                        if (response.code() == 200) {
                                            particle_data particles = response.body();
                                            Log.e("server", "onResponse: " + particles.getData().size());
                                            Loadpartil = false;
                                            All_array_data.addAll(particles.getData());
                                            // Loops over the whole list, which at this point holds
                                            // only this response's items. Only items with isOnline
                                            // 1 are stored. Names get their quotes doubled, and
                                            // the thumb address fills two columns.
                                            for (int i = 0; i < All_array_data.size(); i++) {
                                                if (All_array_data.get(i).getIsOnline() == 1) {
                                                    Loadpartil = true;
                                                    mDatabaseManager.insertparticle((All_array_data.get(i).getParticleID()),
                                                            (All_array_data.get(i).getParticleCategoryID()),
                                                            (All_array_data.get(i).getIsOnline()), (All_array_data.get(i).getParticleName()).replaceAll("'","''"),
                                                            (All_array_data.get(i).getParticlePrefabName()),
                                                            (All_array_data.get(i).getParticleThumb()),
                                                            (All_array_data.get(i).getParticleThumb()),
                                                            (All_array_data.get(i).getParticleURL()));
                                                    Log.e("TAG", "parivlce:::1111:::theme::44444::theme: " + All_array_data.get(i).getParticleID());
                                                }
                                            }
                                            // After storing, HomeActivity is told to read the
                                            // particle data and the song download starts.
                                            oneparticleget = true;
                                            HomeActivity.getparticledata(context);
                                            CallTokenApi();
                                        } else {
                                            Log.e("server", "onFailure: ");
                                            UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<particle_data> call, Throwable t) {
                                        Log.e("server", "onFailure: " + t);
                                        UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");

                                    }
                                });

                            } else {
                                Log.i("server", "onFailure: ");
                                UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                            }
                        }

                        @Override
                        public void onFailure(Call<particlecat_data> call, Throwable t) {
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

    /**
     * str must hold at least two items: the file path, and a marker compared to "ads" ignoring
     * case. Only when the marker matches does the intent carry "ads" set to 0. The "creation"
     * extra is always 1.
     */
    public void playerscreen(String[] str) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("filepath", str[0].toString());
        intent.putExtra("creation", 1);
        oncreation = false;
        if (str[1].equalsIgnoreCase("ads")) {
            intent.putExtra("ads", 0);
        }
        context.startActivity(intent);
    }

    /**
     * Opens this package's Play Store details page with ACTION_VIEW. startActivity throws when no
     * installed app can handle that address.
     */
    public void rateus() {
        Intent playstore = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        context.startActivity(playstore);
    }

    /**
     * Starts the store page and the player screen one after the other, with the same path and
     * "creation" extras as playerscreen but without the ads marker.
     */
    public void playerscreenrateus(String path) {
        rateus();
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("filepath", path);
        intent.putExtra("creation", 1);
        oncreation = false;
        context.startActivity(intent);
    }


    /**
     * Reads the download row for the video's id by column position: 4 themeid, 0 selectedThemeId,
     * 3 songname, 1 sound, 2 image. It then clears the crop images and sends the JSON to Unity's
     * CategoryManagement. Nothing is sent when the row is missing.
     */
    public static void getThemefav(Video_data datalist) {

        databaseHandler = new DatabaseHandler(AndroidPlugin.context);
        Cursor download = mDatabaseManager.getdownloads(datalist.getId());
        if (download.moveToFirst()) {
            try {
                JSONObject jsonAdd = new JSONObject();

                jsonAdd.put("themeid", download.getString(4));
                jsonAdd.put("selectedThemeId", download.getString(0));
                jsonAdd.put("songname", download.getString(3));
                jsonAdd.put("sound", download.getString(1));
                jsonAdd.put("image", download.getString(2));

                Log.e("TAG", "CardMa::::::jsonAdd::::: " + jsonAdd);

                mDatabaseManager.removecropimages();

                android_2 = false;
                UnityPlayer.UnitySendMessage("CategoryManagement", "OnLoadUserData", jsonAdd.toString());

            } catch (JSONException e) {
                Log.e("TAG", "CardMa::::::finally::eee::: " + e);
            }
        }
        if (download != null)
            download.close();
    }

    /**
     * Sends one category, the particle's own, holding every row of the particle table for that
     * category. Each DecryptedBundlePath is the downloaded file when a download row exists and its
     * URL still matches, and the remote particle_url otherwise. If the category row is missing, an
     * empty ParticalDetails is sent. Only LoadJson is called here.
     */
    public static void getParticles(particle_model particle) {
        try {
            JSONObject jsonAdd = new JSONObject();
            jsonAdd.put("name", "Magically");
            JSONArray particleDetails = new JSONArray();
            Cursor particletable, particle_cat;
            particletable = mDatabaseManager.featchParticletable(particle.getParticleCategoryID());
            Log.e("TAG", "parivlce::::::catobject::44444::cat: " + particletable);
            particle_cat = mDatabaseManager.getparticleCategorybyid(particle.getParticleCategoryID());
            if (particle_cat.moveToFirst()) {
                JSONObject jsonparticlecatobject = new JSONObject();
                jsonparticlecatobject.put("ParticleCatName", particle_cat.getString(particle_cat.getColumnIndex("category_name")));
                jsonparticlecatobject.put("ParticalCatImg", particle_cat.getString(particle_cat.getColumnIndex("icon_url")));
                Log.e("TAG", "parivlce::::::catobject::44444::2222222: " + jsonparticlecatobject);
                Log.e("TAG", "parivlce::::::catobject::44444::2222222: " + particle_cat.getString(particle_cat.getColumnIndex("category_name")));
                particletable.moveToFirst();
                JSONArray particalInfoarray = new JSONArray();
                do {
                    JSONObject jsonparticleobject = new JSONObject();
                    jsonparticleobject.put("UniqueIDNo", particletable.getInt(particletable.getColumnIndex("id")));
                    jsonparticleobject.put("BundlePath", particletable.getString(particletable.getColumnIndex("particle_url")));
                    Cursor particledata = mDatabaseManager.getparticledownloads(particletable.getInt(particletable.getColumnIndex("id")));
                    if (particledata.moveToFirst()) {
                        // Use the downloaded bundle only while its source URL is still current
                        if (mDatabaseManager.checkparticleurl(particledata.getInt(0), particletable.getString(particletable.getColumnIndex("particle_url")))) {
                            Log.e("TAG", "getParticles::00000:???:::::: " + particledata.getString(particledata.getColumnIndex("particle")));
                            jsonparticleobject.put("DecryptedBundlePath", particledata.getString(particledata.getColumnIndex("particle")));
                        } else {
                            Log.e("TAG", "getParticles:::11111:???:::: " + particletable.getString(particletable.getColumnIndex("particle_url")));
                            jsonparticleobject.put("DecryptedBundlePath", particletable.getString(particletable.getColumnIndex("particle_url")));
                        }
                    } else {
                        jsonparticleobject.put("DecryptedBundlePath", particletable.getString(particletable.getColumnIndex("particle_url")));
                    }
                    particledata.close();
                    jsonparticleobject.put("ImgPath", particletable.getString(particletable.getColumnIndex("thumb_url")));
                    jsonparticleobject.put("ThemeName", particletable.getString(particletable.getColumnIndex("theme_name")));
                    jsonparticleobject.put("prefbName", particletable.getString(particletable.getColumnIndex("prefab_name")));
                    particalInfoarray.put(jsonparticleobject);
                } while (particletable.moveToNext());
                jsonparticlecatobject.put("ParticalInfo", particalInfoarray);
                particleDetails.put(jsonparticlecatobject);
            }
            particle_cat.close();
            particletable.close();
            jsonAdd.put("ParticalDetails", particleDetails);
            android_2 = false;
            Log.e("TAG", "getParticles: " + jsonAdd.toString());
            UnityPlayer.UnitySendMessage("LoadJsonData", "LoadJson", jsonAdd.toString());
        } catch (JSONException je) {
            Log.e("error", je.toString());
        }
    }

    /**
     * Runs only when a current theme row exists. It then adds the file to the media index, records
     * a creation named by songname, or by the theme's fourth column when songname is empty, and
     * tells Unity's DIALOG that capture stopped. Single quotes are removed, not doubled: "Rock'n
     * Roll" is stored as "Rockn Roll".
     */
    public static void videoComplete(final String filepath) {
        Cursor currentTheme = mDatabaseManager.getcurrenttheme();
        if (currentTheme.moveToFirst()) {
            RefereshVideoList(context, filepath);
            if (songname.equalsIgnoreCase("")) {
                mDatabaseManager.insertcreation(currentTheme.getInt(0), currentTheme.getString(3).replaceAll("'", ""), filepath);
            } else {
                mDatabaseManager.insertcreation(currentTheme.getInt(0), songname.replaceAll("'", ""), filepath);
            }
            UnityPlayer.UnitySendMessage("DIALOG", "OnStopCapturing", "ads");
        }
        if (currentTheme != null)
            currentTheme.close();
    }

    /**
     * Sets songname from the current theme, then looks up that theme's main row by id. themeid,
     * selectedThemeId and songname come from named columns of that row; sound and image come from
     * the current theme's second and third columns. It clears crop images before sending to
     * CategoryManagement. Nothing is sent when either row is missing.
     */
    public static void getTheme() {
        Cursor currenttheme = mDatabaseManager.getcurrenttheme();
        if (currenttheme.moveToFirst()) {
            songname = currenttheme.getString(3).replaceAll("'", "");
            Log.e("TAG", "CardMa::::::songname::::: " + songname);
            Cursor download = mDatabaseManager.getthemebyidparticlemain(currenttheme.getInt(0));
            try {
                Log.e("TAG", "CardMa::::::theme:::theme:: " + currenttheme.getInt(0));
                Log.e("TAG", "CardMa::::::00000000000:::theme.moveToFirst():: " + download.moveToFirst());

                if (download.moveToFirst()) {
                    JSONObject jsonAdd = new JSONObject();
                    jsonAdd.put("themeid", download.getString(download.getColumnIndex("GameobjectName")));
                    jsonAdd.put("selectedThemeId", String.valueOf(download.getInt(download.getColumnIndex("Theme_Id"))));
                    jsonAdd.put("songname", download.getString(download.getColumnIndex("Theme_Name")));
                    jsonAdd.put("sound", currenttheme.getString(1));
                    jsonAdd.put("image", currenttheme.getString(2));
                    Log.e("TAG", "CardMa::::::jsonAdd::::: " + jsonAdd);
                    currenttheme.close();
                    mDatabaseManager.removecropimages();

                    android_2 = false;
                    UnityPlayer.UnitySendMessage("CategoryManagement", "OnLoadUserData", jsonAdd.toString());
                }
                if (download != null)
                    download.close();


            } catch (JSONException e) {
                Log.e("TAG", "CardMa::::::finally::eee::: " + e);
            }
        }
        if (currenttheme != null)
            currenttheme.close();
    }

    public static MediaCodec videoCodec;
    public static MediaCodec audioCodec;

    /**
     * These setters only store the codec references; this class does not configure or release
     * them.
     */
    public static void SetVideoCodec(MediaCodec codec) {
        videoCodec = codec;
    }

    public static void SetAudioCodec(MediaCodec codec) {
        audioCodec = codec;
    }

    public static void setVideoCheck() {
        videocheck = true;
    }

    public static void setAudioCheck() {
        audiocheck = true;
    }

    public static void setRfailedtrue() {
        rfailed = "true";
    }

    /**
     * Clearing the flag also resends the current theme to Unity through getTheme. The context
     * argument is not used.
     */
    public static void setRfailedfalse(Context context) {
        rfailed = "false";
        getTheme();
    }

    public static String getRfailed() {
        return rfailed;
    }

    /**
     * Adds the file to the media index as video/mp4 so gallery apps can list it. The completion
     * callback does nothing, and errors are only printed.
     */
    public static void RefereshVideoList(Context context, String path) {
        try {
            MediaScannerConnection.scanFile(context, new String[]
                    {path}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the app_banner drawable and writes it as a JPEG at quality 100 to LatestShare.jpg in
     * the Images folder, replacing any earlier file. GetImagePath already ends with a slash, so
     * the path has "//", which the filesystem treats as one separator. Write errors are only
     * printed.
     */
    public static void loadimage(Context context) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_banner);
        String savePath = GetImagePath() + "/LatestShare.jpg";
        File file = new File(
                savePath);
        try {
            OutputStream foutput = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, foutput);
            foutput.flush();
            foutput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ShowInter(Context mContext) {
    }



}
