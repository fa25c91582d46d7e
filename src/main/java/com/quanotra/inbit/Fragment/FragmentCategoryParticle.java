/*
 * Shows the particles of one category, read from the local database, as a three-column staggered
 * grid, and lets the user download them. onCreateView takes cat_id from the arguments, creates the
 * DatabaseManager that every inner class shares, and starts AsynkSetRecycler, which fills
 * datumList off the main thread and then attaches a ThemeThumbnailAdapter. Each item shows a
 * download icon unless its stored copy matches the current URLs; clicking a stored item finishes
 * the host activity, any other runs a watch-video dialog and then a download dialog. After a
 * download, getParticles sends all downloaded particles to Unity as JSON.
 */
package com.quanotra.inbit.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.unity3d.player.UnityPlayer;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.activity.ParticleActivity;
import com.quanotra.inbit.dialog.DialogDownloadParticle;
import com.quanotra.inbit.dialog.DialogWatchVideo;
import com.quanotra.inbit.online_video.APIInterface;
import com.quanotra.inbit.online_video.particle_model;
import com.quanotra.inbit.other.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCategoryParticle extends Fragment {


    public boolean end = false;

    /**
     * Set to the host activity in onCreateView; the adapter, the task and the dialogs all use it,
     * so it must be set before AsynkSetRecycler is built.
     */
    public Context context;
    /**
     * Category whose rows AsynkSetRecycler reads. Bundle.getInt returns 0 when the key is absent.
     */
    public int cat_id;
    TextView tv_nodata;
    public ProgressBar progressBar1;

    /**
     * Single database helper shared by the fragment, the adapter and the task for listing,
     * download checks and animation bookkeeping.
     */
    DatabaseManager manager;

    //pagination
    List<particle_model> datumList = new ArrayList<>();
    /**
     * Scroll-paging state; onCreateView resets these on every view creation.
     */
    List<particle_model> datumList_new = new ArrayList<>();
    public RecyclerView recyclerView;
    private boolean isfirstpage_ = false;
    public int pageSize;
    public int totalPages;
    public int mCurrentPage = 0;
    boolean First_Token = false;
    //recyclerview
    public ThemeThumbnailAdapter adapter;
    DisplayMetrics dm;
    /**
     * margin is one dp in pixels and width is the screen width less thirty of those, both
     * recomputed in onCreateView and in the task constructor.
     */
    public int width, margin;
    public boolean mIsLoading, mIsLastPage;
    public APIInterface apiInterface;
    StaggeredGridLayoutManager staggeredGridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category_particle, container, false);

        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // Bundle.
        Bundle args = getArguments();
        context = getActivity();
        cat_id = args.getInt("cat_id");

        getIDs(view);
        manager = new DatabaseManager(context);

        tv_nodata = view.findViewById(R.id.tv_nodata);
        progressBar1 = view.findViewById(R.id.progressBar1);

        // Reset paging flags because onCreateView can run again on the same fragment instance
        // after its view was destroyed.
        mIsLastPage = false;
        mIsLoading = false;
        First_Token = false;
        mCurrentPage = 0;
        isfirstpage_ = false;

        // Example: at a density of 2.0, applyDimension gives 2 pixels for one dp, so on a 1080
        // pixel wide screen width becomes 1080 - 2 * 30 = 1020.
        dm = context.getResources().getDisplayMetrics();
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        width = dm.widthPixels - margin * 30;

        // The list comes from the local database, so it is loaded whether or not the device is
        // online.
        new AsynkSetRecycler().execute();

        // The progress bar is hidden only when online; offline it stays visible next to the
        // offline message.
        if(isOnline()){
            progressBar1.setVisibility(View.GONE);
        }else{
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.offline_check_your_internet);
        }

        return view;
    }

    /**
     * Returns true only when there is an active network that reports both connected and available.
     * getActiveNetworkInfo gives null when there is no default network, which is treated as
     * offline.
     */
    public boolean isOnline() {
        ConnectivityManager conMan = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    private void getIDs(View view) {
        //recycler
        recyclerView = view.findViewById(R.id.category_recycler_particle);
    }

    /**
     * Binds particle models to grid cells and drives the watch-then-download flow. It uses the
     * fragment's manager, so it can only be built after onCreateView has created it.
     */
    public class ThemeThumbnailAdapter extends RecyclerView.Adapter<ThemeThumbnailAdapter.ViewHolder> {

        public Context context;
        List<particle_model> themes = new ArrayList<>();

        public boolean on_attach = true;

        /**
         * The context is used for Glide, for the dialogs and, on click, as a ParticleActivity to
         * finish, so it must be that activity.
         */
        public ThemeThumbnailAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list itself as its backing list, so after AsynkSetRecycler calls this
         * the adapter and datumList are one object.
         */
        public void setList(List<particle_model> themes) {
            this.themes = themes;
            notifyDataSetChanged();
        }

        /**
         * Appends after the current end and notifies only the new range. Example: with 12 items
         * and 6 added, it notifies the insertion of 6 items from position 12.
         */
        public void addAll(List<particle_model> list) {
            int i = themes.size();
            themes.addAll(list);
            Log.e("llll....","...111111111......list :: " + themes.size());
            notifyItemRangeInserted(i, list.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_particle, parent, false);
            return new ViewHolder(listItem);
        }

        /**
         * Records the position in the database first, so the checkanims call in onBindViewHolder
         * returns true on later binds and each position fades in only once for as long as that
         * record is kept. The fade runs alpha 0, 0.5, 1 over 500 ms.
         */
        private void setAnimation(View viewToAnimate,int position)
        {
            manager.insertanims(position);
            if (!on_attach){
            }
            viewToAnimate.setAlpha(0);
            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(viewToAnimate,"alpha",0,0.5f,1);
            ObjectAnimator.ofFloat(viewToAnimate,"alpha",0).start();
            fadeAnim.setDuration(500);
            animSet.play(fadeAnim);
            fadeAnim.start();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Adds a listener on every attach; the first scroll state change sets on_attach to
            // false for the adapter's lifetime.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    Log.d("tag", "onScrollStateChanged: Called "+newState);
                    on_attach = false;
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
            final particle_model theme = themes.get(i);


            // Thumbnail and name are set only when AndroidPlugin accepts the context for Glide.
            if (AndroidPlugin.isValidContextForGlide(context)) {
                Glide.with(context).load(theme.getParticleThumb()).into(holder.ivthumb);
                holder.nameparticle.setText(theme.getParticleName());
                Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
            }

            // The download icon is hidden only when a stored row exists and both its thumb and
            // particle URL match the current ones. Otherwise the icon stays and a click downloads
            // again. A recycled row may come with it hidden, so it is shown first.
            holder.ivdownload.setVisibility(View.VISIBLE);
            // The stored row is looked up by particle ID, and the ID read from its first column is
            // then used to compare thumb and particle URLs with the current ones.
            if(manager.checkparticle(theme.getParticleID())) {
                Cursor cursor = manager.getparticledownloads(theme.getParticleID());
                if (cursor.moveToFirst()) {
                    if (manager.checktparticlethumburl(cursor.getInt(0), theme.getParticleThumb())&&
                            manager.checkparticleurl(cursor.getInt(0), theme.getParticleURL())) {
                        holder.ivdownload.setVisibility(View.GONE);
                    } else {
                        Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
                    }
                }else{
                    Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
                }
                cursor.close();

            }else{
                Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
            }


            holder.CardMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeats the binding check at click time, so the action follows the database
                    // state then, not the state when the cell was bound. Only a row with both URLs
                    // current finishes the activity; every other path downloads.
                    if(manager.checkparticle(theme.getParticleID())) {
                        Cursor cursor = manager.getparticledownloads(theme.getParticleID());
                        if (cursor.moveToFirst()) {
                            if (manager.checktparticlethumburl(cursor.getInt(0), theme.getParticleThumb()) &&
                                    manager.checkparticleurl(cursor.getInt(0), theme.getParticleURL())) {
                                ((ParticleActivity)context).finish();
                            } else {
                                Log.e("TAG", "parivlce::::::theme::theme::theme: "+theme);
                                DownloadTheme(theme, holder);
                            }
                        } else {
                            Log.e("TAG", "parivlce:::::222222:theme::theme::theme: "+theme);
                            DownloadTheme(theme, holder);
                        }
                        cursor.close();
                    }else{
                        Log.e("TAG", "parivlce:::::11:theme::theme::theme: "+theme);
                        DownloadTheme(theme, holder);
                    }

                }
            });


            // The animation record is keyed by adapter position, not particle ID, so a different
            // item at an animated position is not animated.
            boolean isAnimChecked = manager.checkanims(i);
            if (!isAnimChecked){
                setAnimation(holder.itemView,i);
            }

        }

        /**
         * Dialogs run in a fixed order: the watch-video dialog is shown last in this method, and
         * only its dismissal, whatever the cause, creates and shows the download dialog. Both are
         * not cancelable, so back or outside taps do not close them.
         */
        public void DownloadTheme(particle_model theme, ViewHolder holder) {
            // start download
            DialogWatchVideo dialogWatchVideo = new DialogWatchVideo(context, theme.getParticleName(), theme.getParticleThumb());
            dialogWatchVideo.setCancelable(false);
            dialogWatchVideo.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    DialogDownloadParticle dialogDownloadTheme = new DialogDownloadParticle(context, theme.getParticleID(), theme.getParticleCategoryID(),
                            theme.getIsOnline(), theme.getParticleName(), theme.getParticlePrefabName(),
                            theme.getParticleThumb(), theme.getParticleURL());
                    dialogDownloadTheme.setCancelable(false);
                    dialogDownloadTheme.show();

                    // The listener is added after show; it still runs because the dismiss comes
                    // later.
                    dialogDownloadTheme.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                            // Success is judged by the database now holding the particle from its
                            // current URLs, not by how the dialog closed.
                            if(manager.checktparticlethumburl(theme.getParticleID(), theme.getParticleThumb()) && manager.checkparticleurl(theme.getParticleID(), theme.getParticleURL())) {

                                // On success the icon is hidden and getParticles resends the full
                                // downloaded list to Unity so it includes the new particle.
                                Toast.makeText(context, "Download sucessfully", Toast.LENGTH_SHORT).show();
                                holder.ivdownload.setVisibility(View.GONE);
                                getParticles();
                            }else{
                                Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
                            }


                        }
                    });
                }
            });
            dialogWatchVideo.show();
        }

        // Sends all downloaded particles, grouped by category, to Unity as JSON
        public void getParticles() {
            // Builds one object with a name and a ParticalDetails array holding one entry per
            // category that has at least one particle; categories with no particles are left out.
            // If the category table is empty, nothing is sent and AndroidPlugin.android_2 is left
            // unchanged.
            Cursor cursor = manager.getallparticleCategory();
            try {
                JSONObject jsonAdd = new JSONObject();
                jsonAdd.put("name", "Magically");

                JSONArray jsonArray = new JSONArray();

                String categoryName;

                String thumbUrl;

                int particleID;

                if (cursor.moveToFirst()) {
                    do {
                        int category_id = cursor.getInt(cursor.getColumnIndex("category_id"));
                        categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
                        // thumbUrl holds the category icon only until the inner loop reuses
                        // it for particle thumbs. The icon is already stored in jsonMain by then.
                        thumbUrl = cursor.getString(cursor.getColumnIndex("icon_url"));

                        // Each category's particles come from a second cursor opened and closed
                        // inside this loop.
                        Cursor particleCursor = manager.getallparticlebycategoryid(category_id);
                        if (particleCursor.moveToFirst()) {

                            JSONObject jsonMain = new JSONObject();
                            jsonMain.put("ParticleCatName", categoryName);
                            jsonMain.put("ParticalCatImg", thumbUrl);

                            JSONArray particleArray = new JSONArray();

                            String particle;
                            String prefab_name;

                            String theme;
                            do {
                                particleID = particleCursor.getInt(particleCursor.getColumnIndex("id"));

                                prefab_name = particleCursor.getString(particleCursor.getColumnIndex("prefab_name"));
                                thumbUrl = particleCursor.getString(particleCursor.getColumnIndex("thumb"));
                                theme = particleCursor.getString(particleCursor.getColumnIndex("theme_name"));
                                particle = particleCursor.getString(particleCursor.getColumnIndex("particle"));

                                JSONObject particleJson = new JSONObject();
                                particleJson.put("UniqueIDNo",particleID);
                                // BundlePath and DecryptedBundlePath both receive the stored
                                // particle value.
                                particleJson.put("BundlePath",  particle);
                                particleJson.put("DecryptedBundlePath", particle);
                                particleJson.put("ImgPath", thumbUrl);
                                particleJson.put("ThemeName", theme);
                                particleJson.put("prefbName",prefab_name);

                                Log.e("object", particleJson + " ");
                                particleArray.put(particleJson);
                            }
                            while (particleCursor.moveToNext());
                            jsonMain.put("ParticalInfo", particleArray);
                            jsonArray.put(jsonMain);
                        }
                        particleCursor.close();
                    }
                    while (cursor.moveToNext());
                    jsonAdd.put("ParticalDetails", jsonArray);
                    Log.e("count", jsonArray + " ");
                    cursor.close();
                    // Cleared before the message is sent, only when at least one category row
                    // exists.
                    AndroidPlugin.android_2 = false;
                    Log.e("TAG", "jsonAdd.toString():::::::::: "+jsonAdd.toString() );
                    Log.e("count", jsonAdd.toString() + " ");
                    // UnitySendMessage calls the LoadJson method on the Unity object named
                    // LoadJsonData, passing the whole JSON text as its one string argument.
                    UnityPlayer.UnitySendMessage("LoadJsonData", "LoadJson", jsonAdd.toString());
                }
            } catch (JSONException e) {
                Log.e("error", e.toString());
            } finally {
                // The finally block closes the category cursor on every path, including the
                // empty-table and exception paths.
                if (cursor != null)
                    cursor.close();
            }
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }

        /**
         * Holds the views looked up from item_particle. onBindViewHolder uses ivthumb, ivdownload
         * and nameparticle for display and CardMain for clicks.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            CardView CardText, CardMain, CardMiddle;
            TextView themename,nameparticle;
            ImageView ivthumb,ivdownload;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                CardText = itemView.findViewById(R.id.theme_name_relative);
                ivdownload = itemView.findViewById(R.id.theme_download_image);
                ivthumb = itemView.findViewById(R.id.theme_thumb_image);
                themename = itemView.findViewById(R.id.theme_video_name);
                CardMain = itemView.findViewById(R.id.theme_root_card);
                CardMiddle = itemView.findViewById(R.id.theme_middle_card);
                nameparticle = itemView.findViewById(R.id.nameparticle);
            }

        }
    }

    /**
     * Loads this category's rows into datumList. The constructor runs on the calling thread and
     * clears the list first, so starting the task again does not duplicate entries; views are
     * touched only in onPostExecute, on the main thread.
     */
    public class AsynkSetRecycler extends AsyncTask<String, Void, String> {

        DisplayMetrics dm;
        StaggeredGridLayoutManager staggeredGridLayoutManager;

        Cursor cursor;

        /**
         * Uses context and the shared fields, so it must be built after onCreateView has set
         * context.
         */
        public AsynkSetRecycler() {
            datumList.clear();

            dm = context.getResources().getDisplayMetrics();
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
            width = dm.widthPixels - margin * 30;
        }

        @Override
        protected String doInBackground(String... strings) {

            // The cursor is kept in a field because it is closed in onPostExecute, not here.
            cursor = manager.featchParticletable(cat_id);
            if (cursor.moveToFirst()) {
                do {
                    // Each row becomes one particle_model in cursor order, with 0 as the last
                    // argument for every row.
                    particle_model particle = new particle_model(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getInt(cursor.getColumnIndex("category_id")),
                            cursor.getInt(cursor.getColumnIndex("isprem")),
                            cursor.getString(cursor.getColumnIndex("theme_name")),
                            cursor.getString(cursor.getColumnIndex("prefab_name")),
                            cursor.getString(cursor.getColumnIndex("thumb_url")),
                            cursor.getString(cursor.getColumnIndex("particle_url")),
                            cursor.getString(cursor.getColumnIndex("theme_url")), 0);
                    Log.e("TAG", "parivlce::::::theme::00000000c::theme: "+particle);
                    datumList.add(particle);
                } while (cursor.moveToNext());

            }

            // Layout manager and adapter are created here but attached to the RecyclerView only in
            // onPostExecute.
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            adapter = new ThemeThumbnailAdapter(context);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute closes the cursor opened in doInBackground once the models have been
            // built.
            cursor.close();
            Log.e("TAG", "parivlce::::::theme::datumList::theme: "+datumList.size());
            // setList gives the adapter the same datumList object and refreshes it before the
            // layout manager and adapter are attached.
            adapter.setList(datumList);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            recyclerView.setAdapter(adapter);


        }
    }
}
