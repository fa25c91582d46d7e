/*
 * A RecyclerView adapter that shows one full-screen page per WAStatus_gallery item, with a Glide
 * thumbnail, a VideoView and a row of action buttons. Every button, and the page itself, calls the
 * single OnItemClickListener with the bound position, the item and the clicked view, so the
 * listener tells the actions apart by the view it receives. On each bind, the download button's
 * icon is chosen by whether the item's destination file already exists on disk. Two static fields
 * of Video_player_activity are read here: downloadshow when a holder is created, and playpase
 * after the play frame is clicked.
 */
package com.quanotra.inbit.activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quanotra.inbit.R;
import com.quanotra.inbit.fav.WAStatus_gallery;

import java.io.File;
import java.util.ArrayList;

public class Watch_Videos_Adapter extends RecyclerView.Adapter<Watch_Videos_Adapter.CustomViewHolder> {
    private OnItemClickListener listener;
    /**
     * Holds the same list object the constructor received, so its size and contents decide
     * getItemCount and what each position binds.
     */
    private ArrayList<WAStatus_gallery> dataList;
    public Context context;

    /**
     * The list's size is read for the log before it is stored, so a null list throws here rather
     * than later in getItemCount.
     */
    public Watch_Videos_Adapter(Context context, ArrayList list, OnItemClickListener listener) {
        this.context = context;
        Log.e("llll.....", ".........2222..222..dataList :: " + list.size());

    dataList=list;
        this.listener = listener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_watch_layout, viewGroup, false);
        // Each row fills the whole RecyclerView.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new CustomViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public void onBindViewHolder(CustomViewHolder holder, int i) {
        // Holders are recycled, so bind re-registers every click listener with the current
        // position and item, and the icon is set in both branches so a recycled holder never keeps
        // the previous item's icon.
        WAStatus_gallery item = dataList.get(i);
        holder.bind(i, item, listener);
        Log.e("ggggggggggggggggggg", "sb::::::::::::"+item.getDestPath());
        // Already saved files show the delete icon instead of the download icon
        if (new File(item.getDestPath()).exists()) {
            holder.downloadbtn.setImageResource(R.drawable.delete_button);
        }else{   holder.downloadbtn.setImageResource(R.drawable.song_download);

        }
    }
    /**
     * The view lookups and the touch and delay setup run once per inflated row, not once per bind.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView downloadbtn, playpause, imagemusic, imagethumb;
        FrameLayout shared_layout, download_layout, deletebutton, playframe, setwallpaperbyn;


        VideoView playerview;
        public CustomViewHolder(View view) {
            super(view);
            playerview = view.findViewById(R.id.exoplayerView);
            shared_layout = view.findViewById(R.id.share_btn);
            download_layout = view.findViewById(R.id.downloadbutton);
            deletebutton = view.findViewById(R.id.deletebutton);
            downloadbtn = view.findViewById(R.id.downloadbtn);
            playpause = view.findViewById(R.id.playpause);
            playframe = view.findViewById(R.id.playframe);
            imagethumb = view.findViewById(R.id.imagethumb);
            setwallpaperbyn = view.findViewById(R.id.setwallpaperbyn);
            // Read only when the holder is built, so holders created before downloadshow changes
            // keep the visibility they had.
            if(Video_player_activity.downloadshow)
            {
                download_layout.setVisibility(View.GONE);
                deletebutton.setVisibility(View.VISIBLE);
            }
            else {
                download_layout.setVisibility(View.VISIBLE);
                deletebutton.setVisibility(View.GONE);
            }
            // Hide the play controls shortly after the item is created
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playframe.setVisibility(View.GONE);
                }
            }, 2000);

            // Touching the video toggles the play controls
            playerview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Runs for every MotionEvent delivered to the VideoView, not only taps, and
                    // returning false leaves the event unconsumed.
                    if (playframe.getVisibility() == View.GONE) {
                        playframe.setVisibility(View.VISIBLE);
                    } else {
                        playframe.setVisibility(View.GONE);

                    }

                    return false;
                }
            });
        }

        public void bind(final int position, final WAStatus_gallery item, final OnItemClickListener listener) {
            // Loads the item's source file path into the thumbnail, so the image shown comes from
            // the original file, not the saved copy.
            Glide.with(context).load(item.getFilePath()).into(imagethumb);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, item, view);

                }
            });

            download_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, item, view);
                    // The delete icon is set straight after the listener returns, without checking
                    // the disk; the next bind sets the icon again from whether the destination
                    // file exists.
                    downloadbtn.setImageResource(R.drawable.delete_button);

                }
            });

            shared_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, item, view);
                }
            });

            deletebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, item, view);
                }
            });

            setwallpaperbyn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, item, view);
                }
            });

            playframe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before playpase is read, so the icon reflects whatever
                    // value that call leaves in the flag.
                    listener.onItemClick(position, item, view);

                    if (context instanceof Video_player_activity) {
                        if (Video_player_activity.playpase == true) {
                            playpause.setImageResource(R.drawable.song_play_icon);
                        } else {
                            playpause.setImageResource(R.drawable.song_pause_icon);

                        }
                    } else {
                        if (Video_player_activity.playpase == true) {
                            playpause.setImageResource(R.drawable.song_play_icon);
                        } else {
                            playpause.setImageResource(R.drawable.song_pause_icon);

                        }
                    }

                }
            });

        }
    }

    /**
     * One callback serves every action; the View argument is the only thing that tells a share
     * from a download, delete, wallpaper or play click.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, WAStatus_gallery item, View v);
    }
}
