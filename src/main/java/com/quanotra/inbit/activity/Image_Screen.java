/*
 * Shows a swipeable full-screen viewer for a list of gallery items (images or .mp4 files), along
 * with actions on the item on screen: send it to one fixed app, share it through a chooser,
 * download or delete a saved copy, or delete the file itself. newIntent starts the activity and
 * stores the whole list as JSON in the "galleryimage" preferences; onCreate reads it back and uses
 * the "pos" extra to pick the first page, so the list must be stored by the time onCreate runs.
 * The field mStatus holds the item currently shown and is replaced on every page change, and each
 * button handler reads it when clicked. Native ads load only when a network is active, with a
 * Facebook native banner tried first and a Google unified native ad as the fallback.
 */
package com.quanotra.inbit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.fav.WAStatus_gallery;
import com.quanotra.inbit.other.ZoomOutPageTransformer;
import com.quanotra.inbit.other.download_file_util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the inline listeners set in onCreate, the activity is itself the click listener for the
 * four bottom-layout views that setClickListeners wires up.
 */
public class Image_Screen extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "Image_Screen";
    Animation animZoomOut;
    Animation zoomin;
    FrameLayout setwallpaperbyn,share_btn, deletbtn, downloadbutton;
    ImageView downloadbtn, imagethumb;
    public String path1;
    /**
     * Deserialized in onCreate from the JSON that newIntent stored; page i of either pager adapter
     * shows Picture_List.get(i).
     */
    public ArrayList<WAStatus_gallery> Picture_List;
    LinearLayout swip_lin, bottommwenu;
    public String path2;
    String path;
    image_adapter adapter;
    ViewPager viewPager;
    public ArrayList<Parcelable> wallpaper_list;

    /**
     * Source tag from the "who_is" extra; it decides whether the download button or the delete
     * button is shown.
     */
    private String mWhoIs = "";
    /**
     * First read from the "status_info" extra only to set the toolbar title, then replaced by
     * Picture_List.get(pos) and again on every page change, so the click handlers always act on
     * the page on screen.
     */
    private WAStatus_gallery mStatus;
    private LinearLayout mLayoutBottom;
    private ImageView mImgIcDownload, mImgIcShare, mImgStatusThumb, mImgIcPlay;

    RelativeLayout add_lay1;
    public FrameLayout frm;
    FrameLayout frameanim;
    private NativeAdLayout nativeAdLayout;


    CardView imagethumbframe;
    int lastPosition = 0;

    SharedPreferences prefs = null;
    boolean sharebtn = false;
    /**
     * The list goes to SharedPreferences as JSON under "wallpaper_list" rather than into the
     * intent; only the position, the source tag and the tapped item travel as extras.
     * startActivity only queues the launch, and commit() writes synchronously, so the JSON is
     * stored by the time this method returns.
     */
    public static void newIntent(ArrayList<WAStatus_gallery> wallpaper_list, Context context, WAStatus_gallery paramStatus, String whois, int pos) {
        String json = new Gson().toJson(wallpaper_list);
        final Intent intent = new Intent(context, Image_Screen.class);
        intent.putExtra("pos", pos);
        intent.putExtra("who_is", whois);
        intent.putExtra("status_info", paramStatus);
        context.startActivity(intent);

        SharedPreferences pref = context.getSharedPreferences("galleryimage", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("wallpaper_list", json);
        editor.commit();
    }

    /**
     * Start index from the "pos" extra, defaulting to 0; it must be a valid index into
     * Picture_List.
     */
    int pos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__screen);

        TextView toolbar = findViewById(R.id.toolbar);


        // Empty bundle, so the analytics event is logged without parameters.
        Bundle bundle = new Bundle();
        Log.e("Event----", "bitvideo_maker_Image_Screen ");

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("bitvideo_maker_Image_Screen", bundle);

        swip_lin = findViewById(R.id.swip_lin);
        frameanim = findViewById(R.id.frameanim);
        bottommwenu = findViewById(R.id.bottommwenu);

        ImageView backimage = findViewById(R.id.backhome);
        backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The "firstrun1" flag is committed as false before the hint appears, so the swipe hint
        // shows only in an onCreate where the flag is still unset.
        prefs = getSharedPreferences("com.example.status.videostatusmaker1",
                MODE_PRIVATE);
        if (prefs.getBoolean("firstrun1", true)) {
            prefs.edit().putBoolean("firstrun1", false).commit();
            // first run: show the swipe hint for a few seconds
            frameanim.setVisibility(View.VISIBLE);

            ImageView swipeanimation = findViewById(R.id.swipeanimation);
            Glide.with(Image_Screen.this).load(R.drawable.swipeleftright_btn).placeholder(R.drawable.swipeleftright_btn).centerCrop().into(swipeanimation);

            // Hides the hint after 4000 ms; new Handler() binds to the looper of the thread
            // running onCreate, so the Runnable runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    frameanim.setVisibility(View.GONE);

                }
            }, 4000);
        }


        downloadbtn = findViewById(R.id.downloadbtn);
        downloadbutton = findViewById(R.id.downloadbutton);

        setwallpaperbyn = findViewById(R.id.setwallpaperbyn);
        deletbtn = findViewById(R.id.deletbtn);
        imagethumb = findViewById(R.id.imagethumb);
        share_btn = findViewById(R.id.share_btn);

        // Resolves to the app-named folder inside the external Downloads directory; of the methods
        // shown, only makeFilename reads it.
        song_dw_path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + getResources().getString(R.string.app_name);

        // Must run after setContentView, because init looks up the bottom-layout views and
        // registers this activity as their click listener.
        init();

        add_lay1 = findViewById(R.id.rel_add);
        frm = findViewById(R.id.frame);

        // The ad container stays hidden unless isConnected reports an active, available
        // connection; load_fb_small_native needs nativeAdLayout, which is looked up here first.
        if (isConnected()) {
            add_lay1.setVisibility(View.VISIBLE);

            nativeAdLayout = findViewById(R.id.nativeAd);
            load_fb_small_native();

        }

        imagethumbframe = findViewById(R.id.imagethumbframe);
        animZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

        // zoomin and animZoomOut each start the other when they end, so the thumbnail keeps
        // pulsing in and out for as long as the view is animated.
        imagethumbframe.startAnimation(zoomin);

        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imagethumbframe.startAnimation(animZoomOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animZoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imagethumbframe.startAnimation(zoomin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Intent intent = getIntent();
        mWhoIs = intent.getStringExtra("who_is");
        // The cast needs WAStatus_gallery to be Serializable, which matches how newIntent puts it
        // with putExtra.
        mStatus = (WAStatus_gallery) getIntent().getSerializableExtra("status_info");
        toolbar.setText(mStatus.getFileName());
        pos = getIntent().getIntExtra("pos", 0);

        // The anonymous TypeToken subclass keeps the generic element type at runtime; without it
        // Gson cannot tell that the elements should be WAStatus_gallery objects.
        Type type = new TypeToken<List<WAStatus_gallery>>() {
        }.getType();

        SharedPreferences pref = getSharedPreferences("galleryimage", MODE_PRIVATE);
        // Depends on newIntent having stored the list; the index pos is then used directly on it.
        Picture_List = new Gson().fromJson(pref.getString("wallpaper_list", ""), type);

        Glide.with(this).load(Picture_List.get(pos).getFilePath()).into(imagethumb);

        Log.e("hhhhhhhhhhhhhh", "onPageSelected:pos::::" + pos);
        viewPager = findViewById(R.id.viewpager);

        adapter = new image_adapter(Image_Screen.this);
        // The adapter is chosen once, from the start item only. If its path contains ".mp4", every
        // page goes through MyAdapter fragments; otherwise every page goes through image_adapter,
        // which shows its own video controls for .mp4 pages. For example, a list opened on an
        // image at pos 2 uses image_adapter even for video items at other positions.
        if (Picture_List.get(pos).getFilePath().contains(".mp4")) {

            MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), Picture_List);
            viewPager.setAdapter(myAdapter);

        } else {
            viewPager.setAdapter(adapter);
        }

        // The true argument draws pages in reverse order while ZoomOutPageTransformer scales and
        // fades them during a swipe.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Called after setAdapter so that the index is within getCount; the page listener is added
        // further down, so it does not see this initial selection.
        viewPager.setCurrentItem(pos);

        Log.e("hhhhhhhhhhhhhh", "viewPager:pos::::" + viewPager.getCurrentItem());


        // Items from the statuses location or the "wallpaper" source can be downloaded; every
        // other source gets the delete button, which removes the file itself.
        if (mWhoIs.equals(Whasapp_status_act.WHATSAPP_STATUSES_LOCATION) || mWhoIs.equals("wallpaper")) {
            downloadbutton.setVisibility(View.VISIBLE);
            deletbtn.setVisibility(View.GONE);
        } else {
            downloadbutton.setVisibility(View.GONE);
            deletbtn.setVisibility(View.VISIBLE);
        }

        // Because the listener does not fire for the initial page, this repeats the onPageSelected
        // logic by hand: the icon shows delete when a saved copy already exists at getDestPath,
        // and download otherwise.
        mStatus = Picture_List.get(pos);
        if (new File(mStatus.getDestPath()).exists()) {
            downloadbtn.setImageResource(R.drawable.delete_button);
        } else {
            downloadbtn.setImageResource(R.drawable.song_download);
        }

        // Sends the current item's file through shareOnWhatsapp; the first path argument is passed
        // empty.
        setwallpaperbyn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnWhatsapp(Image_Screen.this, "", mStatus.getFilePath());
            }
        });

        downloadbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same button toggles between two actions depending on whether the saved copy
                // exists when the button is clicked.
                if (new File(mStatus.getDestPath()).exists()) {
                    // This stays unclickable while the confirm dialog is open; both dialog buttons
                    // make it clickable again. The saved copy is what goes, not the status.
                    downloadbutton.setClickable(false);
                    deleteDownloadedFile(mStatus.getDestPath());
                } else {
                    // The icon switches to delete as soon as downloadFile is called; the result of
                    // the download is not checked here.
                    download_file_util downloadfile = new download_file_util();
                    downloadfile.downloadFile(mStatus.getFilePath(), mStatus.getFileName(), Image_Screen.this);
                    downloadbtn.setImageResource(R.drawable.delete_button);
                }

            }
        });

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sharebtn is set on each share tap; doShareFile shares the source path, not the
                // downloaded copy.
                sharebtn = true;
                doShareFile(mStatus.getFilePath());

            }
        });

        // Unlike the download button's delete, this removes the file at getFilePath; after
        // confirmation and a successful delete, the activity finishes.
        deletbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until either button of the confirm dialog in deleteDownloadedFile makes
                // it clickable again.
                deletbtn.setClickable(false);
                deleteDownloadedFile(mStatus.getFilePath());

            }
        });


        // Only selection matters here; the two scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.e("hhhhhhhhhhhhhh", "onPageSelected:::::" + position);


                // Resetting mStatus here is what makes the share, download and delete handlers act
                // on the page now on screen.
                mStatus = Picture_List.get(position);
                toolbar.setText(mStatus.getFileName());
                if (new File(mStatus.getDestPath()).exists()) {
                    downloadbtn.setImageResource(R.drawable.delete_button);
                } else {
                    downloadbtn.setImageResource(R.drawable.song_download);
                }

                Glide.with(Image_Screen.this).load(mStatus.getFilePath()).into(imagethumb);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    public void shareOnWhatsapp(Context context, String imgPath, String videoPath) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile needs the path to lie under a root that is configured for this
            // authority; it runs outside the try, so only ActivityNotFoundException is handled.
            Uri uri = FileProvider.getUriForFile(context,
                    getPackageName() + ".fileprovider", new File(videoPath));

            try {
                Intent files = new Intent(Intent.ACTION_SEND);
                files.setType("*/*");
                files.setPackage("com.whatsapp");
                files.putExtra(Intent.EXTRA_STREAM, uri);
                files.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(files);

            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), R.string.wa_not_found_msg,
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            StringBuffer pathBuffer = new StringBuffer();
            pathBuffer.append("file://");
            pathBuffer.append(videoPath);
            Uri uri = Uri.parse(pathBuffer.toString());
            try {
                Intent files = new Intent(Intent.ACTION_SEND);
                files.setType("*/*");
                files.setPackage("com.whatsapp");
                files.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(files);

            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), R.string.wa_not_found_msg,
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    //set wallpaper option
    public void setwallpaper(final Context mContext) {
        // Offers home, lock, both and cancel choices. Each choice shows the loading dialog and
        // then writes the wallpaper in a Runnable posted 400 ms later on the same looper, so the
        // dialog can draw before setStream runs.
        final BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sheet.setCancelable(true);
        sheet.setContentView(R.layout.set_wallpaper_view);

        TextView homescreen = sheet.findViewById(R.id.homescreen);
        TextView lockscreen = sheet.findViewById(R.id.lockscreen);
        TextView both = sheet.findViewById(R.id.both);
        TextView cancle = sheet.findViewById(R.id.cancle);
        sheet.show();

        // Not cancelable, so only the posted Runnable dismisses it, on both the success and the
        // failure path.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ads_show_dialog);
        dialog.setCancelable(false);
        ImageView loading = dialog.findViewById(R.id.loading);
        TextView adsload = dialog.findViewById(R.id.adsload);
        adsload.setText("Loading... ");
        Glide.with(mContext).asGif()
                .load(R.raw.loader)
                .centerCrop().into(loading);
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
        // The file is fixed from mStatus when setwallpaper is called, so a page swipe while the
        // sheet is open does not change which file gets written.
        final File file = new File(mStatus.getFilePath());
        homescreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // From N on, flags can target one screen: FLAG_SYSTEM is the home screen,
                        // the null crop hint uses the whole image, and true allows backup. Older
                        // versions have no flags, so the home choice calls plain setStream(in).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try (FileInputStream in = new FileInputStream(file)) {
                                wallpaperManager.setStream(in, null, true, WallpaperManager.FLAG_SYSTEM);
                                dialog.dismiss();
                                sheet.dismiss();
                            } catch (IOException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                Toast.makeText(mContext, "Set Wallpaper Failed", Toast.LENGTH_SHORT).show();
                                // The return skips the success toast; the sheet stays open on
                                // failure so the user can choose again.
                                return;
                            }
                        } else {
                            try (FileInputStream in = new FileInputStream(file)) {
                                wallpaperManager.setStream(in);
                                dialog.dismiss();
                                sheet.dismiss();
                            } catch (IOException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                Toast.makeText(mContext, "Set Wallpaper Failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        Toast.makeText(mContext, "Set Wallpaper Sucessfully", Toast.LENGTH_SHORT).show();
                    }
                }, 400);


            }
        });

        lockscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same pattern as the home choice but with FLAG_LOCK; below N there are no
                        // flags, so the lock choice falls back to the same plain setStream(in)
                        // call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try (FileInputStream in = new FileInputStream(file)) {
                                wallpaperManager.setStream(in, null, true, WallpaperManager.FLAG_LOCK);
                                dialog.dismiss();
                                sheet.dismiss();
                            } catch (IOException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                Toast.makeText(mContext, "Set Wallpaper Failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            try (FileInputStream in = new FileInputStream(file)) {
                                wallpaperManager.setStream(in);
                                dialog.dismiss();
                                sheet.dismiss();
                            } catch (IOException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                Toast.makeText(mContext, "Set Wallpaper Failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        Toast.makeText(mContext, "Set Wallpaper Sucessfully", Toast.LENGTH_SHORT).show();
                    }
                }, 400);

            }
        });


        both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This choice calls setStream(in) without flags on every API level, so it
                        // also runs without a version check.
                        try (FileInputStream in = new FileInputStream(file)) {
                            wallpaperManager.setStream(in);
                            sheet.dismiss();
                            dialog.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Toast.makeText(mContext, "Set Wallpaper Failed", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Toast.makeText(mContext, "Set Wallpaper Sucessfully", Toast.LENGTH_SHORT).show();
                    }
                }, 400);
            }
        });
        // Cancel only closes the sheet; the loading dialog was never shown along this path.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
    }


    /**
     * Set in onCreate before any method reads it.
     */
    String song_dw_path;

    /**
     * Builds an absolute path inside song_dw_path; for "a.jpg" this gives the app folder in
     * Downloads plus "/a.jpg". mkdirs creates any missing parent folders, and its false result for
     * an existing folder is ignored; the returned path does not have to exist yet.
     */
    private String makeFilename(String filename) {
        File folder = new File(song_dw_path + "/");
        folder.mkdirs();
        File file = new File(folder, "" + filename);
        if (file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.e("ANDRO_ASYNC", "file2.getAbsolutePath() : " + file.getAbsolutePath());

        return file.getAbsolutePath();
    }


    /**
     * Builds each page from pager_item_wp: an image page loads through Glide, and a page whose
     * path contains ".mp4" keeps the VideoView with a play button. The inflated root view itself
     * is returned as the page key.
     */
    class image_adapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        /**
         * These fields are overwritten in every instantiateItem and by a tap on a page's play
         * button, so they hold the views of the page last tapped (or else last built); pausevideo,
         * play, onPause and onStop act on that one.
         */
        ImageView play_btn;
        VideoView videoview;

        public image_adapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            // Reads the activity's list, so it has to be loaded before the pager asks for a count.
            return Picture_List.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view as its key, so an identity check is enough;
            // the cast requires the root of pager_item_wp to be a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_wp, container, false);
            ImageView imageView = itemView.findViewById(R.id.imageView);
            final ImageView page_play_btn = itemView.findViewById(R.id.play_btn);
            final VideoView page_videoview = itemView.findViewById(R.id.videoview);
            // The pager also builds neighbouring pages off screen, so after opening at page 3
            // these fields may point at page 4 rather than the page being shown.
            play_btn = page_play_btn;
            videoview = page_videoview;

            // For a non-video page, the video view is hidden and the image is loaded; for an .mp4
            // page the ImageView stays empty and the VideoView waits for a tap on play.
            if (!Picture_List.get(position).getFilePath().contains(".mp4")) {
                videoview.setVisibility(View.GONE);
                Glide.with(mContext).load(Picture_List.get(position).getFilePath()).into(imageView);
            }

            // A touch reveals the button with the icon matching the current playback state;
            // returning false leaves the event unconsumed for the VideoView.
            videoview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    page_play_btn.setVisibility(View.VISIBLE);

                    if (page_videoview.isPlaying()) {
                        page_play_btn.setImageResource(R.drawable.song_pause_icon);
                    } else {
                        page_play_btn.setImageResource(R.drawable.song_play_icon);
                    }
                    return false;
                }
            });

            // The click first points the shared fields back at this page's own views, so
            // pausevideo and play act on the tapped page even if other pages were built after it.
            play_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play_btn = page_play_btn;
                    videoview = page_videoview;
                    if (videoview.isPlaying()) {
                        pausevideo();
                        play_btn.setImageResource(R.drawable.song_play_icon);

                    } else {
                        // position is the one this page was built for, so play loads this page's
                        // path.
                        play(position);
                        play_btn.setImageResource(R.drawable.song_pause_icon);


                    }
                }
            });


            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }


        /**
         * stopPlayback releases the player instead of pausing it, so the next play sets the URI
         * again and restarts from the beginning.
         */
        public void pausevideo() {
            videoview.stopPlayback();
            play_btn.setVisibility(View.VISIBLE);
        }

        /**
         * Hides the button while playing; the touch listener shows it again with the pause icon.
         */
        public void play(final int position) {
            play_btn.setVisibility(View.GONE);
            videoview.setVideoURI(Uri.parse(Picture_List.get(position).getFilePath()));
            videoview.requestFocus();
            videoview.start();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // adapter is created in onCreate even when MyAdapter drives the pager, but its videoview
        // stays null until a page is built through it, hence the null check; only the video last
        // referenced by the fields is stopped.
        if (adapter.videoview != null) {
            adapter.videoview.stopPlayback();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same stop as in onPause, applied to the video view last referenced by the adapter
        // fields.
        if (adapter.videoview != null) {
            adapter.videoview.stopPlayback();
        }
    }

    /**
     * On a load error the listener falls back to goog_small_native, which fills frm; on success it
     * inflates fbnative_small into nativeAdLayout and binds the banner's fields.
     */
    public void load_fb_small_native() {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, AndroidPlugin.BITVIDEO_FB_Native_Banner);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("nativebanner", ".......image.......fail............" + adError.getErrorMessage());
                goog_small_native(Image_Screen.this, frm);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                add_lay1.setBackgroundResource(R.drawable.ads_bg);
                // Clears any earlier view binding before registerViewForInteraction binds the
                // newly inflated layout.
                nativeBannerAd.unregisterView();
                Log.e("nativebanner", ".....image.........onAdLoaded............");
                // Inflate Native Banner Ad into Container
                LayoutInflater inflater = LayoutInflater.from(Image_Screen.this);
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fbnative_small, nativeAdLayout, false);

                nativeAdLayout.addView(adView);

                // Add the AdOptionsView
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The ad-choices view is placed at index 0 after the container is cleared, so only
                // one copy is ever present.
                AdOptionsView adOptionsView = new AdOptionsView(Image_Screen.this, nativeBannerAd, nativeAdLayout);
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
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();

    }

    /**
     * The parameter frm shadows the field of the same name, though onCreate passes that field in.
     * A loaded ad replaces everything in frm; a failure is only logged.
     */
    private void goog_small_native(Activity activity, FrameLayout frm) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, AndroidPlugin.BITVIDEO_google_small_native);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            // OnUnifiedNativeAdLoadedListener implementation.
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.e("nativebanner", ".....iamge.........onUnifiedNativeAdLoaded............");
                add_lay1.setBackgroundResource(R.drawable.ad_round22);
                // Inflated with a null parent, so the layout's own root becomes the view that is
                // added to frm.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.googlenative_small, null);
                populateAppInstallAdView(unifiedNativeAd, adView);

                frm.removeAllViews();
                frm.addView(adView);
            }

        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("nativebanner", ".....iamgesce.........onAdFailedToLoad............");
            }
        })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The asset views must be assigned to the ad view before they are read back and filled;
     * setNativeAd comes last so it registers a fully populated view.
     */
    public static void populateAppInstallAdView(UnifiedNativeAd nativeAppInstallAd, UnifiedNativeAdView adView) {
        // Set the ad asset views.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        // A missing icon leaves its space INVISIBLE instead of collapsing the layout.
        if (nativeAppInstallAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAppInstallAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        List<NativeAd.Image> list = nativeAppInstallAd.getImages();
        // Only the first image is shown, and only when the list is non-empty.
        if (list.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(list.get(0).getDrawable());
        }

        // Register the populated view with this native ad.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Returns true only when an active network exists and is both available and connected; any
     * exception is logged and the result stays false.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return connected;
    }

    /**
     * Asks for confirmation before deleting the file at path. Both buttons make the delete and
     * download buttons clickable again. On a successful File.delete the activity finishes, and a
     * failed delete leaves everything as it was, without a message.
     */
    private void deleteDownloadedFile(final String path) {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure want to Delete")
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        deletbtn.setClickable(true);
                        downloadbutton.setClickable(true);

                        File f = new File(path);
                        boolean deleted = f.delete();
                        if (deleted) {
                            // Called before the toast; the toast still shows because it does not
                            // depend on the finishing activity's window.
                            finish();
                            Toast.makeText(Image_Screen.this, "Delete sucessfully", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        deletbtn.setClickable(true);
                        downloadbutton.setClickable(true);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void checkIfAlreadyDownloaded() {
        // Guards against a null source tag before comparing it. The download icon is visible only
        // for the statuses location, and its image reflects whether the saved copy exists.
        if (mWhoIs != null && mWhoIs.equals(Whasapp_status_act.WHATSAPP_STATUSES_LOCATION)) {
            mImgIcDownload.setVisibility(View.VISIBLE);
            if (new File(mStatus.getDestPath()).exists()) {
                mImgIcDownload.setImageResource(R.drawable.delete_button);
            } else {
                mImgIcDownload.setImageResource(R.drawable.song_download);
            }
        } else {
            mImgIcDownload.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles the layout between VISIBLE and GONE; a layout that is INVISIBLE becomes VISIBLE.
     */
    private void shiftVisibility() {
        if (mLayoutBottom.getVisibility() == View.VISIBLE) {
            mLayoutBottom.setVisibility(View.GONE);
        } else {
            mLayoutBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shares the file as a FileProvider content URI through a chooser, adding a read grant for the
     * receiver and an EXTRA_TEXT line built from the app name and package name.
     */
    private void doShareFile(String path) {
        Uri uri = FileProvider.getUriForFile(this,
                getPackageName() + ".fileprovider", new File(path));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "Awesome Video status Found, check out now........."+getResources().getString(R.string.app_name)+"       https://play.google.com/store/apps/details?id="+getPackageName() + "\n");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Video"));

    }

    /**
     * Looks up the bottom-layout views and then wires them, so the views exist before listeners
     * are attached.
     */
    private void init() {
        mImgStatusThumb = findViewById(R.id.imgStatusThumbFullScreenActivity);
        mImgIcDownload = findViewById(R.id.imgIcDownloadFullScreenActivity);
        mImgIcShare = findViewById(R.id.imgIcShareFullScreenActivity);
        mLayoutBottom = findViewById(R.id.layoutBottomFullScreenActivity);
        mImgIcPlay = findViewById(R.id.imgIcPlayButtonFullScreenActivity);
        setClickListeners();
    }

    private void setClickListeners() {
        mImgIcDownload.setOnClickListener(this);
        mImgIcShare.setOnClickListener(this);
        mImgStatusThumb.setOnClickListener(this);
        mImgIcPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the download icon has a case here; clicks on the other three registered views do
        // nothing. The icon switches to delete without checking the download result.
        switch (v.getId()) {
            case R.id.imgIcDownloadFullScreenActivity:
                download_file_util downloadfile = new download_file_util();
                downloadfile.downloadFile(mStatus.getFilePath(), mStatus.getFileName(), Image_Screen.this);
                mImgIcDownload.setImageResource(R.drawable.delete_button);
                break;
        }
    }

    /**
     * Gives each item a ContentFragment built from its path with the "video" mode;
     * FragmentPagerAdapter calls getItem only for positions whose fragment is not already held by
     * the manager.
     */
    public static class MyAdapter extends FragmentPagerAdapter {
        ArrayList<WAStatus_gallery> contList = new ArrayList<WAStatus_gallery>();

        public MyAdapter(FragmentManager fm, ArrayList<WAStatus_gallery> list) {
            super(fm);
            // Keeps the reference that was passed in, which is the activity's Picture_List, so the
            // count follows that list.
            contList = list;
        }

        @Override
        public int getCount() {
            return contList.size();
        }

        @Override
        public Fragment getItem(int pos) {
            WAStatus_gallery model = contList.get(pos);
            // make a new fragment to show this selection.
            return new ContentFragment(model.getFilePath(), "video");

        }
    }
}
