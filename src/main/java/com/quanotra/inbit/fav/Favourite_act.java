/*
 * Shows the user's favourite themes, read from the local favourites database, as a two-column grid
 * with a bottom native ad. The inner adapter reads the activity's favouriteList and notcreated
 * fields directly, so every reload is clear, fetch, reverse, then notify or re-adapt. Each card's
 * action icon and tap depend on DatabaseManager download records: a theme whose stored image and
 * music URLs match and whose files are on disk is applied through AndroidPlugin, and both this
 * screen and HomeActivity are closed. Otherwise a download dialog opens, plus a particle download
 * for premium themes. The ad comes from a Facebook native banner, falling back to a Google unified
 * native ad on error, and is loaded only when a network is active.
 */
package com.quanotra.inbit.fav;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.activity.HomeActivity;
import com.quanotra.inbit.dialog.DialogDownloadParticle;
import com.quanotra.inbit.dialog.DialogDownloadTheme;
import com.quanotra.inbit.online_video.Video_data;
import com.quanotra.inbit.other.AdmobLoadAds;
import com.quanotra.inbit.other.App;
import com.quanotra.inbit.other.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Favourite_act extends AppCompatActivity {
    private static final String TAG = "TAG";
    RecyclerView recyclerview;
    RelativeLayout add_lay1;
    TextView notcreated;
    public FrameLayout frmmain;
    ThemeThumbnailAdapter favAdapter;
    private NativeAdLayout nativeAdLayoutmain;
    /**
     * Starts as an empty list but is replaced by the handler's list in onCreate. The adapter
     * indexes it by position, so it must hold the same rows, in the same order, as the grid shows.
     */
    ArrayList<Video_data> favouriteList = new ArrayList<>();
    DatabaseManager manager;
    /**
     * Source of the favourites and of the filled or empty heart state; the adapter makes its own
     * DatabaseHandler for the same checks.
     */
    private DatabaseHandler databaseHandler;

    /**
     * Builds the grid from the favourites before the ad, so the list and empty message are ready
     * even when offline. The toolbar's navigation icon goes through onBackPressed, so it also
     * returns RESULT_OK.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_act);
        databaseHandler = new DatabaseHandler(Favourite_act.this);
        Log.e("Event----", "bitvideo_maker_FAVOURITE_ONCREATE ");
        FirebaseAnalytics.getInstance(Favourite_act.this).logEvent("bitvideo_maker_FAVOURITE_ONCREATE", new Bundle());
        manager = new DatabaseManager(Favourite_act.this);
        AndroidPlugin.initializeadDialog(this);
        Toolbar toolbar = findViewById(R.id.toolbaer);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerview = findViewById(R.id.recyclerview);
        // Clearing only empties the initial list; the next line swaps in a new list from the
        // handler.
        favouriteList.clear();
        favouriteList = databaseHandler.getFavouriteWallpapers();
        // Reversed in place, so index 0 is the last row the handler returned. Every reload in this
        // file repeats the reverse, keeping positions consistent between onCreate, the heart click
        // and onActivityResult.
        Collections.reverse(favouriteList);
        // The adapter reads the activity's favouriteList field directly. Any
        // reassignment of that field is what the grid shows on its next bind.
        favAdapter = new ThemeThumbnailAdapter(Favourite_act.this);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(favAdapter);
        notcreated = findViewById(R.id.notcreated);

        // Shows the empty-state text when there are no favourites and hides it otherwise.
        if (favouriteList.size() == 0) {
            notcreated.setVisibility(View.VISIBLE);
        } else {
            notcreated.setVisibility(View.GONE);
        }
        add_lay1 = findViewById(R.id.add_lay);
        frmmain = findViewById(R.id.frame);
        // When offline the ad container keeps its layout visibility and no ad request is made.
        if (isConnected(Favourite_act.this)) {
            add_lay1.setVisibility(View.VISIBLE);
            // Must be set before load_fb_small_native, because its onAdLoaded callback inflates
            // the ad into this layout.
            nativeAdLayoutmain = findViewById(R.id.nativeAd);
            load_fb_small_native();
        }
    }

    /**
     * RESULT_OK tells the launching activity to refresh after this screen closes, whether the user
     * tapped back or the toolbar icon.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Inner (non-static) class so it can read and reassign the outer favouriteList and toggle
     * notcreated. It also reaches the outer finish() when a theme is applied.
     */
    public class ThemeThumbnailAdapter extends RecyclerView.Adapter<ThemeThumbnailAdapter.ViewHolder> {
        /**
         * True until the RecyclerView reports its first scroll state change; set false by the
         * listener added in onAttachedToRecyclerView.
         */
        public boolean on_attach = true;
        public Context context;
        /**
         * Separate DatabaseManager holding download records and the per-position animation markers
         * used by checkanims and insertanims.
         */
        DatabaseManager manager;
        private DatabaseHandler databaseHandler;

        public ThemeThumbnailAdapter(Context context) {
            manager = new DatabaseManager(context);
            databaseHandler = new DatabaseHandler(context);
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Records the position with insertanims first, so the next bind sees checkanims true and
         * skips the fade. The fade therefore plays once per position for as long as the manager
         * keeps that record. The view is set fully transparent and brought back through alpha 0,
         * 0.5, 1 over 500 ms.
         */
        private void setAnimation(final View viewToAnimate, final int position) {
            manager.insertanims(position);
            if (!on_attach) {
            }

            viewToAnimate.setAlpha(0);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator fadeInObjectAnimator = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0, 0.5f, 1.0f);
            ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0).start();
            fadeInObjectAnimator.setDuration(500);
            animatorSet.play(fadeInObjectAnimator);
            fadeInObjectAnimator.start();
        }

        /**
         * Adds a scroll listener that clears on_attach on any scroll state change (dragging,
         * settling or idle). It is added on every attach, and onActivityResult clears listeners
         * before attaching a replacement adapter.
         */
        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    Log.d("tag", "onScrollStateChanged: Called " + newState);
                    on_attach = false;
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Taken from the outer list at bind time; the click listeners below capture this same
            // theme and position.
            final Video_data theme = favouriteList.get(position);

            // Four-colour cycle on the two cards: position 5 gives 5 % 4 = 1, which picks
            // home_cat_2.
            final int color = position % 4;

            switch (color) {
                case 0:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_1));
                    holder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_1));

                    break;
                case 1:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_2));
                    holder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_2));
                    break;
                case 2:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_3));
                    holder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_3));
                    break;
                case 3:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_4));
                    holder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_4));
                    break;
            }
            // The heart reflects the database, not the list, so it is filled whenever isFav is
            // true for this theme's id.
            if (databaseHandler.isFav(favouriteList.get(position).getId())) {
                holder.favorite.setImageResource(R.drawable.ic_fav_fill);
            } else {
                holder.favorite.setImageResource(R.drawable.ic_fav_unfill);
            }
            holder.themename.setText(theme.getName());
            holder.themename.setSelected(true);
            // Glide loads only when AndroidPlugin accepts the context; otherwise the thumbnail and
            // action icon are left as the recycled holder had them.
            if (AndroidPlugin.isValidContextForGlide(context)) {
                Glide.with(context)
                        .load(theme.getThumbSmall())
                        .into(holder.ivthumb);
                // Default action icon; the download-record check below may replace it with the
                // "use" icon.
                Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
            }
            // Six-colour cycle that runs after the four-colour switch on the same two cards, so
            // its colour is the one left on screen. For example, position 7 gives 7 % 6 = 1, which
            // picks home_cat_2, and position 4 gives home_cat_5.
            final int colorthem = position % 6;

            switch (colorthem) {
                case 0:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_1));
                    holder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_1));

                    break;
                case 1:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_2));
                    holder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_2));
                    break;
                case 2:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_3));
                    holder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_3));
                    break;
                case 3:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_4));
                    holder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_4));
                    break;
                case 4:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_5));
                    holder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_5));
                    break;
                case 5:
                    holder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_6));
                    holder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_6));
                    break;
            }

            // Shows "use" only when the manager has a record for this theme, its first row exists,
            // and both the stored image URL and the song URL for that row's id (column 0) match
            // the theme's current URLs. Any other case shows "download". The cursor is closed
            // after both inner branches.
            if (manager.checktheme(theme.getId())) {
                Cursor cursor = manager.getdownloads(theme.getId());
                if (cursor.moveToFirst()) {

                    if (manager.checkthemeimageurl(cursor.getInt(0), theme.getThumbBig()) && manager.checkthemesongurl(cursor.getInt(0), theme.getMusicFile())) {
                        Glide.with(context).load(R.drawable.use).placeholder(R.drawable.use).into(holder.ivdownload);
                    } else {
                        Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
                    }
                } else {
                    Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
                }
                cursor.close();
            } else {
                Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
            }
            // Acts only while the theme is still a favourite. It deletes it, reloads and reverses
            // the list, then notifies the adapter. The bind-time position stays usable because
            // notifyDataSetChanged rebinds the visible holders, giving each listener its new
            // index. The empty message is only shown here, never hidden, because the list can only
            // shrink on this path.
            holder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    App.Alphaanimation(view, context);
                    if (databaseHandler.isFav(favouriteList.get(position).getId())) {
                        removeFavourite(position);
                        Toast.makeText(context, "Favourite Remove sucessfully", Toast.LENGTH_SHORT).show();
                        // Clearing the old list first, then reassigning, means getItemCount and
                        // onBindViewHolder read the fresh list after the notify below.
                        favouriteList.clear();
                        favouriteList = databaseHandler.getFavouriteWallpapers();
                        Collections.reverse(favouriteList);
                        notifyDataSetChanged();
                        if (favouriteList.size() == 0) {
                            notcreated.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // Plays the bounce animation on every touch event. Returning false leaves the event
            // unconsumed, so the card's click listener still fires.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
                    holder.itemView.startAnimation(myAnim);
                    return false;
                }
            });
            // Applies the theme only when every check passes: the manager has the theme, the first
            // download row exists, the stored image and song URLs match, and both files named in
            // columns 1 and 2 exist. A failure at any level falls through to DownloadTheme, which
            // starts a download for that theme.
            holder.CardMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.Alphaanimation(v, context);

                    if (manager.checktheme(theme.getId())) {

                        Cursor cursormain = manager.getdownloads(theme.getId());
                        if (cursormain.moveToFirst()) {

                            if (manager.checkthemeimageurl(cursormain.getInt(0), theme.getThumbBig()) && manager.checkthemesongurl(cursormain.getInt(0), theme.getMusicFile())) {
                                // Column 1 holds the sound file path and column 2 the image path
                                // of the downloaded theme.
                                File soundFile = new File(cursormain.getString(1));

                                File imageFile = new File(cursormain.getString(2));


                                if (soundFile.exists() && imageFile.exists()) {

                                    Log.e(TAG, "CardMain:::onClick: " + theme.getThemeID());
                                    Log.e(TAG, "CardMain::11:onClick: " + cursormain.getInt(0));
                                    Log.e(TAG, "CardMain::222:onClick: " + cursormain.getInt(1));
                                    Log.e(TAG, "CardMain::333:onClick: " + cursormain.getInt(2));
                                    Log.e(TAG, "CardMain:444::onClick: " + cursormain.getInt(3));
                                    Log.e(TAG, "CardMain:555::onClick: " + cursormain.getInt(4));
                                    // Stores columns 0 to 4 of the download row plus the theme's
                                    // ThemeID as the current theme, before AndroidPlugin is handed
                                    // the theme.
                                    manager.setcurrenttheme(cursormain.getInt(0), cursormain.getString(1), cursormain.getString(2), cursormain.getString(3), cursormain.getString(4), theme.getThemeID());

                                    // The tapped grid position is kept in AndroidPlugin's shared
                                    // static field.
                                    AndroidPlugin.recpos = position;
                                    cursormain.close();

                                    // Shared click counter: at 2 it resets to 0 and shows an
                                    // interstitial first, otherwise it only increments. Starting
                                    // from 0, the ad therefore runs on every third theme applied.
                                    // The theme hand-off, particle fetch and closing of both
                                    // activities wait for the ad callback.
                                    if (AndroidPlugin.tclickcount == 2) {
                                        AndroidPlugin.tclickcount = 0;

                                        AndroidPlugin.showadloader();
                                        AdmobLoadAds.getInstance().displayInterstitial(context, new AdmobLoadAds.MyCallback() {
                                            @Override
                                            public void callbackCall() {

                                                AndroidPlugin.hideadloader();
                                                Log.e(TAG, "theme.getParticle().getParticleID(: " + theme.getParticleID());
                                                AndroidPlugin.getThemefav(theme);

                                                AndroidPlugin.getParticles_download(theme.getParticleID());

                                                // Closes this screen and the home screen after
                                                // handing the theme to AndroidPlugin. This relies on
                                                // HomeActivity.homeActivity holding a live
                                                // reference.
                                                finish();
                                                HomeActivity.homeActivity.finish();
                                            }
                                        });

                                    } else {
                                        Log.e(TAG, "DownloadTheme:,theme.getParticleID222222 " + theme.getParticleID());
                                        AndroidPlugin.tclickcount++;
                                        AndroidPlugin.getThemefav(theme);

                                        AndroidPlugin.getParticles_download(theme.getParticleID());
                                        finish();
                                        HomeActivity.homeActivity.finish();
                                    }
                                } else {
                                    Log.e(TAG, "CardMa::::::jsonAdd::222::theme: " + theme);
                                    DownloadTheme(theme, holder);
                                }

                            } else {
                                Log.e(TAG, "CardMa::::::jsonAdd::::theme: " + theme);
                                DownloadTheme(theme, holder);
                            }
                        } else {
                            Log.e(TAG, "CardMa::::::jsonAdd::3333::theme: " + theme);
                            DownloadTheme(theme, holder);
                        }
                        cursormain.close();
                    } else {
                        Log.e(TAG, "CardMa::::::jsonAdd::44444::theme: " + theme);
                        DownloadTheme(theme, holder);
                    }
                }
            });

            // Animates only positions the manager has not recorded, so cards fade in once and
            // rebinds on scrolling do not repeat it.
            if (!manager.checkanims(position)) {
                setAnimation(holder.itemView, position);
            }
        }


        /**
         * Deletes the favourite row for the item at pos from the database only. The list itself is
         * unchanged here, so the caller must reload favouriteList for the grid to drop the item.
         */
        public void removeFavourite(int pos) {
            Log.e(TAG, "removeFavourite: " + pos);
            databaseHandler.RemoveFav(favouriteList.get(pos).getId());
            notifyDataSetChanged();
        }

        /**
         * Opens a non-cancelable download dialog for the theme. When it closes, a toast shows and
         * the card icon switches to "use" if the manager now has a record for the theme id. Unlike
         * onBindViewHolder, this recheck does not compare URLs. Premium themes (isPremium == 1)
         * also start their particle download right away, alongside the theme dialog.
         */
        public void DownloadTheme(final Video_data theme, final ViewHolder holder) {
            Log.e(TAG, "DownloadTheme:,theme.category_id000000000 " + theme.getId());
            Log.e(TAG, "DownloadTheme:,theme.getParticleID " + theme.getParticleID());
            DialogDownloadTheme dialogDownloadTheme = new DialogDownloadTheme(context, theme.getId(), theme.getMusicFile(), theme.getThumbBig(), theme.getName(), String.valueOf(theme.getGameObject()), theme.getThemeID());
            dialogDownloadTheme.setCancelable(false);
            dialogDownloadTheme.show();
            dialogDownloadTheme.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Toast.makeText(context, "Download sucessfully", Toast.LENGTH_SHORT).show();
                    if (manager.checktheme(theme.getId())) {
                        Glide.with(context).load(R.drawable.use).placeholder(R.drawable.use).into(holder.ivdownload);
                    } else {
                        Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
                    }
                }
            });
            if (theme.getIsPremium() == 1) {
                Log.e(TAG, "DownloadTheme:,theme.category_id000000000 " + theme.getCategoryID());
                DownloadParticle(context, String.valueOf(theme.getParticleID()), theme.getParticleCategoryID(),
                        theme.getIsPremium(), theme.getParticleThemeName(), theme.getParticlePrefabName(), theme.getParticleThumb(),
                        theme.getParticleURL());
            }


        }

        /**
         * Integer.parseInt throws if uniqid is not a decimal int. When a particle record exists
         * and both its thumbnail and particle URLs match, the particle is loaded at once through
         * AndroidPlugin.getParticles. Otherwise a non-cancelable DialogDownloadParticle runs and
         * getParticles is called when it closes. Only the no-record branch shows the success
         * toast.
         */
        public void DownloadParticle(final Context context, final String uniqid, final int particleCategoryId, final int isPremium,
                                   final String particleThemeName, final String particlePrefabName, final String particleThumb,
                                   final String particleUrl) {

            Log.e(TAG, "DownloadTheme: " + particleUrl);
            Log.e(TAG, "uniqid: " + uniqid);
            Cursor cursor = AndroidPlugin.mDatabaseManager.getparticledownloads(Integer.parseInt(uniqid));
            if (cursor.moveToFirst()) {

                if (AndroidPlugin.mDatabaseManager.checktparticlethumburl(cursor.getInt(0), particleThumb) && AndroidPlugin.mDatabaseManager.checkparticleurl(cursor.getInt(0), particleUrl)) {
                    Log.e(TAG, "onDismiss:22222222 " + particleCategoryId);
                    AndroidPlugin.getParticles(Integer.parseInt(uniqid));

                } else {
                    Log.e(TAG, "onDismiss:33333333 ");
                    DialogDownloadParticle particle = new DialogDownloadParticle(context, Integer.parseInt(uniqid),
                            particleCategoryId, isPremium, particleThemeName, particlePrefabName, particleThumb, particleUrl);
                    particle.setCancelable(false);


                    particle.show();
                    particle.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Log.e(TAG, "onDismiss: ");
                            AndroidPlugin.getParticles(Integer.parseInt(uniqid));
                        }
                    });
                }
            } else {
                Log.e(TAG, "onDismiss:1111111111 ");
                DialogDownloadParticle particle = new DialogDownloadParticle(context, Integer.parseInt(uniqid), particleCategoryId,
                        isPremium, particleThemeName, particlePrefabName, particleThumb, particleUrl);
                particle.setCancelable(false);


                particle.show();
                particle.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Log.e(TAG, "onDismiss: ");
                        Toast.makeText(context, "Download sucessfully", Toast.LENGTH_SHORT).show();
                        AndroidPlugin.getParticles(Integer.parseInt(uniqid));
                    }
                });
            }

            // Closed after the dialogs are shown; their dismiss listeners use the captured uniqid
            // rather than the cursor.
            cursor.close();

        }

        /**
         * Reads the outer field on every call, so it follows any reassignment of favouriteList.
         */
        @Override
        public int getItemCount() {
            return favouriteList.size();
        }

        /**
         * Caches the card views once per inflated item_theme. CardMain is the root card that takes
         * the apply-or-download tap, and favorite is the heart.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView CardMiddle, CardText, CardMain;
            ImageView ivthumb, ivdownload, favorite;
            TextView themename;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                CardText = itemView.findViewById(R.id.theme_name_relative);
                ivdownload = itemView.findViewById(R.id.theme_download_image);
                ivthumb = itemView.findViewById(R.id.theme_thumb_image);
                themename = itemView.findViewById(R.id.theme_video_name);
                CardMain = itemView.findViewById(R.id.theme_root_card);
                CardMiddle = itemView.findViewById(R.id.theme_middle_card);
                favorite = itemView.findViewById(R.id.favorite);

            }
        }
    }

    /**
     * Returns false if the service lookup throws or there is no active network. A network that is
     * still connecting counts as connected.
     */
    public boolean isConnected(Context context) {
        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * No reload happens here; the list is only rebuilt in onCreate, on a heart click, or in
     * onActivityResult for request 700.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * For request code 700, whatever the result code, the list is fetched and reversed again and
     * placed in a new adapter and layout manager. The empty message is updated in both directions.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 700) {
            favouriteList.clear();
            favouriteList = databaseHandler.getFavouriteWallpapers();
            Collections.reverse(favouriteList);
            // The new adapter reads the same outer favouriteList field, which was just reassigned
            // above.
            favAdapter = new ThemeThumbnailAdapter(Favourite_act.this);
            recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
            // The old adapter's scroll listener goes with it
            recyclerview.clearOnScrollListeners();
            recyclerview.setAdapter(favAdapter);

            if (favouriteList.size() == 0) {
                notcreated.setVisibility(View.VISIBLE);
            } else {
                notcreated.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests a Facebook native banner. On error the Google native ad is loaded into frmmain
     * instead; media, click and impression callbacks do nothing.
     */
    public void load_fb_small_native() {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(Favourite_act.this, AndroidPlugin.BITVIDEO_FB_Native_Banner);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                goog_small_native(Favourite_act.this, frmmain);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only a successful load changes the container background; the Google path sets a
                // different one.
                add_lay1.setBackgroundResource(R.drawable.ads_bg);
                // Unregisters before inflating and registering the new view, so the ad is not left
                // tied to an earlier view.
                nativeBannerAd.unregisterView();
                LinearLayout adView = (LinearLayout) LayoutInflater.from(Favourite_act.this).inflate(R.layout.fbnative_small, nativeAdLayoutmain, false);
                nativeAdLayoutmain.addView(adView);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(Favourite_act.this, nativeBannerAd, nativeAdLayoutmain);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the row when the ad has
                // no call to action.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Register the Title and CTA button to listen for clicks.
                nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Builds a Google unified native ad request. On load it changes the container background,
     * fills the googlenative_small layout and replaces whatever the frame held. A load failure is
     * ignored, leaving the frame as it was.
     */
    private void goog_small_native(Activity activity, final FrameLayout frameLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, AndroidPlugin.BITVIDEO_google_small_native);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                add_lay1.setBackgroundResource(R.drawable.ad_round22);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.googlenative_small, null);
                populateAppInstallAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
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
     * Registers each asset view with the ad view before filling text, so the getters below return
     * those views. The icon is hidden (space kept) when the ad has none. The large image is filled
     * only if at least one image exists. setNativeAd is called last, after all views are
     * populated.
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
}
