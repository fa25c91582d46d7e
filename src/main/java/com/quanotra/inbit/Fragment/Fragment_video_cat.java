/*
 * Shows one category of downloadable video themes in a two-column staggered grid and loads it page
 * by page from a remote API. Each page load first fetches a token and then asks for that page of
 * the category whose id was passed to newInstance. The items that come back are written through
 * DatabaseManager, added to two growing lists (one of them static) and handed to
 * ThemeThumbnailAdapter. The scroll listener, Load_data and Load_failed share mCurrentPage,
 * mIsLoading, mIsLastPage, totalPages and pageSize, which keep the listener from starting a new
 * request while one is running and stop it after the last page. The adapter shows each theme's
 * favourite and download state. A tapped theme that is already on disk is applied through
 * AndroidPlugin and HomeActivity is closed; otherwise download dialogs open for the theme and, for
 * premium themes, its particle.
 */
package com.quanotra.inbit.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.activity.HomeActivity;
import com.quanotra.inbit.dialog.DialogDownloadParticle;
import com.quanotra.inbit.dialog.DialogDownloadTheme;
import com.quanotra.inbit.fav.DatabaseHandler;
import com.quanotra.inbit.online_video.APIClient;
import com.quanotra.inbit.online_video.APIInterface;
import com.quanotra.inbit.online_video.Token_model;
import com.quanotra.inbit.online_video.Video_data;
import com.quanotra.inbit.online_video.Video_mod;
import com.quanotra.inbit.other.App;
import com.quanotra.inbit.other.DatabaseManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_video_cat extends Fragment {
    public Context context;
    /**
     * Category id read from the "cat_id" argument in onCreateView and sent as-is with every page
     * request.
     */
    String cat_ID;
    public ProgressBar progressBar1;
    APIInterface apiInterface;
    /**
     * Grid adapter that receives each page: setList for the first page, addAll for every later
     * one.
     */
    public ThemeThumbnailAdapter adapter;
    RecyclerView recyclerview;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    LayoutInflater layoutInflater;
    LottieAnimationView loader;
    TextView tv_nodata;
    /**
     * True from the moment a page request starts until a non-empty page has been applied or the
     * request has failed. While it is true, the scroll listener asks for nothing more.
     */
    boolean mIsLoading = false;
    /**
     * Set once a page whose number equals the response's total page count has been applied. From
     * then on the scroll listener stops asking.
     */
    boolean mIsLastPage = false;
    /**
     * Number of the page most recently requested, 0 before any request. Load_data raises it before
     * sending and Load_failed lowers it again, so after a success it is the page now shown.
     */
    int mCurrentPage = 0;
    /**
     * Items of the latest page only. It is replaced on every successful response.
     */
    List<Video_data> datumList = new ArrayList<>();
    /**
     * Every item received since the view was created, in arrival order, across all pages.
     */
    List<Video_data> datumList_new = new ArrayList<>();
    /**
     * Set by Load_data as soon as any load starts. Cleared again when the view is recreated.
     */
    boolean First_Token = false;
    /**
     * Total page count from the latest successful response. It stays null until the first one
     * arrives.
     */
    Integer totalPages;
    SearchView searchView;
    /**
     * Static copy of every item received, so it is shared by all instances of this fragment.
     * onCreateView resets it, and each successful page adds to it.
     */
    public static List<Video_data> dataserachstatic = new ArrayList<>();
    Dialog builder;
    /**
     * Local database used to store each received item.
     */
    DatabaseManager manager;
    /**
     * Overlay in this fragment's layout, shown while a later page loads.
     */
    RelativeLayout dialog;
    /**
     * Records per page from the latest response, 0 before the first. The scroll listener only
     * loads more once the grid holds at least this many items.
     */
    public int pageSize = 0;

    /**
     * True only when an active network exists and it reports both connected and available.
     * getActivity() must be non-null here, so call this only while the fragment is attached.
     */
    public boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    /**
     * Stores the category id under "cat_id" in the argument bundle. onCreateView reads it from
     * there, so the fragment must be created through this method or with that argument set.
     */
    public static Fragment_video_cat newInstance(String cat_id) {

        Log.d("dddd.....", "position   " + cat_id);
        Fragment_video_cat fragment = new Fragment_video_cat();
        Bundle bundle = new Bundle();
        bundle.putString("cat_id", cat_id);
        fragment.setArguments(bundle);

        return fragment;


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_videostatus, container, false);

        Log.e("llll..S3...", ".........onCreateView....................");
        context = getActivity();


        layoutInflater = getLayoutInflater();

        // Separate from the adapter's own DatabaseManager. This one stores the items of each
        // received page.
        manager = new DatabaseManager(context);



        // getArguments() must hold "cat_id", as newInstance sets it. Otherwise this line throws or
        // yields a null id.
        cat_ID = getArguments().getString("cat_id");
        recyclerview = view.findViewById(R.id.onlinesong);

        tv_nodata = view.findViewById(R.id.tv_nodata);
        progressBar1 = view.findViewById(R.id.progressBar1);

        Log.e("dddd.....", "cat_ID   " + cat_ID);

        loader = view.findViewById(R.id.loader);
        dialog = view.findViewById(R.id.dialog);
        dialog.setVisibility(View.GONE);
        // HomeActivity.dialog_1 is a static view on the activity. It is hidden here and shown
        // together with the local overlay while a later page loads.
        HomeActivity.dialog_1.setVisibility(View.GONE);

        adapter = new ThemeThumbnailAdapter(getActivity());
        // Two columns, scrolling vertically.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        recyclerview.setAdapter(adapter);


        // Paging state is reset each time the view is created, so a recreated view starts again
        // from page 1 with empty lists.
        mIsLoading = false;
        mIsLastPage = false;
        First_Token = false;
        datumList_new = new ArrayList<>();
        dataserachstatic = new ArrayList<>();
        mCurrentPage = 0;

        Log.e("llll..S3...", ".........Load_data........FIRSTtttttttt...........mCurrentPage :: " + String.valueOf(mCurrentPage));
        Log.e("llll..S3...", "..+++.......Load_data........FIRSTtttttttt...........First_Token :: " + First_Token);
        Log.e("llll..S3...", "..+++.......Load_data........FIRSTtttttttt...........mCurrentPage :: " + mCurrentPage);

        // Loads the next page once the end of the list has been scrolled into view
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = staggeredGridLayoutManager.getChildCount();
                int totalItemCount = staggeredGridLayoutManager.getItemCount();
                // Passing null makes the layout manager allocate the array. It holds one position
                // per span, and only the first column's first visible position is used.
                int firstVisibleItemPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(null)[0];

                Log.e("llll..S3...", "..$$$$$$$$$$$$$$$$$$$$$$$$$$$$.@@@@.....mIsLoading :: " + mIsLoading);

                boolean checkreturn
                        = !mIsLoading && !mIsLastPage;
                // True when the end of the list is on screen. Example: 6 children visible from
                // position 14 in a list of 20 gives 14 + 6 = 20 >= 20.
                boolean loadMoreItems
                        = ((visibleItemCount + firstVisibleItemPosition)
                        >= totalItemCount
                        && firstVisibleItemPosition
                        >= -1);
                // Also needs at least pageSize items in the grid and no request running or last
                // page reached. Before the first response pageSize is 0, so the size test always
                // passes.
                boolean shouldLoadMoreItems
                        = (loadMoreItems
                        && totalItemCount
                        >= pageSize
                        && checkreturn);

                Log.e("llll..S3...", "...@@@@.....shouldLoadMore :: " + shouldLoadMoreItems);

                if ( shouldLoadMoreItems) {

                // totalPages comes from the latest response. The current page may equal the
                // total here, and mIsLastPage is what stops the requests after that.
                if ( totalPages >= mCurrentPage) {
                    // The overlays shown here are hidden again after a non-empty page has been
                    // applied or the request has failed.
                    dialog.setVisibility(View.VISIBLE);
                    HomeActivity.dialog_1.setVisibility(View.VISIBLE);
                    Load_data(false);

                }
                }


            }
        });

        // Offline, no request is sent. The loader and the offline text stay up until the view is
        // recreated.
        if (isOnline()) {

            loader.setVisibility(View.VISIBLE);
            // First_Token was cleared above, so the first page is requested here with isFirstPage
            // true.
            if (!First_Token) {
                Load_data(true);
            } else {

                progressBar1.setVisibility(View.GONE);
            }
        } else {
            loader.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(R.string.offline_check_your_internet);

        }


        return view;
    }


    @Override
    public void onResume() {

        super.onResume();


        Log.e("llll..S3...", ".........Load_data.......onResume............");


    }

    /**
     * Fetches the next page in two steps: a token request, then the page request with that token.
     * Every outcome ends in one of two places. A non-empty page is applied to the adapter and the
     * loading state cleared. A failure at either step goes through Load_failed. isFirstPage
     * decides whether the page replaces the adapter's list or is added after it.
     */
    public void Load_data(boolean isFirstPage) {

        // These flags are set before anything is sent. A failed request clears mIsLoading again
        // through Load_failed, so scrolling can ask for the same page once more.
        First_Token = true;
        mIsLoading = true;


        // The page number is raised before the request, so the request below asks for
        // mCurrentPage. Example: after page 2 has loaded, this asks for 3.
        mCurrentPage += 1;
        Log.e("llll..S3...", ".....###....Load_data.......mCurrentPage............cat_ID :: " + cat_ID);
        Log.e("llll..S3...", "....###.....Load_data...................mCurrentPage :: " + String.valueOf(mCurrentPage));

        // The token call goes through the client built for AndroidPlugin.video_token. The data
        // call below uses a separate client for AndroidPlugin.video_data.
        apiInterface = APIClient.getClient(AndroidPlugin.video_token).create(APIInterface.class);
        Call<Token_model> tokenCall = apiInterface.gettoken();
        tokenCall.enqueue(new Callback<Token_model>() {
            @Override
            public void onResponse(Call<Token_model> call, final Response<Token_model> token_response) {

                // Only HTTP 200 continues to the data request. Any other code is logged and the
                // load ends there as failed.
                if (token_response.code() == HttpURLConnection.HTTP_OK) {

                  // The token is sent as a bearer credential in the data request. The body is
                  // assumed non-null on HTTP 200.
                  final String Tokenstr = "Bearer " + token_response.body().getToken();

                    Log.e("llll..S3...", ".........Load_data....Tokenstr :: " + Tokenstr);

                    apiInterface = APIClient.getClient(AndroidPlugin.video_data).create(APIInterface.class);

                    Log.e("llll..S3...", ".................2222...........cat_ID :: " + cat_ID);
                    Log.e("llll..S3...", ".................2222...........mCurrentPage :: " + mCurrentPage);

                    // Page number and category id are both sent as strings. The page number is
                    // read when this line runs, after the increment above.
                    apiInterface.get_video(Tokenstr, String.valueOf(mCurrentPage), String.valueOf(cat_ID)).enqueue(new Callback<Video_mod>() {
                        @Override
                        public void onResponse(Call<Video_mod> call, Response<Video_mod> response) {

                            Log.e("llll..S3...", ".................2222...........response :: " + response);

                            Video_mod reponce = response.body();
                            // A null body, as on a non-2xx reply, ends the load as failed.
                            if (response.body() != null) {

                                int recordsPage = reponce.getRecordsPage();
                                int totalRecords = reponce.getTotalRecords();
                                int finalpage = reponce.getTotalPages();

                                // Kept in the field so the scroll listener can compare it with
                                // mCurrentPage.
                                totalPages = reponce.getTotalPages();

                                datumList = reponce.getData();
                                // Later scrolls wait until the grid holds at least one page's
                                // worth of records.
                                pageSize = recordsPage;

                                Log.e("llll..S3...", "....data :: " + recordsPage + " Page  .....  " + totalRecords + " Total  .....  " + finalpage + " Total Pages");

                                Log.e("llll..S3...", ".Load_data.......datumList :: " + datumList.size());

                                // Both lists grow by the whole page before the empty check below,
                                // so an empty page adds nothing to them.
                                datumList_new.addAll(datumList);
                                dataserachstatic.addAll(datumList);

                                Log.e("llll..S3...", ".Load_data.......datumList_new :: " + datumList_new.size());

                                for (int i = 0; i < datumList.size(); i++) {
                                    // Each item is written with single quotes in its name and
                                    // particle theme name doubled, the form SQL uses inside quoted
                                    // literals. Example: Rock 'n' Roll is stored as Rock ''n''
                                    // Roll.
                                    manager.insertthemetableparticlemain(datumList.get(i).getId(), datumList.get(i).getCategoryID(), String.valueOf(datumList.get(i).getIsPremium()), datumList.get(i).getName().replaceAll("'", "''"), datumList.get(i).getThumbBig(), datumList.get(i).getThumbSmall(), datumList.get(i).getMusicFile(), datumList.get(i).getMusicLength(), String.valueOf(datumList.get(i).getGameObject()), String.valueOf(datumList.get(i).getIsPremium()), String.valueOf(0), String.valueOf(0), datumList.get(i).getThemeID(), datumList.get(i).getParticle().getParticleID(), datumList.get(i).getParticle().getParticleCategoryID(), datumList.get(i).getParticle().getParticleThemeName().replaceAll("'", "''"), datumList.get(i).getParticle().getParticlePrefabName(), datumList.get(i).getParticle().getParticleThumb(), datumList.get(i).getParticle().getParticleThumb(), datumList.get(i).getParticle().getParticleURL());

                                    Log.e("llll..S3...", ".Load_data....... else if......0000000.................." + datumList.get(i).getName());
                                    Log.e("llll..S3...", ".Load_data....... else if........................" + datumList_new.get(i).getName());
                                }


                                // An empty page shows the no-data text and returns here.
                                // mIsLoading stays true, so the scroll listener asks for nothing
                                // more.
                                if (datumList.isEmpty()) {
                                    tv_nodata.setVisibility(View.VISIBLE);
                                    loader.setVisibility(View.VISIBLE);
                                    return;
                                }

                                // setList keeps the list it is given, so the first page's list
                                // object becomes the adapter's backing list. Later pages are then
                                // added to that same list by addAll.
                                if (!isFirstPage) {

                                    Log.e("llll..S3...", ".Load_data....... else if........................" + datumList.size());

                                    adapter.addAll(datumList);
                                } else {
                                    Log.e("llll..S3...", ".Load_data....... else..................." + datumList.size());
                                    adapter.setList(datumList);
                                }
                                loader.setVisibility(View.GONE);
                                mIsLoading = false;
                                // Example: with 3 total pages, applying page 3 sets this to true
                                // and further scrolling stops.
                                mIsLastPage = mCurrentPage == finalpage;
                                tv_nodata.setVisibility(View.GONE);
                                progressBar1.setVisibility(View.GONE);
                                dialog.setVisibility(View.GONE);
                                HomeActivity.dialog_1.setVisibility(View.GONE);
                            } else {
                                Load_failed();
                            }


                        }

                        @Override
                        public void onFailure(Call<Video_mod> call, Throwable t) {

                            // The failed call is cancelled before the load is rolled back through
                            // Load_failed.
                            call.cancel();
                            Log.e("llll..S3...", "...Load_data...................call :: " + call);
                            Log.e("llll..S3...", ".......Load_data..................t :: " + t);
                            Load_failed();
                        }
                    });

                } else {
                    Log.e("llll..S3...", "..frg..token...response :: " + token_response.message());
                    Load_failed();
                }


            }

            @Override
            public void onFailure(Call<Token_model> call, Throwable t) {
                Load_failed();
            }
        });

    }

    /**
     * Ends a page load whose token or page request failed: the page number steps back so the next
     * scroll to the end asks for the same page, the loader and both overlays go, and a grid with
     * nothing in it shows the no-data text.
     */
    void Load_failed() {
        mCurrentPage -= 1;
        mIsLoading = false;
        loader.setVisibility(View.GONE);
        dialog.setVisibility(View.GONE);
        HomeActivity.dialog_1.setVisibility(View.GONE);
        if (adapter.getItemCount() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Simpler grid adapter that shows a big thumbnail and a name per item from the item_theme
     * layout.
     */
    public class Video_Adapter extends RecyclerView.Adapter<Video_Adapter.ViewHolder> {

        public List<Video_data> models = new ArrayList<>();
        Context context;

        public Video_Adapter(Context context) {
            this.context = context;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setList(List<Video_data> models) {
            // Keeps the given list itself, not a copy, and redraws every row.
            this.models = models;
            Log.e("llll..S3...", ".........list :: " + models.size());
            notifyDataSetChanged();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void addAll(List<Video_data> models) {
            // Index of the old last item. The new items are reported from the old size onward.
            // Example: 4 items plus 3 new gives inserted positions 4 to 6.
            int lastPos = this.models.size() - 1;

            this.models.addAll(models);

            notifyItemRangeInserted(lastPos + 1, models.size());
        }


        @SuppressLint("NotifyDataSetChanged")
        public void shuffelList() {

            notifyDataSetChanged();

        }

        @SuppressLint("NotifyDataSetChanged")
        public void setFilter(List<Video_data> Filterlist) {
            // The filtered items are copied into a fresh list, so the caller's list is not the one
            // stored.
            models = new ArrayList<>();
            models.addAll(Filterlist);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Video_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                           int viewType) {

            return new Video_Adapter.ViewHolder(LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.item_theme,
                    parent, false));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageItem;
            TextView AlbumName;

            public ViewHolder(View itemView) {
                super(itemView);
                AlbumName = itemView.findViewById(R.id.theme_video_name);
                imageItem = itemView.findViewById(R.id.theme_thumb_image);

            }
        }

        @Override
        public void onBindViewHolder(@NonNull final Video_Adapter.ViewHolder viewHolder, final int i) {


            // Glide loads the big thumbnail for this row into the image view.
            Glide.with(context).load(models.get(i).getThumbBig()).into(viewHolder.imageItem);

            viewHolder.AlbumName.setText(models.get(i).getName());

        }

        @Override
        public int getItemCount() {
            return models.size();
        }

    }



 
    /**
     * Grid adapter for theme items. It shows each item's name, small thumbnail, favourite state
     * and whether a matching download is already stored. It also handles taps: apply a stored
     * theme, or download it and, for premium themes, their particle. Favourites are read and
     * written through DatabaseHandler, and downloads are checked through DatabaseManager. The
     * adapter's context is cast to HomeActivity when a stored theme is applied, so it must be
     * created with that activity.
     */
    public class ThemeThumbnailAdapter extends RecyclerView.Adapter<ThemeThumbnailAdapter.ViewHolder> {


        /**
         * Backing list. setList replaces it with the caller's list and addAll adds to it in place.
         */
        List<Video_data> themes = new ArrayList<>();
        DatabaseManager manager;
        public Context context;

        private DatabaseHandler databaseHandler;

        public ThemeThumbnailAdapter(Context context) {
            this.manager = new DatabaseManager(context);
            databaseHandler = new DatabaseHandler(context);
            this.context = context;

        }

        @SuppressLint("NotifyDataSetChanged")
        public void setList(List<Video_data> themes) {
            // Keeps the caller's list itself and redraws every row.
            this.themes = themes;
            Log.e("llll..S3...", ".....22....list :: " + this.themes.size());
            notifyDataSetChanged();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void addAll(List<Video_data> themes) {

            // Index of the item that was last before this append. The log line below reads that
            // item; the new items start right after it.
            int lastPos = this.themes.size() - 1;

            this.themes.addAll(themes);

            // Example: 10 items before and 5 new gives inserted positions 10 to 14.
            notifyItemRangeInserted(lastPos + 1, themes.size());
            Log.e("llll..S3...", "......11...list :: " + this.themes.size());

            Log.e("llll..S3...", ".Load_data....... else if........................" + this.themes.get(lastPos).getName());
        }
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView ivthumb, ivdownload,favorite;
            TextView themename;
            CardView CardText, CardMain, CardMiddle;



            public ViewHolder(@NonNull View itemView) {
                super(itemView);


                CardText = itemView.findViewById(R.id.theme_name_relative);
                ivthumb = itemView.findViewById(R.id.theme_thumb_image);
                ivdownload = itemView.findViewById(R.id.theme_download_image);
                themename = itemView.findViewById(R.id.theme_video_name);
                CardMain = itemView.findViewById(R.id.theme_root_card);
                CardMiddle = itemView.findViewById(R.id.theme_middle_card);

                favorite = itemView.findViewById(R.id.favorite);

            }


        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);

            return new ViewHolder(view);
        }

        /**
         * Cleared on the first scroll-state change of the attached RecyclerView.
         */
        public boolean on_attach = true;

        // this is the main logic for adding animation to recyclerView
        private void setAnimation(View viewToAnimate, int i) {

            // The position is stored through the database before the fade. onBindViewHolder only
            // calls this when manager.checkanims(position) is false for that position.
            manager.insertanims(i);


            if (!on_attach) {
            }

            // The row starts fully transparent.
            viewToAnimate.setAlpha(0);


            AnimatorSet animset = new AnimatorSet();

            // Fades the row in over 500 ms, from transparent through half opacity to opaque.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0, 0.5f, 1);

            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0);
            fadeOut.start();
            alpha.setDuration(500);

            animset.play(alpha);

            alpha.start();


        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

            // This listener is added to whichever RecyclerView the adapter is attached to, in
            // addition to the fragment's paging listener.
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
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


               // Held as a final local so the click handlers below can use this item.
               final Video_data theme = themes.get(position);


            switch (position % 4)
            {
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
            // The heart icon shows whether DatabaseHandler currently holds this item's id as a
            // favourite.
            if (databaseHandler.isFav(themes.get(position).getId())) {holder.favorite.setImageResource(R.drawable.ic_fav_fill);}
                else {holder.favorite.setImageResource(R.drawable.ic_fav_unfill);}

            Log.e("llll..S3...", "......11...theme.getName() :: " + theme.getName());

            holder.themename.setText(theme.getName());
            holder.themename.setSelected(true);

            // Images are only loaded when AndroidPlugin reports the context usable for Glide.
            // Otherwise the views keep whatever they last showed.
            if (AndroidPlugin.isValidContextForGlide(context)) {
                Glide.with(context).load(theme.getThumbSmall()).into(holder.ivthumb);
                Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
            }


            // Colours cycle every six rows and set both cards. Example: position 7 gives 7 % 6 =
            // 1, so home_cat_2.
            switch (position % 6) {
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


            // The use icon only appears when a stored download exists for this id and its record
            // matches both the current big thumbnail URL and music URL. The song check runs only
            // if the thumbnail already matched. Any other case shows the download icon.
            if (manager.checktheme(theme.getId())) {
                Cursor ct = manager.getdownloads(theme.getId());

                if (ct.moveToFirst()) {
                    boolean thumbMatches = manager.checkthemeimageurl(ct.getInt(0), theme.getThumbBig());
                    boolean songMatches = thumbMatches && manager.checkthemesongurl(ct.getInt(0), theme.getMusicFile());

                    if (thumbMatches && songMatches) {
                        Glide.with(context).load(R.drawable.use).placeholder(R.drawable.use).into(holder.ivdownload);
                    } else {
                        Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
                    }
                } else {
                    Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
                }
                ct.close();

            } else {
                Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);
            }
            // position is captured at bind time, so the click acts on the item that was at that
            // index when the row was bound.
            holder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.e("TAG","CardMa::::::222222222::::themes.get(j).getId(): " +themes.get(position).getParticleID());
                    Log.e("TAG","CardMa::::::222222222::::themes.get(j).getId(): " + themes.get(position).getParticle().getParticleID());




                    // Toggles the favourite. Removing also redraws the whole list through
                    // removeFavourite, while adding only changes this row's icon.
                    if (databaseHandler.isFav(themes.get(position).getId())) {
                        removeFavourite(position);

                        holder.favorite.setImageResource(R.drawable.ic_fav_unfill);
                        Toast.makeText(context, "Favourite Remove sucessfully", Toast.LENGTH_SHORT).show();
                    } else {
                        holder.favorite.setImageResource(R.drawable.ic_fav_fill);
                        Toast.makeText(context, "Favourite Add sucessfully", Toast.LENGTH_SHORT).show();
                        addFavourite(position);
                    }

                }});


            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false leaves the touch unconsumed, so the bounce plays and the
                    // card's click listener still receives the event.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
                    holder.itemView.startAnimation(animation);
                    return false;
                }

            });

            holder.CardMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

App.Alphaanimation(view,context);

                    // Applies the theme only if a stored record matches both current URLs and both
                    // files it points to exist. Column 0 of the cursor is read as the record id
                    // and columns 1 and 2 as file paths. Every other case opens the download
                    // dialog instead.
                    if (manager.checktheme(theme.getId())) {


                        Cursor cs = manager.getdownloads(theme.getId());

                        if (cs.moveToFirst()) {

                            boolean thumbMatches = manager.checkthemeimageurl(cs.getInt(0), theme.getThumbBig());
                            boolean songMatches = thumbMatches && manager.checkthemesongurl(cs.getInt(0), theme.getMusicFile());

                            if (thumbMatches && songMatches) {
                                final File ThemeImageFile = new File(cs.getString(1));
                                if (ThemeImageFile.exists() && new File(cs.getString(2)).exists()) {


                                    Log.e("TAG", "CardMain:::onClick: " + theme.getThemeID());
                                    Log.e("TAG", "CardMain::11:onClick: " + cs.getInt(0));
                                    Log.e("TAG", "CardMain::222:onClick: " + cs.getInt(1));
                                    Log.e("TAG", "CardMain::333:onClick: " + cs.getInt(2));

                                    Log.e("TAG", "CardMain:444::onClick: " + cs.getInt(3));
                                    Log.e("TAG", "CardMain:555::onClick: " + cs.getInt(4));

                                    // Records the stored paths and this theme's id as the current
                                    // theme before AndroidPlugin is told to load it.
                                    manager.setcurrenttheme(cs.getInt(0), cs.getString(1), cs.getString(2), cs.getString(3), cs.getString(4),theme.getThemeID());

                                    AndroidPlugin.recpos = position;
                                    cs.close();
                                    // tclickcount counts applied themes and goes back to 0 when it
                                    // reaches 2. Example: 0, 1, 2, then reset to 0. Both branches
                                    // then load the theme and particle and close HomeActivity, so
                                    // the context must be that activity.
                                    if (AndroidPlugin.tclickcount == 2) {

                                        AndroidPlugin.tclickcount = 0;
                                        AndroidPlugin.getTheme();
                                        AndroidPlugin.getParticles_download(theme.getParticle().getParticleID());

                                        ((HomeActivity) context).finish();


                                    } else {

                                        AndroidPlugin.tclickcount++;
                                        AndroidPlugin.getTheme();
                                        AndroidPlugin.getParticles_download(theme.getParticle().getParticleID());

                                        ((HomeActivity) context).finish();


                                    }
                                } else {
                                    Log.e("TAG", "CardMa::::::jsonAdd::222::theme: " + theme);
                                    DownloadTheme(theme, holder);
                                }
                            } else {
                                Log.e("TAG", "CardMa::::::jsonAdd::::theme: " + theme);
                                DownloadTheme(theme, holder);
                            }
                        } else {
                            Log.e("TAG", "CardMa::::::jsonAdd::3333::theme: " + theme);
                            DownloadTheme(theme, holder);
                        }
                        cs.close();

                    } else {
                        Log.e("TAG", "CardMa::::::jsonAdd::44444::theme: " + theme);
                        DownloadTheme(theme, holder);
                    }
                }
            });


            // Animates a row only when manager.checkanims reports false for its position, and
            // setAnimation stores that position first.
            if (!manager.checkanims(position)) {
                setAnimation(holder.itemView, position);
            }

        }


        /**
         * Builds a new Video_data from this item's fields, including its particle fields, and
         * stores it as a favourite.
         */
        public void addFavourite(int position)
        {Log.e("TAG","CardMa::::::jsonAdd::::themes.get(j).getId(): " +themes.get(position).getId());

            Video_data data = new Video_data(themes.get(position).getId(), themes.get(position).getCategoryID(), themes.get(position).getIsPremium(), themes.get(position).getName(), themes.get(position).getThumbBig(), themes.get(position).getThumbSmall(), themes.get(position).getMusicFile(), themes.get(position).getMusicLength(), String.valueOf(themes.get(position).getGameObject()), themes.get(position).getThemeID(), themes.get(position).getParticle().getParticleID(), themes.get(position).getParticle().getParticleCategoryID(),themes.get(position).getParticle().getParticleThemeName(),themes.get(position).getParticle().getParticlePrefabName(),themes.get(position).getParticle().getParticleThumb(),themes.get(position).getParticle().getParticleThumb(),themes.get(position).getParticle().getParticleURL());

            databaseHandler.AddtoFavorite(data);

        }
        @SuppressLint("NotifyDataSetChanged")
        public void removeFavourite(int p) {

            Log.e("TAG", "removeFavourite: " + p);


            // Removes by item id, then redraws every row so all favourite icons are read again.
            databaseHandler.RemoveFav(themes.get(p).getId());
            notifyDataSetChanged();


        }


        /**
         * Opens a non-cancelable download dialog for the theme. When the dialog closes, a toast is
         * shown and the row's icon is set from whether a stored record for the id now exists.
         * Premium themes (isPremium 1) also start the particle download right after the dialog is
         * shown, so both may run at once.
         */
        public void DownloadTheme(final Video_data theme, final ViewHolder holder)
        {

            // The theme dialog gets the id, music and big thumbnail URLs, name, game object and
            // theme id.
            DialogDownloadTheme dialog = new DialogDownloadTheme(context, theme.getId(), theme.getMusicFile(), theme.getThumbBig(), theme.getName(), String.valueOf(theme.getGameObject()),theme.getThemeID());

            dialog.setCancelable(false);

            dialog.show();

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    Toast.makeText(context, "Download sucessfully", Toast.LENGTH_SHORT).show();

                    if (manager.checktheme(theme.getId())) {Glide.with(context).load(R.drawable.use).placeholder(R.drawable.use).into(holder.ivdownload);}
                    else {Glide.with(context).load(R.drawable.download).placeholder(R.drawable.download).into(holder.ivdownload);}
                }
            });

            Log.e("TAG", "DownloadTheme:," + "theme.category_id " + theme.getCategoryID());

            if ((theme.getIsPremium() == 1))
            {

                DownloadTheme(context, String.valueOf(theme.getParticle().getParticleID()),theme.getParticle().getParticleCategoryID(),
                        theme.getIsPremium(),theme.getParticle().getParticleThemeName(), theme.getParticle().getParticlePrefabName(), theme.getParticle().getParticleThumb(),theme.getParticle().getParticleURL());

            }


        }

        /**
         * The caller passes the particle thumb as thumbUrl and the particle URL as particleUrl.
         * uniqid has to parse as an int or Integer.parseInt throws.
         */
        public void DownloadTheme(Context context,final String uniqid, final int CategoryID,int isPremium ,String ParticleThemeName, String ParticlePrefabName, String thumbUrl, String particleUrl)
        {Log.e("TAG", "DownloadTheme: "+particleUrl );
            Log.e("TAG", "uniqid: "+uniqid );
        // Looks up any stored particle record for this id. Column 0 of that record is the id used
        // by both URL checks below.
        Cursor cursor = AndroidPlugin.mDatabaseManager.getparticledownloads(Integer.parseInt(uniqid));
        if (cursor.moveToFirst()) {

          // Both the stored thumb URL and particle URL must match for the particle to load
          // straight away. Otherwise it is downloaded first and loaded when its dialog closes.
          if(AndroidPlugin.mDatabaseManager.checktparticlethumburl(cursor.getInt(0), thumbUrl)&& AndroidPlugin.mDatabaseManager.checkparticleurl(cursor.getInt(0), particleUrl))
          {Log.e("TAG", "onDismiss:22222222 " +CategoryID );AndroidPlugin.getParticles(Integer.parseInt(uniqid));}

          else {

              Log.e("TAG", "onDismiss:33333333 ");  DialogDownloadParticle dialog = new DialogDownloadParticle(context, Integer.parseInt(uniqid), CategoryID,isPremium, ParticleThemeName, ParticlePrefabName, thumbUrl, particleUrl);
              dialog.setCancelable(false);
              dialog.show();
              dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialogInterface)
                  {
                      Log.e("TAG", "onDismiss: " );
                      AndroidPlugin.getParticles(Integer.parseInt(uniqid));


                  }
              });


          }

        } else {Log.e("TAG", "onDismiss:1111111111 ");
            // No stored record: the particle is downloaded first. Its dialog's dismiss loads it
            // and shows a toast.
            DialogDownloadParticle dialog = new DialogDownloadParticle(context,Integer.parseInt(uniqid), CategoryID,isPremium, ParticleThemeName, ParticlePrefabName, thumbUrl, particleUrl);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface)
                {

                    Log.e("TAG", "onDismiss: " );

                    Toast.makeText(context, "Download sucessfully", Toast.LENGTH_SHORT).show();
                    AndroidPlugin.getParticles(Integer.parseInt(uniqid));

                }
            });


        }
        // Closed on every path, after any dialog has been shown.
        cursor.close();


    }






        @Override
        public int getItemCount() {
            // Size of the backing list, which the fragment's Load_failed also reads to decide on
            // the no-data text.
            return themes.size();
        }
    }
}
