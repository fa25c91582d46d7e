/*
 * Shows a list of Video_data items, passed in through the fragment arguments, as a two-column
 * staggered grid with a text box that filters the grid by name. newInstance stores the list in the
 * arguments; onCreateView reads it back, finds the views and starts AsynkSetRecycler, whose
 * onPostExecute builds ThemeThumbnailAdapter on the main thread. Each row's icon and click path
 * depend on DatabaseManager lookups for the item's id. When a stored record matches the item's
 * URLs and its files exist, a click applies it through AndroidPlugin and closes the activities;
 * otherwise a click opens a download dialog, and premium items also start a particle download.
 * Static fields on AndroidPlugin (recpos, tclickcount, mDatabaseManager) are read and written
 * here.
 */
package com.quanotra.inbit.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.activity.HomeActivity;
import com.quanotra.inbit.activity.Search_Activity;
import com.quanotra.inbit.dialog.DialogDownloadParticle;
import com.quanotra.inbit.dialog.DialogDownloadTheme;
import com.quanotra.inbit.fav.DatabaseHandler;
import com.quanotra.inbit.online_video.APIInterface;
import com.quanotra.inbit.online_video.Video_data;
import com.quanotra.inbit.other.App;
import com.quanotra.inbit.other.DatabaseManager;

import java.io.File;
import java.util.ArrayList;

public class FragmentCategory extends Fragment {

    public Context context;
    DisplayMetrics dm ;
    int margin ;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ThemeThumbnailAdapter adapter;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    public APIInterface apiInterface;
    public boolean mIsLoading,mIsLastPage;
    public ArrayList<Video_data> videodata = new ArrayList<>();
    public boolean end = false;
    EditText editexct;
    ArrayList<Video_data> themes = new ArrayList<>();
    private boolean isfirstpage_ = false;
    /**
     * The list travels as a Serializable under the key "cat_id", which onCreateView reads back, so
     * the fragment must be built through this method for its arguments to hold the list.
     */
    public static FragmentCategory newInstance(ArrayList<Video_data> catID) {
        Bundle args = new Bundle();
        FragmentCategory fragment = new FragmentCategory();
        args.putSerializable("cat_id", catID);
        fragment.setArguments(args);
        return fragment;
    }
    public int pageSize, mCurrentPage = 0,totalPages;
    ArrayList<Video_data> All_array_data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category,
                container, false);
        // getArguments returns the bundle set by newInstance; themes ends up as the list from that
        // bundle, and the adapter later receives this same instance.
        Bundle bundle = this.getArguments();
        context = getActivity();
        themes = new ArrayList<>();
        themes = (ArrayList<Video_data>) bundle.getSerializable("cat_id");

        // Must run before AsynkSetRecycler executes, because its onPostExecute uses recyclerView,
        // which getIDs assigns.
        getIDs(rootView);
        mDatabaseManager = new DatabaseManager(context);
        Log.e("TAG", "onCreatcat_id:::::eView: "+videodata.size() );
        editexct = rootView.findViewById(R.id.editexct);
        editexct.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Relies on adapter having been assigned by AsynkSetRecycler.onPostExecute before
                // the first text change; each keystroke starts a new filter pass over the whole
                // unfiltered list.
                adapter.getFilter().filter(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // The grid is set up only after this task's onPostExecute runs on the main thread, which
        // is after onCreateView has returned the inflated view.
        new AsynkSetRecycler().execute();

        return rootView;
    }


    private void getIDs(View v) {

        recyclerView = v.findViewById(R.id.category_recycler_themes);

        progressBar = v.findViewById(R.id.progressBar);
    }

    void showProgressView() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also removes the bar from layout, so it takes no space, unlike INVISIBLE.
     */
    void hideProgressView() {

        progressBar.setVisibility(View.GONE);
    }

    /**
     * doInBackground does no work, so the task only defers building the grid until onPostExecute
     * on the main thread.
     */
    public class AsynkSetRecycler extends AsyncTask<String, Void, String> {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        /**
         * Converts 1 dp to pixels for the current screen density, e.g. 3 px at a density of 3.0,
         * truncated to int by the cast.
         */
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        @Override
        protected String doInBackground(String... strings) {

            // The null result is what onPostExecute receives as s.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Two columns stacked vertically; items of different heights fill each column
            // independently.
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            adapter = new ThemeThumbnailAdapter(context, themes);
            Log.e("TAG", "onPostExecute::::::themes::: " + themes.size());
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            recyclerView.setAdapter(adapter);

        }
    }

    DatabaseManager mDatabaseManager;

    /**
     * The adapter keeps two list references. shownThemes is what is displayed, and themes_search is
     * the unfiltered source that every filter pass starts from.
     */
    public class ThemeThumbnailAdapter extends RecyclerView.Adapter<ThemeThumbnailAdapter.ViewHolder> {

        public Context context;
        ArrayList<Video_data> shownThemes = new ArrayList<>();
        ArrayList<Video_data> themes_search = new ArrayList<>();
        private DatabaseHandler db;
        DatabaseManager manager;

        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    String charString = constraint.toString();
                    // This runs on the filter's worker thread, so the result is built here and
                    // only publishResults, on the main thread, swaps it in as the displayed list.
                    ArrayList<Video_data> shown;
                    // An empty query shows the whole source list by reference rather than a copy,
                    // so clearing the box restores every item.
                    if (charString.isEmpty()) {
                        shown = themes_search;
                    } else {
                        ArrayList<Video_data> filteredList = new ArrayList<>();
                        for (Video_data row : themes_search) {

                            // case-insensitive or exact name match
                            if (row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getName().contains(constraint)) {
                                filteredList.add(row);
                            }
                        }

                        shown = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = shown;
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Positions passed to onBindViewHolder after this index into the filtered
                    // list, so pos values stored on click are positions within the current filter
                    // result, not in the full list.
                    shownThemes = (ArrayList<Video_data>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Both fields start as the same list instance. Filtering only reassigns shownThemes and
         * leaves themes_search in place.
         */
        public ThemeThumbnailAdapter(Context context, ArrayList<Video_data> themes) {
            manager = new DatabaseManager(context);
            db = new DatabaseHandler(context);
            this.context = context;
            this.shownThemes = themes;
            this.themes_search = themes;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
            return new ViewHolder(view);
        }
        /**
         * onBindViewHolder calls this only when manager.checkanims(i) is false, and it records the
         * position with insertanims before starting, so the fade is tied to the adapter position
         * stored in the database rather than to the item.
         */
        private void setAnimation(View viewToAnimate, int position) {
            // remember that this position has been animated
            manager.insertanims(position);


            if(on_attach)
            {
            }

            // Alpha starts at 0 so the view is hidden before the fade-in begins; fadeIn then runs
            // 0 to 0.5 to 1 over 500 ms.
            viewToAnimate.setAlpha(0);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0, .5f, 1);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0);
            fadeOut.start();
            fadeIn.setDuration(500);
            animatorSet.play(fadeIn);
            fadeIn.start();
        }
        /**
         * True until the first scroll state change reported by the listener added in
         * onAttachedToRecyclerView.
         */
        public boolean on_attach = true;

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

            // A new listener is added each time the adapter is attached to a RecyclerView; any
            // scroll state change sets on_attach to false.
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
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
            final Video_data theme = shownThemes.get(i);
            // This four-colour pass is overwritten by the six-colour switch below, which runs
            // later on the same cards; e.g. for i = 4 this sets home_cat_1 and the later switch
            // sets home_cat_5, which is what shows.
            switch(i%4)
            {
                case 0:
                    viewHolder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_1));
                    viewHolder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_1));
                    break;
                case 1:
                    viewHolder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_2));
                    viewHolder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_2));
                    break;
                case 2:
                    viewHolder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_3));
                    viewHolder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_3));
                    break;
                case 3:
                    viewHolder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_4));
                    viewHolder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_4));
                    break;
            }

            Log.e("llll..S3...", "......11...theme.getName() :: " + theme.getName());


            viewHolder.themename.setText(theme.getName());
            viewHolder.themename.setSelected(true);

            if(AndroidPlugin.isValidContextForGlide(context)) {
                Glide.with(context).load(theme.getThumbSmall()).into(viewHolder.ivthumb);
                Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(viewHolder.ivdownload);
            }

            // The final card colour cycles through six colours by position: i = 0 gives
            // home_cat_1, i = 5 gives home_cat_6, i = 6 gives home_cat_1 again.
            switch(i%6)
            {
                case 0:
                    viewHolder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_1));
                    viewHolder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_1));
                    break;
                case 1:
                    viewHolder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_2));
                    viewHolder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_2));
                    break;
                case 2:
                    viewHolder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_3));
                    viewHolder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_3));
                    break;
                case 3:
                    viewHolder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_4));
                    viewHolder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_4));
                    break;
                case 4:
                    viewHolder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_5));
                    viewHolder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_5));
                    break;
                case 5:
                    viewHolder.CardMiddle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_6));
                    viewHolder.CardText.setCardBackgroundColor(ContextCompat.getColor(context, R.color.home_cat_6));
                    break;
            }
            // The "use" icon appears only when checktheme is true, a download row exists, and both
            // URL checks pass for that row's id in column 0 against the item's big thumbnail and
            // music file; every other case shows the download icon.
            if(manager.checktheme(theme.getId())) {
                Cursor cursor = manager.getdownloads(theme.getId());
                if(cursor.moveToFirst()) {
                    if(manager.checkthemeimageurl(cursor.getInt(0),theme.getThumbBig()) && manager.checkthemesongurl(cursor.getInt(0),theme.getMusicFile()))
                    {
                        Glide.with(context).load(R.drawable.use).placeholder(R.drawable.use).into(viewHolder.ivdownload);
                    }else {

                        Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(viewHolder.ivdownload);
                    }
                }else {
                    Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(viewHolder.ivdownload);
                }
                // Closed after all branches that read it, including the empty-cursor branch.
                cursor.close();
            }else {

                Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(viewHolder.ivdownload);
            }

            viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
                    viewHolder.itemView.startAnimation(outAnimation);
                    // Returning false leaves the touch event unconsumed, so the bounce plays while
                    // the click still reaches CardMain's listener.
                    return false;
                }
            });
            viewHolder.CardMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    App.Alphaanimation(v,context);
                    // Captures the bind-time position, which is a position in the current filtered
                    // list.
                    final int pos = i;

                    if(manager.checktheme(theme.getId())) {
                        Cursor cursor = manager.getdownloads(theme.getId());
                        if(cursor.moveToFirst()) {
                            if(manager.checkthemeimageurl(cursor.getInt(0),theme.getThumbBig()) && manager.checkthemesongurl(cursor.getInt(0),theme.getMusicFile()))
                            {
                                // Beyond the URL checks used for the icon, a click also requires
                                // the paths in cursor columns 1 and 2 to exist on disk; if either
                                // file is missing the item is downloaded again.
                                if(new File(cursor.getString(1)).exists() && new File(cursor.getString(2)).exists()) {
                                    Log.e("TAG", "CardMain:::onClick: " + theme.getThemeID());
                                    Log.e("TAG", "CardMain::11:onClick: " + cursor.getInt(0));
                                    Log.e("TAG", "CardMain::222:onClick: " + cursor.getInt(1));
                                    Log.e("TAG", "CardMain::333:onClick: " + cursor.getInt(2));
                                    Log.e("TAG", "CardMain:444::onClick: " + cursor.getInt(3));
                                    Log.e("TAG", "CardMain:555::onClick: " + cursor.getInt(4));
                                    // Columns 0 to 4 of the download row plus the item's theme id
                                    // are stored as the current selection before the plugin is
                                    // told to load it.
                                    manager.setcurrenttheme(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),theme.getThemeID());
                                    AndroidPlugin.recpos = pos;
                                    cursor.close();
                                    // tclickcount cycles 0, 1, 2, 0 across successive applies: at
                                    // 2 it is reset, otherwise incremented; both branches then
                                    // load the theme and particles and finish Search_Activity and
                                    // HomeActivity.homeActivity.
                                    if(AndroidPlugin.tclickcount==2)
                                    {
                                        AndroidPlugin.tclickcount =0;
                                        AndroidPlugin.getTheme();
                                        AndroidPlugin.getParticles_download(theme.getParticle().getParticleID());
                                        ((Search_Activity)context).finish();
                                        HomeActivity.homeActivity.finish();
                                    }
                                    else
                                    {
                                        AndroidPlugin.tclickcount++;
                                        AndroidPlugin.getTheme();
                                        AndroidPlugin.getParticles_download(theme.getParticle().getParticleID());
                                        ((Search_Activity)context).finish();
                                        HomeActivity.homeActivity.finish();
                                    }

                                } else {
                                    Log.e("TAG", "CardMa::::::jsonAdd::222::theme: " + theme);
                                    DownloadTheme(theme, viewHolder);
                                }
                            } else {
                                Log.e("TAG", "CardMa::::::jsonAdd::::theme: " + theme);
                                DownloadTheme(theme, viewHolder);
                            }
                        } else {
                            Log.e("TAG", "CardMa::::::jsonAdd::3333::theme: " + theme);
                            DownloadTheme(theme, viewHolder);
                        }
                        cursor.close();
                    } else {
                        Log.e("TAG", "CardMa::::::jsonAdd::44444::theme: " + theme);
                        DownloadTheme(theme, viewHolder);
                    }
                }
            });
            // Checked per bind, so a position whose animation is already recorded appears without
            // fading, including after filtering changes which item sits there.
            if(!manager.checkanims(i)) {
                setAnimation(viewHolder.itemView, i);
            }
        }

        @Override
        public int getItemCount() {
            return shownThemes.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView themename;
            ImageView favorite;
            ImageView ivthumb, ivdownload;
            CardView CardMain,CardText,CardMiddle;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                CardText = itemView.findViewById(R.id.theme_name_relative);
                ivdownload = itemView.findViewById(R.id.theme_download_image);
                ivthumb = itemView.findViewById(R.id.theme_thumb_image);
                themename = itemView.findViewById(R.id.theme_video_name);
                CardMain = itemView.findViewById(R.id.theme_root_card);
                CardMiddle = itemView.findViewById(R.id.theme_middle_card);
                favorite = itemView.findViewById(R.id.favorite);
                // The favourite icon is hidden on every row in this grid.
                favorite.setVisibility(View.GONE);
            }
        }

        /**
         * Removes the stored favourite for the item's id and rebinds all rows; the item stays in
         * shownThemes.
         */
        public void removeFavourite(int pos) {
            Log.e("TAG", "removeFavourite: " + pos);
            db.RemoveFav(shownThemes.get(pos).getId());
            notifyDataSetChanged();
        }

        /**
         * Shows a non-cancellable theme download dialog built from the item's fields; when it is
         * dismissed the row's icon is set from checktheme alone, without the URL checks used in
         * onBindViewHolder.
         */
        public void DownloadTheme(final Video_data theme, ViewHolder viewHolder) {

            DialogDownloadTheme dialog = new DialogDownloadTheme(context, theme.getId(), theme.getMusicFile(), theme.getThumbBig(), theme.getName(), String.valueOf(theme.getGameObject()),theme.getThemeID());
            dialog.setCancelable(false);
            dialog.show();
            // The listener is attached after show(), which still works because dismissal happens
            // later; the toast appears on every dismissal, whatever the dialog's outcome.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    Toast.makeText(context, "Download sucessfully", Toast.LENGTH_SHORT).show();
                    if(manager.checktheme(theme.getId())) {
                        Glide.with(context).load(R.drawable.use).placeholder(R.drawable.use).into(viewHolder.ivdownload);
                    }else {

                        Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(viewHolder.ivdownload);
                    }
                }
            });

            // For premium items the particle download starts right away, alongside the theme
            // dialog, rather than after it is dismissed.
            if (theme.getIsPremium() == 1) {
                Log.e("TAG", "DownloadTheme:,theme.category_id " + theme.getParticle().getParticleID());

                DownloadTheme(context, String.valueOf(theme.getParticle().getParticleID()),theme.getParticle().getParticleCategoryID(),theme.getIsPremium(),theme.getParticle().getParticleThemeName(),theme.getParticle().getParticlePrefabName(),theme.getParticle().getParticleThumb(),theme.getParticle().getParticleURL());

            }

        }
        /**
         * uniqid is parsed with Integer.parseInt at each use, so it must hold a decimal int; the
         * caller passes String.valueOf of an int. isfree receives the caller's isPremium value,
         * which is 1 on that path.
         */
        public void DownloadTheme(final Context context, final String uniqid, int cat_id,
                                  int isfree, String themename, String bundlename,
                                  String thumbnail, String url) {

            Log.e("TAG", "DownloadTheme: " + url);
            Log.e("TAG", "uniqid: " + uniqid);
            // Uses the static AndroidPlugin.mDatabaseManager, not the adapter's manager, to look
            // up the particle's download row.
            Cursor cursor = AndroidPlugin.mDatabaseManager.getparticledownloads(Integer.parseInt(uniqid));
            if (cursor.moveToFirst()) {
                // If the stored row's id in column 0 matches both the thumbnail and the particle
                // URL, the particle is loaded at once with no dialog; otherwise it is downloaded
                // first and loaded when the dialog is dismissed.
                if (AndroidPlugin.mDatabaseManager.checktparticlethumburl(cursor.getInt(0), thumbnail) && AndroidPlugin.mDatabaseManager.checkparticleurl(cursor.getInt(0), url)) {
                    Log.e("TAG", "onDismiss:22222222 " + cat_id);
                    AndroidPlugin.getParticles(Integer.parseInt(uniqid));
                } else {

                    Log.e("TAG", "onDismiss:33333333 ");

                    // Non-cancellable, so the dialog stays until it dismisses itself; getParticles
                    // runs from its dismiss listener.
                    DialogDownloadParticle dialog = new DialogDownloadParticle(context, Integer.parseInt(uniqid), cat_id,isfree, themename, bundlename, thumbnail, url);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            Log.e("TAG", "onDismiss: ");
                            AndroidPlugin.getParticles(Integer.parseInt(uniqid));

                        }
                    });
                }
            }
            else {

                Log.e("TAG", "onDismiss:1111111111 ");

                // The no-row case also shows a download toast on dismissal, which the mismatch
                // case above does not.
                DialogDownloadParticle dialog = new DialogDownloadParticle(context, Integer.parseInt(uniqid), cat_id,isfree, themename, bundlename, thumbnail, url);
                dialog.setCancelable(false);
                dialog.show();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        Log.e("TAG", "onDismiss: ");
                        Toast.makeText(context, "Download sucessfully", Toast.LENGTH_SHORT).show();
                        AndroidPlugin.getParticles(Integer.parseInt(uniqid));

                    }
                });
            }
            // Closed once the dialogs are shown; the dismiss listeners use only uniqid and
            // context, not the cursor.
            cursor.close();
        }
    }
}
