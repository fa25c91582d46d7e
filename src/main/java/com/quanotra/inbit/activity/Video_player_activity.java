/*
 * Shows saved gallery videos as a vertical pager, one full screen per item, and lets the user
 * play, share, download or delete each one. The item list is read as JSON from shared preferences
 * and passed to Watch_Videos_Adapter, and PagerSnapHelper snaps scrolling to one row at a time.
 * Each time the scroll offset crosses into a new page, Set_Player binds that row's VideoView and
 * controls into fields that pausePlayer and resumePlayer act on, and the adapter's click callback
 * routes row buttons by view id. A wake lock taken in onCreate is released in onPause and taken
 * again in onResume. When a network is available, a native banner ad is requested, with a Google
 * unified native ad loaded into the frame as the fallback on error.
 */
package com.quanotra.inbit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.fav.WAStatus_gallery;
import com.quanotra.inbit.other.download_file_util;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Video_player_activity extends AppCompatActivity {

    private static final String TAG = "ExoPlayerActivity";

    private LinearLayoutManager layoutManager;
    VideoView videoView;
    ImageView playpause;
    CardView imagethumbframe;
    FrameLayout playframe;
    String videoUri;
    TextView toolbar;
    Watch_Videos_Adapter adapter;
    RecyclerView recylerview;
    /**
     * Raw list deserialized by Gson from the stored JSON; Set_Player casts each element to
     * WAStatus_gallery.
     */
    ArrayList product_list_data;

    /**
     * Path of the page Set_Player last bound; the top-level share and download buttons act on it.
     * It is static, so it is shared by every instance of this screen.
     */
    public static String currentVideoPath;
    /**
     * Row to open first, taken from the intent's "position" extra and passed to scrollToPosition.
     */
    int position = 0;

    RelativeLayout add_lay1;
    FrameLayout frameanim;
    public FrameLayout frmmain;

    FrameLayout downloadbutton, share_btn;

    public static final String KEY_VIDEO_URI = "video_uri";

    /**
     * playpase is true while the bound video is paused and is flipped by the playframe toggle,
     * pausePlayer, resumePlayer and Set_Player. downloadshow hides the top download button.
     * storagedownload is set on share and download clicks but not read in this class.
     */
    public static boolean storagedownload, downloadshow, playpase;
    public boolean share = false;


    SharedPreferences prefs = null;
    /**
     * Starts at -1 so the first page computed by onScrolled, including page 0, differs from it and
     * triggers Set_Player.
     */
    int currentPage = -1;
    private NativeAdLayout nativeAdLayoutmain;
    LinearLayout swip_lin, nointernet;

    private PowerManager.WakeLock mWakeLock;
    ImageView spinnerVideoDetails;

    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_activity);
        nointernet = findViewById(R.id.nointernet);
        Log.e("Event----", "bitvideo_maker_Video_player_activity");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseAnalytics.logEvent("bitvideo_maker_Video_player_activity", new Bundle());


        spinnerVideoDetails = findViewById(R.id.progressBar);
        Glide.with(this).asGif().load(R.raw.loader).centerCrop().into(spinnerVideoDetails);
        ImageView backhome = findViewById(R.id.backhome);
        backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        recylerview = findViewById(R.id.recylerview);
        swip_lin = findViewById(R.id.swip_lin);


        frameanim = findViewById(R.id.frameanim);

        // Keep screen on
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A dim screen lock keeps the display on during playback. ON_AFTER_RELEASE lets the screen
        // stay on a little longer once the lock is released. This lock is acquired without a
        // timeout; it is released while the screen is paused and taken again on resume.
        mWakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        // Acquired with no timeout; onPause releases it and onResume acquires it again only if it
        // is not already held.
        mWakeLock.acquire();


        recylerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Turns the pixel scroll offset into a page index, which holds only if every row
                // is exactly as tall as the RecyclerView. With a height of 1920, an offset of 3840
                // gives page 2. While scrolling forward from page 1, offsets up to 3839 still give
                // page 1, so the switch happens only once the next row's top is reached.
                int offset = recyclerView.computeVerticalScrollOffset();
                int height = recyclerView.getHeight();
                int page = offset / height;
                Log.e("llll.....", ".........2222....computeVerticalScrollOffset :: " + page);
                // Set_Player runs once per page change, not on every scroll pixel.
                if (page != currentPage) {
                    currentPage = page;
                    Set_Player(currentPage);
                }
            }
        });
        // Uses a separate preferences file that holds only the first-run flag.
        prefs = getSharedPreferences("com.sample.status.videostatusmaker123", MODE_PRIVATE);

        if (prefs.getBoolean("firstrun", true)) {
            // commit writes synchronously, so the swipe hint overlay shows on the first launch
            // only, for 3 seconds.
            prefs.edit().putBoolean("firstrun", false).commit();

            frameanim.setVisibility(View.VISIBLE);
            ImageView swipeanimation = findViewById(R.id.swipeanimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    frameanim.setVisibility(View.GONE);
                }
            }, 3000);

        }

        downloadbutton = findViewById(R.id.downloadbutton);
        toolbar = findViewById(R.id.toolbar);
        share_btn = findViewById(R.id.share_btn);


        videoUri = getIntent().getStringExtra(KEY_VIDEO_URI);

        // TypeToken keeps the generic List<WAStatus_gallery> type so Gson builds typed elements,
        // not maps.
        Type type = new TypeToken<List<WAStatus_gallery>>() {
        }.getType();
        SharedPreferences pref = getSharedPreferences("galleryvideo", MODE_PRIVATE);
        String product_data = pref.getString("product_list_data", "");
        Gson gson = new Gson();
        product_list_data = gson.fromJson(product_data, type);
        position = getIntent().getIntExtra("position", 0);

        // The default LinearLayoutManager is vertical, which the offset-to-page arithmetic in
        // onScrolled relies on.
        layoutManager = new LinearLayoutManager(this);
        recylerview.setLayoutManager(layoutManager);
        recylerview.setHasFixedSize(false);

        PagerSnapHelper mPagerSnapHelper;
        mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(recylerview);
        downloadshow = getIntent().getBooleanExtra("downloadshow", false);
        // Routes row clicks by the clicked view's id. share and download set the flags first, then
        // call the same helpers used elsewhere in this class.
        adapter = new Watch_Videos_Adapter(this, product_list_data, new Watch_Videos_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, WAStatus_gallery item, View v) {
                if (v.getId() == R.id.share_btn) {
                    share = true;
                    storagedownload = true;
                    sharemethod(item.getFilePath(), item.getFileName());
                } else if (v.getId() == R.id.downloadbutton) {
                    share = false;
                    storagedownload = true;
                    // If the file already exists at its destination path, the download button
                    // offers deletion of that saved copy instead of downloading again.
                    File file = new File(item.getDestPath());
                    if (file.exists()) {
                        v.setClickable(false);
                        deleteDownloadedFile(item.getDestPath(), v);
                    } else
                        downoloadmethod(item.getFilePath(), item.getFileName());

                } else if (v.getId() == R.id.deletebutton) {
                    v.setClickable(false);
                    deleteDownloadedFile(item.getFilePath(), v);
                } else if (v.getId() == R.id.setwallpaperbyn) {
                    shareOnWhatsapp(Video_player_activity.this, "", item.getFilePath());

                } else if (v.getId() == R.id.playframe) {
                    // Toggles playback: when paused, resume; otherwise pause. Both helpers also
                    // set playpase, so the explicit assignments here repeat that state.
                    if (playpase) {
                        playpase = false;
                        resumePlayer();
                    } else {
                        pausePlayer();
                        playpase = true;
                    }
                }
            }
        });


        // Stable ids let RecyclerView keep row views matched to items when notifyDataSetChanged is
        // called from Set_Player.
        adapter.setHasStableIds(true);

        recylerview.setAdapter(adapter);
        // Jumps without animation to the row the caller opened; the resulting layout pass reports
        // a scroll, and that makes onScrolled bind this row.
        recylerview.scrollToPosition(position);

        add_lay1 = findViewById(R.id.rel_add);
        frmmain = findViewById(R.id.frame);
        // Ads are requested only when isConnected reports an active, connected network; otherwise
        // the ad container keeps its layout default.
        if (isConnected()) {
            add_lay1.setVisibility(View.VISIBLE);
            nativeAdLayoutmain = findViewById(R.id.nativeAd);
            load_fb_small_native();
        }
        // A caller passing downloadshow=true hides the top download button, and it stays visible
        // otherwise.
        if (downloadshow) {
            downloadbutton.setVisibility(View.GONE);
        } else {
            downloadbutton.setVisibility(View.VISIBLE);
        }

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShareFile(currentVideoPath);
            }
        });
        downloadbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_file_util downloader = new download_file_util();
                // The file name is the text after the last slash: "/sdcard/Status/a.mp4" gives
                // "a.mp4". With no slash, lastIndexOf returns -1, so the whole path is used.
                downloader.downloadFile(currentVideoPath, currentVideoPath.substring(currentVideoPath.lastIndexOf("/") + 1), Video_player_activity.this);
            }
        });


        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also marks playpase true, so onResume's resumePlayer restarts the same video.
        pausePlayer();
        mWakeLock.release();
    }

    /**
     * Does nothing until Set_Player has bound a VideoView. The icon and flag change only when the
     * row's playpause view was also found.
     */
    private void pausePlayer() {
        if (videoView != null) {
            videoView.pause();
            if (playpause != null) {

                playpase = true;
                playpause.setImageResource(R.drawable.song_play_icon);
            }
        }
    }

    /**
     * Mirrors pausePlayer: it starts the bound VideoView, shows the pause icon and clears
     * playpase.
     */
    private void resumePlayer() {
        if (videoView != null) {
            videoView.start();
            if (playpause != null) {
                playpase = false;
                playpause.setImageResource(R.drawable.song_pause_icon);

            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen restarts the current page's video. Before any page is bound,
        // videoView is null and nothing happens. The wake lock is still held after onCreate.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        resumePlayer();
    }

    /**
     * Makes row i the current page: sets the toolbar title and currentVideoPath, loads the row's
     * VideoView, and stores its views in the fields that pausePlayer and resumePlayer act on. Row
     * i must already be laid out, because its views come from findViewByPosition.
     */
    public void Set_Player(int i) {
        Log.e("hhhhhhhhhhhhhh", "iiiiiiiiiii::::product_list_data:::::::::" + product_list_data.size());
        Log.e("hhhhhhhhhhhhhh", "iiiiiiiiiii:::::::::::::" + i);
        // The index comes from onScrolled's page arithmetic, so it must lie within the list.
        WAStatus_gallery item = (WAStatus_gallery) product_list_data.get(i);
        toolbar.setText(item.getFileName());
        currentVideoPath = item.getFilePath();
        // This only schedules a rebind, so findViewByPosition below still returns the row view
        // that is attached now.
        adapter.notifyDataSetChanged();
        View row = layoutManager.findViewByPosition(i);
        VideoView exoplayer_view = row.findViewById(R.id.exoplayerView);
        Uri uri = Uri.parse(currentVideoPath);
        //Setting height in below lines
        ViewGroup.LayoutParams layoutParams = exoplayer_view.getLayoutParams();
        // LayoutParams heights are in pixels, so the video view is set to 150 px tall.
        layoutParams.height = 150;
        exoplayer_view.setLayoutParams(layoutParams);
        exoplayer_view.setVideoURI(uri);
        exoplayer_view.requestFocus();
        // setVideoURI prepares the media asynchronously, so playback starts in onPrepared instead
        // of right after the call.
        exoplayer_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                exoplayer_view.start();
            }
        });

        // From here on pausePlayer and resumePlayer act on this row's VideoView; the field no
        // longer refers to the previous row's view.
        videoView = exoplayer_view;
        ImageView imagethumb = row.findViewById(R.id.imagethumb);
        imagethumbframe = row.findViewById(R.id.imagethumbframe);
        playframe = row.findViewById(R.id.playframe);
        playpause = row.findViewById(R.id.playpause);
        // The play overlay is hidden and the icon shows pause, which matches the video starting on
        // its own once prepared.
        playframe.setVisibility(View.GONE);
        playpause.setImageResource(R.drawable.song_pause_icon);
        playpase = false;
        Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        imagethumbframe.startAnimation(zoomIn);
        // loads image for that view.
        Glide.with(this)
                .load(item.getFilePath())
                .into(imagethumb);
        // When a video ends it scrolls to the next row; for example, when page 3 finishes, page 4
        // is requested, and onScrolled then calls Set_Player(4).
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playpause.setImageResource(R.drawable.song_play_icon);
                int next = currentPage + 1;
                Log.e(TAG, "onCompletion: " + next);
                recylerview.smoothScrollToPosition(next);
            }
        });
    }

    /**
     * fileName is not used; sharing goes through doShareFile with the path only.
     */
    public void sharemethod(String filePath, String fileName) {

        doShareFile(filePath);


    }

    /**
     * Sends the video directly to one fixed app package; imagePath is not used. If that app is not
     * installed, ActivityNotFoundException is caught and a toast is shown.
     */
    public void shareOnWhatsapp(Context context, String imagePath, String videoPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uriForFile = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(videoPath));
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), R.string.wa_not_found_msg, Toast.LENGTH_LONG).show();
            }
        } else {
            Uri uriFromFile = Uri.parse(new StringBuffer().append("file://").append(videoPath).toString());
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_STREAM, uriFromFile);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), R.string.wa_not_found_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //delete file from storage
    private void deleteDownloadedFile(final String filePath, final View button) {
        // Both buttons make the view clickable again. After a successful delete the activity
        // finishes, because the list it was built from still names or marks the removed file.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure want to Delete")
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        button.setClickable(true);
                        File file = new File(filePath);
                        // If delete returns false, nothing else happens: the dialog closes and the
                        // button is already clickable again.
                        if (file.delete()) {
                            finish();
                            Toast.makeText(Video_player_activity.this, "Delete sucessfully", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        button.setClickable(true);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Hands the path and name to download_file_util with this activity as the context; the copy
     * itself happens there.
     */
    public void downoloadmethod(String filePath, String fileName) {

        download_file_util downloader = new download_file_util();
        downloader.downloadFile(filePath, fileName, this);
    }

    //Method to share/send  file
    private void doShareFile(String filepath) {

        try {
            Uri imageUri;

            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filepath));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");

            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // The shared text adds the app name and a store link built from this package's name.
            intent.putExtra(Intent.EXTRA_TEXT, "Awesome Video status Found, check out now........." + getResources().getString(R.string.app_name) + "       https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(intent, "Share Video"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the com.facebook.ads native banner. On success it inflates the banner into
     * nativeAdLayoutmain, and on error it falls back to goog_small_native with frmmain as the
     * container. The ad object is final so the listener can read its assets once it has loaded.
     */
    public void load_fb_small_native() {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, AndroidPlugin.BITVIDEO_FB_Native_Banner);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("nativebanner", ".......video.......fail............" + adError.getErrorMessage());
                // The fallback uses a different container, frmmain, than the banner's
                // nativeAdLayoutmain.
                goog_small_native(Video_player_activity.this, frmmain);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                add_lay1.setBackgroundResource(R.drawable.ads_bg);
                // Clears any earlier view registration before registerViewForInteraction below
                // binds the new views.
                nativeBannerAd.unregisterView();
                Log.e("nativebanner", ".....video.........onAdLoaded............");

                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(Video_player_activity.this);
                // Inflate the Ad view.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fbnative_small, nativeAdLayoutmain, false);
                nativeAdLayoutmain.addView(adView);

                // Add the AdOptionsView
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(Video_player_activity.this, nativeBannerAd, nativeAdLayoutmain);
                // The container is emptied first so only one options view is ever shown.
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
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button count as ad clicks, while the icon
                // view is passed in as the ad's icon.
                nativeBannerAd.registerViewForInteraction(
                        adView, nativeAdIconView, clickableViews);
            }


            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeBannerAd.setAdListener(nativeAdListener);

        // Request an ad
        nativeBannerAd.loadAd();
    }


    /**
     * Loads one Google unified native ad into the given frame. On success the frame's children are
     * replaced by the filled ad view; on failure this only logs, so the frame keeps what it
     * already had.
     */
    private void goog_small_native(final Activity activity, final FrameLayout fl_adplaceholder) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, AndroidPlugin.BITVIDEO_google_small_native);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.e("nativebanner", ".....vidoplay.........onUnifiedNativeAdLoaded............");

                add_lay1.setBackgroundResource(R.drawable.ad_round22);
                // OnUnifiedNativeAdLoadedListener implementation.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.googlenative_small, null);
                populateAppInstallAdView(unifiedNativeAd, adView);
                fl_adplaceholder.removeAllViews();
                fl_adplaceholder.addView(adView);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("nativebanner", ".....videopla.........onAdFailedToLoad............");

            }
        })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Maps the layout's views to their ad asset roles first, because the getters used below return
     * only views that were registered this way. It then fills in text, icon and image, and hands
     * over the ad last.
     */
    public static void populateAppInstallAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) (adView.getBodyView())).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // The icon isn't guaranteed to be in every UnifiedNativeAd, so check before displaying it.
        if (nativeAd.getIcon() == null) {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
            // an ad has no icon.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        List<NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is shown; with an empty list the image view keeps its layout
        // default.
        if (images.size() > 0) {

            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());

        }
        // Tells the Google Mobile Ads SDK that populating the ad view is finished.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Returns true only if there is an active network that is both available and connected. A null
     * NetworkInfo or any exception gives false.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }

        return connected;
    }

}
