/*
 * Main menu screen that lays out four square buttons in a two-by-two block at the bottom, sized
 * from the screen width, and shows a sideways-scrolling grid of categories read from
 * DatabaseManager. onCreate binds the views, sizes them, and fills the titles and ids lists
 * through setTabs; the card adapter reads those lists directly. It then passes every particle row
 * in the database to AndroidPlugin.getParticles. Clicks set the static AndroidPlugin.tabpos before
 * starting HomeActivity or CreationActivity and finishing this screen, sometimes after an
 * interstitial ad. Back presses follow a double-press-to-exit rule.
 */
package com.quanotra.inbit.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.online_video.particle_model;
import com.quanotra.inbit.other.AdmobLoadAds;
import com.quanotra.inbit.other.DatabaseManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {


    ImageView mainbackground, main_magic, main_creation, main_share, main_rate;
    RecyclerView recyclerView;


    RelativeLayout button_rl, magic_rl, creation_rl, share_rl, rate_rl;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Must run after setContentView, because findViewById only finds views once the layout is
     * inflated; onCreate calls it before any sizing code touches these fields.
     */
    public void binding() {

        mainbackground = findViewById(R.id.main_background);
        main_magic = findViewById(R.id.main_magic);
        main_creation = findViewById(R.id.main_creation);
        main_share = findViewById(R.id.main_share);
        main_rate = findViewById(R.id.main_rate);

        recyclerView = findViewById(R.id.main_cat_recycle);

        button_rl = findViewById(R.id.button_rl);
        magic_rl = findViewById(R.id.main_magic_rl);
        creation_rl = findViewById(R.id.main_creation_rl);
        share_rl = findViewById(R.id.main_share_rl);
        rate_rl = findViewById(R.id.main_rate_rl);

    }

    //user declartion
    Context context;
    /**
     * Chooses the back behavior: while false, back needs a double press to exit; when true, back
     * acts normally and finishes the activity.
     */
    boolean check = false;
    /**
     * Parallel lists filled only by setTabs: titles.get(i) is the label on card i, and ids.get(i)
     * is the tab index that card opens.
     */
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<Integer> ids = new ArrayList<>();
    /**
     * Source of the category, theme and particle cursors read by setTabs and getparticledata.
     */
    DatabaseManager manager;
    catadapter catadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.e("onCreate", "onCreate:::::::::: ");
        // Ads SDK setup is skipped while AdmobLoadAds.ads is set; the callback only logs the
        // status.
        if (!AdmobLoadAds.ads) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.e("status", initializationStatus.toString());
                }
            });
        }
        Log.e("Event----", "bitvideo_maker_" + "MainActivity");
        // Logs one analytics event per creation of this screen, named after the screen.
        FirebaseAnalytics.getInstance(MainActivity.this).logEvent("bitvideo_maker_" + "MainActivity", new Bundle());


        context = MainActivity.this;

        binding();

        manager = new DatabaseManager(MainActivity.this);
        AndroidPlugin.initializeadDialog(MainActivity.this);
        AndroidPlugin.isValidContextForGlide(MainActivity.this);


        // Each button is half the usable width. For example, a 1080 px screen where
        // getpixelint(context, 20) returns 60 gives (1080 - 60) / 2 = 510 px square buttons.
        final int btnsize = (AndroidPlugin.getscreenwidth(context) - AndroidPlugin.getpixelint(context, 20)) / 2;

        // Rate is the anchor: bottom-right corner. Share sits left of it, magic above share, and
        // creation right of magic and above rate, forming a two-by-two block.
        RelativeLayout.LayoutParams btnrllayoutParams_rate = new RelativeLayout.LayoutParams(btnsize, btnsize);
        btnrllayoutParams_rate.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnrllayoutParams_rate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rate_rl.setLayoutParams(btnrllayoutParams_rate);

        RelativeLayout.LayoutParams btnrllayoutParams_share = new RelativeLayout.LayoutParams(btnsize, btnsize);
        btnrllayoutParams_share.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnrllayoutParams_share.addRule(RelativeLayout.LEFT_OF, R.id.main_rate_rl);
        share_rl.setLayoutParams(btnrllayoutParams_share);
        // Padding of 50 px sits on share's outer left edge and on its top and bottom, shrinking
        // its visible content inside the fixed square; creation gets the mirror-image padding on
        // the right.
        share_rl.setPadding(50,50,0,50);

        RelativeLayout.LayoutParams btnrllayoutParams_magic = new RelativeLayout.LayoutParams(btnsize, btnsize);
        btnrllayoutParams_magic.addRule(RelativeLayout.ABOVE, R.id.main_share_rl);
        magic_rl.setLayoutParams(btnrllayoutParams_magic);

        RelativeLayout.LayoutParams btnrllayoutParams_creation = new RelativeLayout.LayoutParams(btnsize, btnsize);
        btnrllayoutParams_creation.addRule(RelativeLayout.RIGHT_OF, R.id.main_magic_rl);
        btnrllayoutParams_creation.addRule(RelativeLayout.ABOVE, R.id.main_rate_rl);
        creation_rl.setLayoutParams(btnrllayoutParams_creation);
        creation_rl.setPadding(0,50,50,50);

        // The container is two buttons tall and full width. Its side margins use
        // getpixelint(context, 10) each, which together match the 20 subtracted when computing
        // btnsize.
        RelativeLayout.LayoutParams btnrllayoutParams_button = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, btnsize*2);
        btnrllayoutParams_button.setMargins(AndroidPlugin.getpixelint(context, 10),0,AndroidPlugin.getpixelint(context, 10),0);
        btnrllayoutParams_button.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        button_rl.setLayoutParams(btnrllayoutParams_button);

        catadapter = new catadapter();
        // With span count 3 and horizontal orientation, the grid has three rows and scrolls
        // sideways. Items fill columns top to bottom, so seven categories take three columns, with
        // positions 0 to 2 in the first.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(catadapter);

        //binding event

        main_magic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens HomeActivity on its first tab. finish removes this screen, so back from
                // HomeActivity does not return here.
                AndroidPlugin.tabpos = 0;
                startActivity(new Intent(MainActivity.this, HomeActivity.class).putExtra("main", "yes"));
                finish();
            }
        });

        main_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loader stays up until the ad callback runs, and navigation happens only
                // inside that callback.
                AndroidPlugin.showadloader();
                AdmobLoadAds.getInstance().displayfbInterstitial(context, new AdmobLoadAds.MyCallback() {
                    @Override
                    public void callbackCall() {
                        AndroidPlugin.hideadloader();
                        startActivity(new Intent(MainActivity.this, CreationActivity.class).putExtra("main", "yes"));
                        finish();

                    }
                });

            }
        });

        // Each button starts the same pop-in animation, stretched to one second.
        setPopinAnimation(main_magic);
        setPopinAnimation(main_creation);
        setPopinAnimation(main_share);
        setPopinAnimation(main_rate);


        main_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareapp();
            }
        });

        main_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateus();
            }
        });

        // Runs after setAdapter, but the adapter reads titles and ids live, so it sees the rows
        // added here.
        setTabs();

        getparticledata();
    }

    /**
     * Walks every particle category. For each category with at least one particle row, it builds a
     * particle_model from each row and hands it to AndroidPlugin.getParticles. The last
     * constructor argument is always 1.
     */
    public void getparticledata() {

        Cursor c = manager.featchparticleCatagarytable();

        if (c.moveToFirst()) {

            particle_model model;
            do {
                // c1 only checks that the category has rows. c2 is a second query for the same
                // category id and is the one iterated.
                Cursor c1 = manager.featchParticletable(c.getInt(c.getColumnIndex("category_id")));
                if (c1.moveToFirst()) {
                    Cursor c2 = manager.featchParticletable(c.getInt(c.getColumnIndex("category_id")));

                    if (c2.moveToFirst()) {
                        do {


                            model = new particle_model(
                                    c2.getInt(c2.getColumnIndex("id")),
                                    c2.getInt(c2.getColumnIndex("category_id")),
                                    c2.getInt(c2.getColumnIndex("isprem")),
                                    c2.getString(c2.getColumnIndex("theme_name")),
                                    c2.getString(c2.getColumnIndex("prefab_name")),
                                    c2.getString(c2.getColumnIndex("thumb_url")),
                                    c2.getString(c2.getColumnIndex("particle_url")),
                                    c2.getString(c2.getColumnIndex("theme_url")),
                                    1);
                            Log.e("TAG", "parivlce::::::theme::44444::theme: " + model);

                            // Models are sent one at a time in cursor order, interleaved with the
                            // log call above.
                            AndroidPlugin.getParticles(model);

                        } while (c2.moveToNext());
                        if (c2 != null) {
                            c2.close();

                        }
                    }
                }
                c1.close();
            } while (c.moveToNext());

        }
        // The outer cursor is closed whether or not it had rows.
        if (c != null) {
            c.close();

        }

    }


    /**
     * Inner, non-static adapter, so it can use the activity's context, titles, ids and
     * startActivity. Each card shows a title and a background image and navigates on click.
     */
    public class catadapter extends RecyclerView.Adapter<catadapter.Holder> {

        public class Holder extends RecyclerView.ViewHolder {

            CardView cardView;
            TextView textView;
            ImageView cardback;

            public Holder(@NonNull View itemView) {
                super(itemView);

                cardView = itemView.findViewById(R.id.item_main_cat_card);
                textView = itemView.findViewById(R.id.item_main_cat_name);
                cardback = itemView.findViewById(R.id.card_back);

            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item is inflated with the parent but not attached (false); RecyclerView attaches
            // it itself.
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_main_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {

            // The "#" prefix is only display text; titles keeps the raw category name.
            holder.textView.setText("#" + titles.get(position));

            // The background cycles by position % 5, so only cases 0 to 4 are reached. For
            // example, position 7 gives 2 and loads the same image as case 3.
            switch (position % 5) {

                case 0:

                    Glide.with(context).load(R.drawable.main_cat_1).into(holder.cardback);
                    break;

                case 1:

                    Glide.with(context).load(R.drawable.main_cat_2).into(holder.cardback);
                    break;

                case 2:

                    Glide.with(context).load(R.drawable.main_cat_4).into(holder.cardback);
                    break;

                case 3:

                    Glide.with(context).load(R.drawable.main_cat_4).into(holder.cardback);
                    break;

                case 4:

                    Glide.with(context).load(R.drawable.main_cat_5).into(holder.cardback);
                    break;

                case 5:

                    Glide.with(context).load(R.drawable.main_cat_6).into(holder.cardback);
                    break;

                case 6:

                    Glide.with(context).load(R.drawable.main_cat_7).into(holder.cardback);
                    break;

                case 7:

                    Glide.with(context).load(R.drawable.main_cat_8).into(holder.cardback);
                    break;

                case 8:

                    Glide.with(context).load(R.drawable.main_cat_9).into(holder.cardback);
                    break;

            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position is the index into titles as built by setTabs; ids holds that
                    // category's tab in HomeActivity, stored before either branch navigates away.
                    AndroidPlugin.tabpos = ids.get(position);

                    // every third category click shows an interstitial first
                    if (AndroidPlugin.catclickcount == 2) {
                        // catclickcount is a static field on AndroidPlugin, so the count carries
                        // across new instances of this activity. Resetting it before the ad starts
                        // the next cycle of three.
                        AndroidPlugin.catclickcount = 0;
                        AndroidPlugin.showadloader();
                        AdmobLoadAds.getInstance().displayInterstitial(context, new AdmobLoadAds.MyCallback() {
                            @Override
                            public void callbackCall() {
                                AndroidPlugin.hideadloader();
                                startActivity(new Intent(MainActivity.this, HomeActivity.class).putExtra("main", "yes"));
                                finish();
                            }
                        });
                    } else {
                        // Plain clicks count up from 0 to 2. The third click takes the ad branch
                        // above.
                        AndroidPlugin.catclickcount++;
                        startActivity(new Intent(MainActivity.this, HomeActivity.class).putExtra("main", "yes"));
                        finish();
                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            // Count comes only from titles. ids is filled alongside it, so both lists always have
            // the same size.
            return titles.size();
        }
    }

    /**
     * Sends plain text holding the app name as subject and a Play Store link built from the
     * runtime package name. The system chooser lists the receiving apps.
     */
    public void shareapp() {
        String app_name = getResources().getString(R.string.app_name);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, app_name);
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "#Spoof Bit \n\n" + "Install Now : " + link);
        startActivity(Intent.createChooser(sharingIntent, "choose one"));
    }

    /**
     * Opens the Play Store web URL for this package through ACTION_VIEW; whichever app handles
     * that URL shows the listing.
     */
    public void rateus() {
        String PackageName = getPackageName();
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName));
        startActivity(in);
    }

    /**
     * Keeps only categories that have at least one row from featchThemetableparticlemain. Skipped
     * categories still advance the cursor position.
     */
    public void setTabs() {
        Cursor c = manager.featchCatagarytable();

        if (c.moveToFirst()) {

            do {

                // The category's "Id" column selects its themes, but the stored tab index is the
                // cursor position, not this Id.
                Cursor c1 = manager.featchThemetableparticlemain(c.getInt(c.getColumnIndex("Id")));
                if (c1.moveToFirst()) {

                    // Example: with category rows 0, 1 and 2 where row 1 has no themes, titles
                    // gets rows 0 and 2 and ids becomes [0, 2]. Tapping the second card then sets
                    // tabpos to 2.
                    titles.add(c.getString(c.getColumnIndex("Cat_Name")));
                    // HomeActivity makes one tab per row of this table, in this order
                    ids.add(c.getPosition());
                }

                c1.close();
            } while (c.moveToNext());

        }
        if (c != null) {
            c.close();

        }
    }

    /**
     * Loads the pop_in resource and overrides its duration to 1000 ms. The slide helpers below
     * follow the same pattern with their own animation resources.
     */
    private void setPopinAnimation(View view) {

        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.pop_in);
        alphaAnimation.setDuration(1000);
        view.startAnimation(alphaAnimation);

    }

    private void setslideleftAnimation(View view) {

        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_left);
        alphaAnimation.setDuration(1000);
        view.startAnimation(alphaAnimation);

    }

    private void setsliderightAnimation(View view) {

        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_slide_in_right);
        alphaAnimation.setDuration(1000);
        view.startAnimation(alphaAnimation);

    }

    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {

        if (!check) {
            // A second press inside the two-second window tells Unity's "Category" object to run
            // "CloseGame", then finishes every activity in this task.
            if (doubleBackToExitPressedOnce) {

                UnityPlayer.UnitySendMessage("Category", "CloseGame", "Good Morning");
                finishAffinity();
                return;
            }
            // The first press only arms the flag and shows the hint.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(context, "Please click BACK again to exit", Toast.LENGTH_LONG).show();
            // A Handler with no arguments posts to the current, here main, thread's looper. After
            // 2000 ms it disarms the flag, so a press after that counts as a first press again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        } else {
            // Normal back handling, followed by finish so the activity ends even if the default
            // handling does not finish it.
            super.onBackPressed();
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide requests bound to the application context are paused only when AndroidPlugin
        // reports that context as usable for Glide.
        if (AndroidPlugin.isValidContextForGlide(getApplicationContext())) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }
}
