/*
 * Plays one saved video creation, identified by the "filepath" intent extra, and offers sharing,
 * deletion, a full-screen view, an occasional rating dialog and a small native ad. onCreate first
 * checks the database row and the file on disk; if either is missing it leaves through
 * onBackPressed before any player or view is bound. Otherwise it wires the buttons and starts
 * playback 100 ms later through setupvideo, whose render-start callback then shows the share
 * icons. The ad path tries a Facebook native banner first and falls back to a Google unified
 * native ad only when that fails. Static flags on AndroidPlugin are read and written here and
 * shared with other screens.
 */
package com.quanotra.inbit.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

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
import com.quanotra.inbit.R;
import com.quanotra.inbit.giraffeplayer.GiraffePlayer;
import com.quanotra.inbit.giraffeplayer.GiraffePlayerActivity;
import com.quanotra.inbit.giraffeplayer.IjkVideoView;
import com.quanotra.inbit.other.App;
import com.quanotra.inbit.other.DatabaseManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends AppCompatActivity {
    Context context;                    // current activity context object
    ImageView whatsapp, facebook, instagram, moreShare, back, home_back;        //initialization for imageview
    DatabaseManager manager;           //initialization for sqlite db helper.
    ProgressBar progressBar;             //initialization for progressbar.
    ImageView fullscreen;
    public FrameLayout frmmain;
    ImageView delete_viedo;
    ImageView background;
    /**
     * Backs the "rating_dialog" preferences file, whose only key used here is the "rate_now"
     * counter read by getinteger and written by setInt.
     */
    SharedPreferences ratingPreferences;
    private SharedPreferences.Editor editor;
    RelativeLayout add_lay1;
    private NativeAdLayout nativeAdLayoutmain;
    /**
     * Set once in onCreate from the intent; used as the database key, the file to delete and the
     * source for playback and every share URI.
     */
    String filepath;
    IjkVideoView videoView;           //initialization for videoview.
    GiraffePlayer player;                //initialization fro giraff player.
    RelativeLayout bottom_box;      //initialization for relativelayout.
    RelativeLayout videobox, bottomll;     //initialization for relativelayout.
    /**
     * True only while onPause has paused the video itself, so onResume restarts playback it
     * stopped and nothing else.
     */
    boolean pause = false;                //declare pause flag
    int model = 0;                //back navigation is skipped when model is 1
    int count = 0;
    NativeBannerAd nativeBannerAd;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so every view this activity inflates passes through
        // any ViewPump interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {  // call method when actiivty create
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        Log.e("Event----","bitvideo_maker_PlayerActivity");
        // Logs one analytics event each time the screen is created, whether or not the video is
        // later found.
        FirebaseAnalytics.getInstance(this).logEvent("bitvideo_maker_PlayerActivity", new Bundle());
        delete_viedo = findViewById(R.id.delete_viedo);
        home_back = findViewById(R.id.home_back);
        // The intent must carry a "filepath" string extra; the lookup below uses it as the key.
        filepath = getIntent().getExtras().getString("filepath");  //getting filepath on bundle.
        context = this;
        manager = new DatabaseManager(context);           //initialize database
        // Three outcomes follow: row found and file present (continue), row found but file gone
        // (remove the row and leave), or no row (leave).
        Cursor cursor = manager.getcreationbyfilepath(filepath);
        // Reset before playback so this inline player starts with the shared flag false.
        AndroidPlugin.oneparticleget = false;            //make default value for oneparticle videoplayer
        if (cursor.moveToFirst()) {               //cursor is used to portrait the db values.
            File videourl = new File(cursor.getString(cursor.getColumnIndex("filepath")));     // used to get the videourl
            // A row whose file was removed outside the app is dropped here, so the creation list
            // no longer lists it.
            if (!videourl.exists()) {
                manager.deletecreation(cursor.getString(cursor.getColumnIndex("filepath")));  //get filepath from db and delete vidio from db
                cursor.close();                                                       //and after that close cursor
                // finish() only schedules the close, so setup returns here rather than run on.
                onBackPressed();                                                   //and after that close activity
                return;
            } else
                cursor.close();  //if videourl exists this condition work.
        } else {
            // No matching row: the cursor is still closed before leaving, so nothing leaks on this
            // path.
            cursor.close();
            onBackPressed();
            return;
        }                             //else close cursor and click on onbackpressed
        videoView = findViewById(R.id.video_view);           //initialize video view
        bottom_box = findViewById(R.id.app_video_bottom_box);   //initialize relative view
        manager = new DatabaseManager(context);                              //initialize manager
        progressBar = findViewById(R.id.app_video_loading);   //initialize progress bar
        fullscreen = findViewById(R.id.app_video_fullscreen);    //initialize fullscreen imageview
        background = findViewById(R.id.player_background);
        videobox = findViewById(R.id.app_video_box);    //initialize videobox
        whatsapp = findViewById(R.id.ivVideoShareWhatsapp);   //initialize whatsapp button
        facebook = findViewById(R.id.ivVideoShareFb);       //initialize facebook button
        instagram = findViewById(R.id.ivVideoShareInsta);    //initialize instagram button
        moreShare = findViewById(R.id.ivVideoShareMore);     //initialize moreshare button
        back = findViewById(R.id.player_back_button);        //initialize back button
        // Must be assigned before Rateus runs, since getinteger and setInt read this field.
        ratingPreferences = getSharedPreferences("rating_dialog", MODE_PRIVATE);
        // The rating dialog is only considered when not arriving with AndroidPlugin.oncreation set
        // and while ratingonetime is still true; Rateus clears ratingonetime only once it actually
        // shows the dialog.
        if (!AndroidPlugin.oncreation) {
            if (AndroidPlugin.ratingonetime) {
                Rateus();
            }
        }
        // The same oncreation check decides the success toast, so a video opened with that flag
        // set shows neither the toast nor the rating dialog.
        if (!AndroidPlugin.oncreation) {
            Toast.makeText(context, "Video Create Successfully", Toast.LENGTH_SHORT).show();
        }
        // Created only after the early returns, so on those paths player and videoView stay null
        // and the null checks in onPause, onResume and onDestroy skip them.
        player = new GiraffePlayer(this);                               //initialize giraffe player
        // Goes to the creation list and finishes, so this player is not left on the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                            //on click back button and go to creation activity.
                startActivity(new Intent(context, CreationActivity.class));
                finish();
            }
        });
        delete_viedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletevideo();
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {        //on click whatsapp
            @Override
            public void onClick(View view) {
                shareVideoWhatsApp();
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {      //on click facebook
            @Override
            public void onClick(View view) {
                shareVideoFacebook();
            }
        });

        instagram.setOnClickListener(new View.OnClickListener() {         //on click instagram
            @Override
            public void onClick(View view) {
                shareVideoInsta();
            }
        });

        moreShare.setOnClickListener(new View.OnClickListener() {       // on click more share button.
            @Override
            public void onClick(View view) {
                shareVideoMore();
            }
        });
        // Goes to HomeActivity instead of the creation list, also finishing this screen.
        home_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HomeActivity.class));
                finish();
            }
        });
        // The inline player is stopped first so the same file is not played twice while
        // GiraffePlayerActivity plays it with the "fillParent" scale type.
        fullscreen.setOnClickListener(new View.OnClickListener() {       // on click fullscreen button
            @Override
            public void onClick(View view) {
                player.stop();
                GiraffePlayerActivity.configPlayer(PlayerActivity.this).
                        setScaleType("fillParent").play(filepath);         //play fullscreen videos
            }
        });
        // Playback starts from a Handler on the main thread 100 ms after onCreate returns, not
        // inside onCreate itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupvideo();
            }
        }, 100);

        add_lay1 = findViewById(R.id.add_lay);
        frmmain = findViewById(R.id.frame);

        // Ads are requested only when a network is reported; offline, add_lay1 keeps its layout
        // visibility and no load is made.
        if (isConnected(this)) {
            add_lay1.setVisibility(View.VISIBLE);
            nativeAdLayoutmain = findViewById(R.id.nativeAd);
            load_fb_small_native();
        }
    }

    /**
     * Returns false when the service lookup throws or no active network exists; a network still
     * connecting counts as connected.
     */
    public boolean isConnected(Context context) {
        NetworkInfo activeNetwork = null;
        try {
            activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Loads the Facebook native banner; on error the callback hands over to goog_small_native,
     * which fills frmmain instead of nativeAdLayoutmain.
     */
    public void load_fb_small_native() {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, AndroidPlugin.BITVIDEO_FB_Native_Banner);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                goog_small_native(PlayerActivity.this, frmmain);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Unregisters any earlier view binding before the freshly inflated layout is
                // registered below; the layout is inflated without attaching and then added to
                // nativeAdLayoutmain.
                add_lay1.setBackgroundResource(R.drawable.ads_bg);
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(PlayerActivity.this);
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fbnative_small, nativeAdLayoutmain, false);
                nativeAdLayoutmain.addView(adView);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The ad-choices view is put at index 0 of the emptied container, so it is the
                // only child there.
                AdOptionsView adOptionsView = new AdOptionsView(PlayerActivity.this, nativeBannerAd, nativeAdLayoutmain);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
                // Only the title and the call-to-action button are clickable; the icon view is
                // passed to the SDK separately.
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
     * Returns 0 when the key has never been written, which Rateus treats as "not yet rated".
     */
    public int getinteger(String key) {
        return ratingPreferences.getInt(key, 0);
    }

    /**
     * commit writes synchronously, so a later getinteger within the same visit already sees the
     * new value.
     */
    public void setInt(String key, int value) {
        editor = ratingPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * nextInt(2) yields 0 or 1, so an eligible visit shows the dialog about half the time. For
     * example, rate_now 0 and a draw of 1 shows it; a draw of 0 shows nothing and leaves
     * ratingonetime true, so the next visit tries again.
     */
    private void Rateus() {
        Random random = new Random();
        int nextnumber = random.nextInt(2);
        Log.e("TAG", "Rateus::: " + nextnumber);
        if (nextnumber == 1 && getinteger("rate_now") < 1) {
            final Dialog dialog = new Dialog(PlayerActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rate_gallery);
            final RatingBar ratingBar = dialog.findViewById(R.id.iv_rate_us);
            ImageView ivemojirating;
            ivemojirating = dialog.findViewById(R.id.angry_image);
            App.Alphaanimation(ivemojirating, this);
            TextView btncancel = dialog.findViewById(R.id.tvCancel);
            final TextView rateButton = dialog.findViewById(R.id.tvRate);
            TextView share = dialog.findViewById(R.id.tvshare);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Recolors the rate button as stars change: primary color at zero stars, white once at
            // least one star is set.
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (ratingBar.getRating() <= 0) {
                        rateButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        rateButton.setTextColor(getResources().getColor(R.color.white));
                        rateButton.setEnabled(true);
                    }
                }
            });
            // Shares a plain-text chooser message made of the app name and its store listing
            // address built from the package name.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sharebody = getResources().getString(R.string.app_name);
                    Intent shareintent = new Intent(Intent.ACTION_SEND);
                    shareintent.setType("text/plain");
                    shareintent.putExtra(Intent.EXTRA_SUBJECT, sharebody);
                    String sharesub = getResources().getString(R.string.app_name) + "  ";
                    String sharelink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareintent.putExtra(Intent.EXTRA_TEXT, sharesub + sharelink);
                    startActivity(Intent.createChooser(shareintent, "choose one"));
                }
            });
            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.Alphaanimation(v, PlayerActivity.this);
                    // Zero stars only shows a toast and keeps the dialog open; any rating
                    // dismisses it and continues.
                    if (ratingBar.getRating() == 0) {
                        Toast.makeText(PlayerActivity.this, "Please select rating stars", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        // Incrementing rate_now to 1 or more makes the "rate_now" < 1 check in
                        // Rateus fail, so the dialog never appears again.
                        count = getinteger("rate_now") + 1;
                        Log.e("sssssssssssss", "setOnClickListener::::" + getinteger("rate_now"));
                        setInt("rate_now", count);
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            Toast.makeText(PlayerActivity.this, "Thanks For Rating...", Toast.LENGTH_SHORT).show();
                            // Opens the store page with ACTION_VIEW; if no app handles it,
                            // ActivityNotFoundException is caught and a toast is shown instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(PlayerActivity.this, "Not found app ", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            // Cleared just before showing, so the dialog is offered at most once while this shared
            // flag stays false.
            AndroidPlugin.ratingonetime = false;
            dialog.show();
        }
    }

    /**
     * Fallback ad: builds an AdLoader for the Google native unit and, on load, replaces whatever
     * frmlaymain holds with the populated view. Load failures are ignored, so if both networks
     * fail no ad appears.
     */
    private void goog_small_native(final Activity context, final FrameLayout frmlaymain) {
        AdLoader.Builder builder = new AdLoader.Builder(context, AndroidPlugin.BITVIDEO_google_small_native);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                add_lay1.setBackgroundResource(R.drawable.ad_round22);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) context.getLayoutInflater()
                        .inflate(R.layout.googlenative_small, null);
                // Assets are bound before the view is added to the frame, so it is complete when
                // first laid out.
                populateAppInstallAdView(unifiedNativeAd, adView);
                frmlaymain.removeAllViews();
                frmlaymain.addView(adView);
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
     * Assigns the asset views by id, fills headline, body and call to action, and calls
     * setNativeAd last so the SDK ties the ad to views already filled.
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
        // A missing icon is hidden as INVISIBLE, keeping its space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        List<NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is shown; an empty list leaves the image view as the layout defines
        // it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Asks for confirmation; "no" passes a null listener, so the dialog just closes and nothing is
     * deleted.
     */
    public void deletevideo() {
        new AlertDialog.Builder(context)
                .setTitle("Delete Creation")
                .setMessage("Are you sure you want to delete this creation?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The file is removed only if present, but the database row is removed
                        // either way, and onBackPressed then returns to the creation list.
                        if (new File(filepath).exists()) {
                            new File(filepath).delete();
                        }
                        manager.deletecreation(filepath);
                        onBackPressed();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * The duration is forced to 1000 ms whatever the animation resource sets.
     */
    private void setPopinAnimation(View v) {
        Animation popinAnimation = AnimationUtils.loadAnimation(context, R.anim.pop_in);
        popinAnimation.setDuration(1000);
        v.startAnimation(popinAnimation);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped when already paused, and when setup was abandoned and videoView is null.
        if (!pause) {          //on pause work make sure pause flag is false if not so
            if (videoView != null) {          //videoview not null
                videoView.pause();           // pause videoview
                pause = true;             //pause now become true
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Player controls are hidden before restarting, so the video resumes without its overlay.
        if (pause && videoView != null) {     //if pause and videoview is not null
            if (player != null)                //if giraffe player is not null
                player.uigone();               //hide player controls
            videoView.start();               //start videoview
            pause = false;                    //make pause false
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player, then pauses Glide requests on the application context only when
        // AndroidPlugin accepts that context.
        super.onDestroy();
        if (player != null)
            player.onDestroy();

        if (AndroidPlugin.isValidContextForGlide(getApplicationContext())) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }


    /**
     * Starts playback of filepath and sets the "fitXY" scale type. The info listener waits for
     * MEDIA_INFO_VIDEO_RENDERING_START, the first rendered frame, before hiding the spinner and
     * showing the share icons.
     */
    public void setupvideo() {
        player.play(filepath);                   //play video from filepath
        player.setScaleType("fitXY");
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {  // set method when video is on info or some change occure
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);        //if progress bar is visible then don't show progressbar
                    }
                    // This layout listener is never removed, so on every later layout pass it
                    // resizes videobox to the video view's measured width, centered horizontally.
                    videoView.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                                      ViewTreeObserver.OnGlobalLayoutListener() {
                                                                                          @Override
                                                                                          public void onGlobalLayout() {
                                                                                              RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(videoView.getMeasuredWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                                                              relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                                                                              videobox.setLayoutParams(relParams);
                                                                                              videobox.setGravity(Gravity.CENTER);
                                                                                          }
                                                                                      });
                    // The share icons are loaded and animated only after the first frame renders,
                    // so they appear together with the video.
                    if (AndroidPlugin.isValidContextForGlide(context)) {
                        Glide.with(context).load(R.drawable.whtasapp).into(whatsapp);
                        Glide.with(context).load(R.drawable.instagram).into(instagram);
                        Glide.with(context).load(R.drawable.facebook).into(facebook);
                        Glide.with(context).load(R.drawable.more).into(moreShare);
                        Glide.with(context).load(R.drawable.home_back_button).into(back);
                    }
                    setPopinAnimation(whatsapp);
                    setPopinAnimation(instagram);
                    setPopinAnimation(facebook);
                    setPopinAnimation(moreShare);
                }
                // Returning false marks the info event as not handled by this listener.
                return false;
            }
        });
    }

    /**
     * Shares the video to one app, fixed by setPackage. The FileProvider authority is the package
     * name plus ".fileprovider", and the read-permission flag lets the receiving app open the
     * content URI. If that app is absent, ActivityNotFoundException becomes a toast.
     */
    public void shareVideoWhatsApp() {        //share video to whatsapp
        Uri videoURI = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(filepath)); //get videouri
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.setPackage("com.whatsapp");//set whatsapp app
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

        share.putExtra(Intent.EXTRA_TEXT, "Spoof Bit Master  : Particle.ly Video Maker\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, videoURI);

        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same intent as shareVideoWhatsApp, with a different target package and a longer toast on
     * failure.
     */
    public void shareVideoFacebook() {                          //share video on facebook
        Uri videoURI = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(filepath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.setPackage("com.facebook.katana");
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "Spoof Bit Master  : Particle.ly Video Maker\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, videoURI);
        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Facebook have not been installed.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same pattern again, targeting another single app package with a long toast when it is not
     * installed.
     */
    public void shareVideoInsta() {
        Uri videoURI = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(filepath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.setPackage("com.instagram.android");
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "Spoof Bit Master  : Particle.ly Video Maker\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, videoURI);
        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Instagram have not been installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * No package is set, so the system chooser lists every app accepting video; unlike the
     * single-app shares this call has no catch.
     */
    public void shareVideoMore() {                       //share video to all apps
        Uri videoURI = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(filepath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "Spoof Bit Master  : Particle.ly Video Maker\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, videoURI);
        startActivity(Intent.createChooser(share, "Share Video")); //show app chooser
    }


    @Override
    public void onBackPressed() {                  // on back pressed
        // With model equal to 1 nothing runs here, so back is ignored. This method is also the
        // exit path from onCreate's early returns and from deletevideo.
        if (model != 1) {                            // if model is not equal to 1
            Intent home = new Intent(context, CreationActivity.class); //go to creation activity
            startActivity(home);                        // start that activity
            finish();                                  //finish this activity
        }
    }
}
