/*
 * Shows the songs of one category from a local database in a list and lets the user preview,
 * download or pick one, sending the picked file path to Unity. newInstance stores the title and
 * category id, onCreate reads them back, and onCreateView builds the database manager and a fresh
 * shared player, then loads the list through setTabView and setrecycle. songArrayList is the list
 * on screen and songArrayList_search the full category that the search filter reads. Playback
 * state is shared through the static mediaPlayer, the field sound (path last played) and
 * SongSelectActivity.isvisibbleplay. HttpPostRequestSongs fetches a JSON catalogue, rewrites both
 * song tables and reloads the list.
 */
package com.quanotra.inbit.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.unity3d.player.UnityPlayer;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.activity.HomeActivity;
import com.quanotra.inbit.activity.SongSelectActivity;
import com.quanotra.inbit.dialog.DialogDownloadSong;
import com.quanotra.inbit.other.DatabaseManager;
import com.quanotra.inbit.other.Song;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopularFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores the title and category id for onCreate to read
     * back.
     */
    private static final String ARG_TITLE = "param1";
    private static final String ARG_CATEGORY_ID = "param2";
    public DatabaseManager manager;
    public Context context;
    private String mTitle;
    /**
     * Category whose songs are read from the database; stays 0 when the fragment was created
     * without arguments.
     */
    private int mCategoryId;
    public ProgressBar progressBar;
    /**
     * Cursor over the current category's rows; closed before every reload and in onDestroy so only
     * one stays open.
     */
    public Cursor songs;

    public RecyclerView SongsRecycler;
    public SongsAdapter songsAdapter;
    /**
     * Static, so it refers to the search field of the most recently created view.
     */
    public static EditText editexct;
    public boolean end = false;
    /**
     * True from onPause until onResume; while set, a finished download does not start playback.
     */
    public boolean isdownload = false;
    /**
     * The list the adapter shows; the search filter replaces it with its result.
     */
    ArrayList<Song> songArrayList = new ArrayList<>();
    /**
     * Full list of the category, kept as the source the filter searches.
     */
    ArrayList<Song> songArrayList_search = new ArrayList<>();
    public static MediaPlayer mediaPlayer;
    /**
     * URL of the song last tapped, or of the first song after a load.
     */
    public String soundfile = "";
    public int pos = 0;
    /**
     * Local path last passed to playsong; rows compare against it case-insensitively to decide
     * whether a tap toggles the current song or starts another.
     */
    public String sound = "";
    public int album_position = 0, song_position = 0;
    public String songname = "";

    public PopularFragment() {
    }

    /**
     * Arguments go into the fragment's Bundle so they are restored when the system re-creates the
     * fragment.
     */
    public static PopularFragment newInstance(String title, int categoryId) {
        PopularFragment fragment = new PopularFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mTitle stays null and mCategoryId stays 0.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mCategoryId = getArguments().getInt(ARG_CATEGORY_ID);
        }
    }

    void showProgressView() {
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideProgressView() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * When this tab becomes visible, the flag makes the next tap on the current song restart it
     * through playsong instead of toggling. The detach and attach rebuild the view, which runs
     * onCreateView again, replacing the shared player and reloading the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            SongSelectActivity.isvisibbleplay = true;
            getFragmentManager().beginTransaction().detach(PopularFragment.this).attach(PopularFragment.this).commit();
        }
    }

    /**
     * Plays a local file on the shared player, creating a looping player if none exists. prepare
     * runs synchronously, so the call blocks until the file is ready; any failure is logged and
     * shown as a toast.
     */
    public void playsong(String song) {
        sound = song;
        // The player now holds this song, so the next tap on it toggles pause.
        SongSelectActivity.isvisibbleplay = false;
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setLooping(true);
            }
            // reset returns the player to its idle state, so setDataSource is accepted even when
            // another song is loaded or playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Refreshes all rows so their play and pause icons match the player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override

                public void onCompletion(MediaPlayer mediaPlayer) {
                    songsAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            Log.e("error", e.toString());
            Toast.makeText(context, "Error Playing Song", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes, so fields such as sound and
        // the lists survive.
        setRetainInstance(true);
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_popular, container, false);

        // A new DatabaseManager is made for every view.
        manager = new DatabaseManager(context);
        progressBar = view.findViewById(R.id.progressBar);
        editexct = view.findViewById(R.id.editexct);
        // mediaPlayer is static, so every PopularFragment and the adapter below share this one
        // player; each new view releases it, which also stops its song, and puts a fresh looping
        // player in its place.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        SongsRecycler = view.findViewById(R.id.recycler_songs_popular);

        // The list and adapter are built before the watcher is added, so songsAdapter already
        // exists when the first text change arrives.
        setTabView();
        editexct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (manager != null) {
                    if (text.toString().isEmpty()) {
                        songArrayList.clear();
                        songArrayList_search.clear();
                        if (songsAdapter != null)
                            songsAdapter.switchsongs();
                    } else {
                        if (songsAdapter != null)
                            songsAdapter.getFilter().filter(text);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        return view;
    }

    public void setTabView() {

        setrecycle();

    }


    /**
     * Releases the shared player and closes the cursor when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null)
            mediaPlayer.release();
        // Another tab that shares the static player then makes a new one instead of using this
        // released one.
        mediaPlayer = null;
        if (songs != null)
            songs.close();
    }

    /**
     * Pauses playback and redraws the icons when leaving, and sets isdownload so a download
     * finishing meanwhile does not start a song.
     */
    @Override
    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            songsAdapter.notifyDataSetChanged();
        }
        isdownload = true;
        super.onPause();
    }

    /**
     * Clears the download guard and redraws the rows so their icons match the player's current
     * state.
     */
    @Override
    public void onResume() {
        super.onResume();
        isdownload = false;
        if (songsAdapter != null)
            songsAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the songs of category mCategoryId into both lists and attaches a new adapter. The previous
     * cursor is closed first so that only one stays open.
     */
    public void setrecycle() {
        if (songs != null) {
            songs.close();
        }
        songs = manager.featchSongtable(mCategoryId);
        // On an empty result isAfterLast is already true, so the loop adds nothing and both lists
        // stay empty.
        songs.moveToFirst();
        songArrayList.clear();
        songArrayList_search.clear();
        while (!songs.isAfterLast()) {
            Song song = new Song(songs.getInt(songs.getColumnIndex("id")), songs.getInt(songs.getColumnIndex("Cat_Id")), songs.getString(songs.getColumnIndex("sound_name")), songs.getString(songs.getColumnIndex("sound_url")), songs.getString(songs.getColumnIndex("sound_full_url")), songs.getString(songs.getColumnIndex("sound_size")));
            songArrayList.add(song);
            songArrayList_search.add(song);
            songs.moveToNext();
        }
        // The first song's URL is taken only when the cursor has a row, so get(0) is reached only
        // on a non-empty list.
        if (songs.moveToFirst()) {
            soundfile = songArrayList.get(0).sound_url;
        }
        // A new adapter is made on every load, so its on_attach flag starts true again and another
        // scroll listener is added when it attaches.
        songsAdapter = new SongsAdapter();
        SongsRecycler.setLayoutManager(new LinearLayoutManager(context));
        SongsRecycler.setAdapter(songsAdapter);
    }

    /**
     * Downloads the song catalogue as text on a background thread, then on the main thread parses
     * it into the database and reloads the list. A null result marks a network failure.
     */
    public class HttpPostRequestSongs extends AsyncTask<String, Void, String> {

        /**
         * Both timeouts are 15000 ms, that is 15 seconds.
         */
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        @Override
        protected String doInBackground(String... params) {
            String stringUrl = params[0];
            String result;
            String inputLine;
            try {
                //Create a URL object holding our url
                URL myUrl = new URL(stringUrl);
                //Create a connection
                HttpURLConnection connection = (HttpURLConnection)
                        myUrl.openConnection();
                //Set methods and timeouts
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                //Connect to our url
                connection.connect();
                //Create a new InputStreamReader
                InputStreamReader streamReader = new
                        InputStreamReader(connection.getInputStream());
                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                //Check if the line we are reading is not null
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                //Close our InputStream and Buffered reader
                reader.close();
                streamReader.close();
                //Set our result equal to our stringBuilder
                result = stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("error", e.toString());
                result = null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any null result, from an IOException while reading, goes to the else branch and asks
            // Unity to show its no-internet dialog.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray;
                    jsonArray = jsonObject.getJSONArray("Data");
                    // Both tables are emptied first, so the response replaces all stored
                    // categories and songs.
                    manager.removesongcatagorytable();
                    manager.removesongtable();
                    ArrayList<String> catagory = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject entry = jsonArray.getJSONObject(i);

                        // catagory holds the names already seen, so each category is inserted
                        // once. With names A, B, C, D in order, A to C are stored with their index
                        // numbers; when D first appears the size is 3, so Festival, Dialogue and
                        // Ringtone are added instead of D. The size is then 6, so the next new
                        // name, or D again, is stored normally.
                        if (!(catagory.contains(entry.getString("Category")))) {
                            // After three categories, the fixed ones are added instead of the new one
                            if (catagory.size() == 3) {
                                catagory.addAll(Collections.singleton("Festival"));
                                catagory.addAll(Collections.singleton("Dialogue"));
                                catagory.addAll(Collections.singleton("Ringtone"));
                                manager.insertSONGcatagorytable(2, "Festival", 1);
                                manager.insertSONGcatagorytable(7, "Dialogue", 1);
                                manager.insertSONGcatagorytable(8, "Ringtone", 1);

                            } else {
                                catagory.add(entry.getString("Category"));
                                manager.insertSONGcatagorytable(entry.getInt("Index Number"), entry.getString("Category"), 1);
                            }
                        }
                        // Every entry becomes a song, whichever category branch ran. Single quotes
                        // in the title are doubled, the SQL escape for a quote in a string
                        // literal; the Audio value fills both URL columns and the size is the
                        // fixed "00:20".
                        manager.insertsong(entry.getInt("ID"), entry.getInt("Index Number"), entry.getString("Title").replaceAll("'", "''"), entry.getString("Audio"), entry.getString("Audio"), "00:20");

                    }
                    setTabView();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("error", e.toString());
                    // Sends the message to the Unity object "Main Camera", calling
                    // ShowNoInternetDialog with that string argument, and also shows the error
                    // text as a toast.
                    UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
                    Toast.makeText(PopularFragment.this.context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                UnityPlayer.UnitySendMessage("Main Camera", "ShowNoInternetDialog", "Good Morning");
            }
        }
    }

    /**
     * Binds songArrayList to rows. Each row's play icon reflects the shared player, its action
     * icon shows whether the song is downloaded, and its taps play, download or pick the song.
     */
    public class SongsAdapter extends RecyclerView.Adapter<SongsAdapter.Holder> {
        /**
         * Set to false the first time the list's scroll state changes.
         */
        private boolean on_attach = true;
        long DURATION = 500;

        /**
         * Resets the fade-in records, the search text and the keyboard, then reloads category
         * mCategoryId from the database into both lists.
         */
        public void switchsongs() {
            // Clears the stored animation positions so every row fades in again after the reload.
            manager.removeanims();
            songArrayList.clear();
            songArrayList_search.clear();
            editexct.getText().clear();
            HomeActivity.hideKeyboard(editexct);
            // Unlike setrecycle, this keeps the current adapter and only refreshes it.
            if (songs != null) {
                songs.close();
            }
            songs = manager.featchSongtable(mCategoryId);
            songs.moveToFirst();
            while (!songs.isAfterLast()) {
                Song song = new Song(songs.getInt(songs.getColumnIndex("id")), songs.getInt(songs.getColumnIndex("Cat_Id")), songs.getString(songs.getColumnIndex("sound_name")), songs.getString(songs.getColumnIndex("sound_url")), songs.getString(songs.getColumnIndex("sound_full_url")), songs.getString(songs.getColumnIndex("sound_size")));
                songArrayList.add(song);
                songArrayList_search.add(song);
                songs.moveToNext();
            }
            Log.e("TAG", "switchsongs: " + songArrayList.size());
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
        }

        /**
         * Records the position in the database first, so checkanims is true for it on later binds
         * and each row fades in once until removeanims runs. The row starts at alpha 0 and goes to
         * 0.5 and then 1 over 500 ms.
         */
        private void setAnimation(View viewToAnimate, int position) {
            manager.insertanims(position);
            if (!on_attach) {
            }
            viewToAnimate.setAlpha(0);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0, .5f, 1.0f);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0);
            fadeOut.start();
            animator.setDuration(500);
            animatorSet.play(animator);
            animator.start();
        }

        /**
         * Each attach adds one more scroll listener, whose only effect beyond logging is to clear
         * on_attach.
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

        /**
         * Formats milliseconds as minutes and seconds: 75000 gives 75 s, so 1 minute and 15
         * seconds, giving "1:15"; 5000 gives "0:05". Seconds are at most 59 after the modulo, so
         * the substring keeps at most two digits.
         */
        private String millisecondsToTime(long milliseconds) {
            long seconds = milliseconds / 1000;
            long minutes = seconds / 60;
            seconds = seconds % 60;
            String secondsD = Long.toString(seconds);
            String secondsStr = secondsD.length() >= 2 ? secondsD.substring(0, 2) : "0" + secondsD;

            return minutes + ":" + secondsStr;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Rows index into songArrayList, so after a search they show the filtered songs.
            holder.title.setText(songArrayList.get(position).sound_name);

            // The pause icon appears only when this song is downloaded, its stored path equals
            // sound and the shared player is playing; every other case shows the play icon.
            Cursor sound = manager.getdownloadedsoundfromurl(songArrayList.get(position).sound_url);
            if (sound.moveToFirst()) {
                if (PopularFragment.this.sound.equalsIgnoreCase(sound.getString(sound.getColumnIndex("sound")))) {
                    if (PopularFragment.mediaPlayer != null) {
                        if (PopularFragment.mediaPlayer.isPlaying()) {
                            Glide.with(context).load(R.drawable.song_pause_icon).into(holder.play);
                        } else Glide.with(context).load(R.drawable.song_play_icon).into(holder.play);
                    } else Glide.with(context).load(R.drawable.song_play_icon).into(holder.play);
                } else {
                    Glide.with(context).load(R.drawable.song_play_icon).into(holder.play);
                }
            } else {
                Glide.with(context).load(R.drawable.song_play_icon).into(holder.play);
            }
            sound.close();
            // A song with a stored download gets the use button, any other the download icon.
            if (manager.checksongurl(songArrayList.get(position).sound_url)) {
                holder.use.setImageResource(R.drawable.song_use_button);
            } else {
                holder.use.setImageResource(R.drawable.song_download);
            }

            // The handlers capture the position at bind time; notifyDataSetChanged after each tap
            // rebinds the rows and so renews them.
            holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same song again: toggles pause and start, or restarts after the tab was
                    // revisited. Another song: plays it. Not downloaded or file gone: opens the
                    // download dialog. For example, first tap on A plays A, the second pauses it,
                    // the third resumes it.
                    soundfile = songArrayList.get(position).sound_url;
                    if (manager.checksongurl(songArrayList.get(position).sound_url)) {
                        Cursor sound = manager.getdownloadedsoundfromurl(songArrayList.get(position).sound_url);
                        if (sound.moveToFirst()) {
                            // Column 1 of the stored record is checked as a file path; when no
                            // file exists there, the song is downloaded again.
                            if (new File(sound.getString(1)).exists()) {
                                if (PopularFragment.this.sound.equalsIgnoreCase(sound.getString(sound.getColumnIndex("sound")))) {
                                    if (SongSelectActivity.isvisibbleplay) {
                                        SongSelectActivity.isvisibbleplay = false;
                                        playsong(sound.getString(sound.getColumnIndex("sound")));
                                    } else {
                                        if (PopularFragment.mediaPlayer != null) {
                                            if (PopularFragment.mediaPlayer.isPlaying()) {
                                                PopularFragment.mediaPlayer.pause();
                                            } else {
                                                PopularFragment.mediaPlayer.start();
                                            }
                                        } else {
                                            playsong(sound.getString(sound.getColumnIndex("sound")));
                                        }
                                    }
                                } else {
                                    soundfile = songArrayList.get(position).sound_url;
                                    playsong(sound.getString(sound.getColumnIndex("sound")));
                                }
                            } else {
                                downloadsong(position);
                            }
                        } else {
                            downloadsong(position);
                        }
                        sound.close();
                        notifyDataSetChanged();

                    } else {
                        downloadsong(position);
                    }
                }
            });
            holder.title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // Tapping anywhere on the row follows the same steps as the play button.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundfile = songArrayList.get(position).sound_url;
                    Log.e("TAG", "onClick: 000000000000::::" + manager.checksongurl(songArrayList.get(position).sound_url));
                    if (manager.checksongurl(songArrayList.get(position).sound_url)) {
                        Cursor sound = manager.getdownloadedsoundfromurl(songArrayList.get(position).sound_url);
                        if (sound.moveToFirst()) {
                            Log.e("TAG", "onClick: 11111111::::" + new File(sound.getString(1)).exists());
                            if (new File(sound.getString(1)).exists()) {
                                if (PopularFragment.this.sound.equalsIgnoreCase(sound.getString(sound.getColumnIndex("sound")))) {
                                    Log.e("TAG", "onClick: 2222222::::" + PopularFragment.mediaPlayer);
                                    if (SongSelectActivity.isvisibbleplay) {
                                        SongSelectActivity.isvisibbleplay = false;
                                        playsong(sound.getString(sound.getColumnIndex("sound")));
                                    } else {
                                        if (PopularFragment.mediaPlayer != null) {
                                            Log.e("TAG", "onClick: 55555555::::" + PopularFragment.mediaPlayer.isPlaying());
                                            if (PopularFragment.mediaPlayer.isPlaying()) {
                                                PopularFragment.mediaPlayer.pause();
                                            } else {
                                                PopularFragment.mediaPlayer.start();
                                            }
                                        } else {
                                            Log.e("TAG", "onClick: 3333333::::" + PopularFragment.mediaPlayer);
                                            playsong(sound.getString(sound.getColumnIndex("sound")));
                                        }
                                    }
                                } else {
                                    soundfile = songArrayList.get(position).sound_url;
                                    Log.e("TAG", "onClick: 44444444::::" + soundfile);
                                    playsong(sound.getString(sound.getColumnIndex("sound")));
                                }
                            } else {
                                downloadsong(position);
                            }
                        } else {
                            downloadsong(position);
                        }
                        sound.close();
                        notifyDataSetChanged();

                    } else {
                        downloadsong(position);
                    }
                }
            });
            // A downloaded song is handed to Unity and the activity closes; otherwise the download
            // dialog opens, and its dismissal only shows a toast and refreshes, without playing.
            holder.use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundfile = songArrayList.get(position).sound_url;
                    notifyDataSetChanged();
                    if (manager.checksongurl(songArrayList.get(position).sound_url)) {
                        Cursor sound = manager.getdownloadedsoundfromurl(songArrayList.get(position).sound_url);
                        if (sound.moveToFirst()) {

                            // Stores the name where AndroidPlugin can read it, then sends the
                            // stored path to the Unity object "SelectMusic" through
                            // GetSelectedMusicPath.
                            AndroidPlugin.songname =  songArrayList.get(position).sound_name;
                            UnityPlayer.UnitySendMessage("SelectMusic", "GetSelectedMusicPath", sound.getString(sound.getColumnIndex("sound")));
                            sound.close();
                            ((SongSelectActivity) context).onBackPressed();
                            ((SongSelectActivity) context).finish();

                        }
                    } else {
                        DialogDownloadSong dialogDownloadSong = new DialogDownloadSong(context, songArrayList.get(position).Id, songArrayList.get(position).sound_full_url, mCategoryId);
                        dialogDownloadSong.setCancelable(false);
                        dialogDownloadSong.show();
                        dialogDownloadSong.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                Toast.makeText(context, "Download Successfully", Toast.LENGTH_SHORT).show();
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
            // A row fades in only the first time its position is bound since the last removeanims.
            if (!manager.checkanims(position))
                setAnimation(holder.itemView, position);
        }

        /**
         * Opens a non-cancelable dialog with the song's id, full URL and category. When it is
         * dismissed, it shows the toast, looks up the stored download by URL and, unless the
         * fragment is paused, toggles the song if it is the current one or plays it otherwise.
         */
        public void downloadsong(int position) {
            DialogDownloadSong dialogDownloadSong = new DialogDownloadSong(context, songArrayList.get(position).Id, songArrayList.get(position).sound_full_url, mCategoryId);
            dialogDownloadSong.setCancelable(false);
            dialogDownloadSong.show();
            dialogDownloadSong.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    Toast.makeText(context, "Download Successfully", Toast.LENGTH_SHORT).show();
                    Cursor sound = manager.getdownloadedsoundfromurl(songArrayList.get(position).sound_url);
                    if (sound.moveToFirst()) {
                        // isdownload is true while paused, so a download that finishes then only
                        // refreshes the rows.
                        if (!isdownload)
                            if (PopularFragment.this.sound.equalsIgnoreCase(sound.getString(sound.getColumnIndex("sound")))) {
                                if (PopularFragment.mediaPlayer != null) {
                                    if (PopularFragment.mediaPlayer.isPlaying()) {
                                        PopularFragment.mediaPlayer.pause();
                                    } else PopularFragment.mediaPlayer.start();
                                } else
                                    playsong(sound.getString(sound.getColumnIndex("sound")));

                            } else {
                                soundfile = songArrayList.get(position).sound_url;
                                playsong(sound.getString(sound.getColumnIndex("sound")));
                            }
                    }
                    sound.close();
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * A new Filter is made on each call; performFiltering runs on a worker thread and
         * publishResults on the main thread. A name matches when it contains the query ignoring
         * case, so "Rain" matches "rainy day".
         */
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {

                    String charString = charSequence.toString();
                    // Only publishResults, on the main thread, swaps the result in as the shown
                    // list.
                    ArrayList<Song> shown;
                    if (charString.isEmpty()) {
                        // The empty case returns songArrayList_search itself, so after publishing
                        // both fields refer to the same list.
                        shown = songArrayList_search;
                    } else {
                        ArrayList<Song> filteredList = new ArrayList<>();
                        for (Song sound : songArrayList_search) {
                            if (sound.sound_name.toLowerCase().contains(charString.toLowerCase()) || sound.sound_name.contains(charSequence)) {
                                filteredList.add(sound);
                            }
                        }
                        shown = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = shown;
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces the shown list and rebinds, so taps then act on the filtered songs'
                    // positions.
                    songArrayList = (ArrayList<Song>) filterResults.values;
                    notifyDataSetChanged();
                    Log.e("TAG", "switchsongs:::00000:: " + songArrayList.size());
                }
            };
        }

        @Override
        public int getItemCount() {
            Log.e("TAG", "switchsongs:::11111111:: " + songArrayList.size());
            return songArrayList.size();
        }

        /**
         * Looks up each row's views once per holder, so binding only sets their content.
         */
        public class Holder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView play, use;
            LinearLayout item_back;

            public Holder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.song_name);
                use = itemView.findViewById(R.id.download_icon);
                play = itemView.findViewById(R.id.play_icon);
                item_back = itemView.findViewById(R.id.song_item_linear);

            }
        }
    }

}
