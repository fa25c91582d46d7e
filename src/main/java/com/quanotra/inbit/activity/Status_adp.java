/*
 * Binds a list of WAStatus_gallery media entries to RecyclerView rows that show name, size, a
 * Glide thumbnail and a play marker, and sends row taps either to a full-screen image view or to
 * Video_player_activity. Each row's icon either saves a copy through download_file_util or asks
 * for confirmation and deletes a file, depending on whether mWhoIs matches
 * WHATSAPP_STATUSES_LOCATION. The adapter and its inner view holder share mWAStatusesList, mWhoIs
 * and mode. The holder edits the list in place on delete and rename, then notifies the adapter. A
 * multi-select path keeps tapped positions in selectedItem and shows their count in actionMode's
 * title.
 */
package com.quanotra.inbit.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Selection;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.fav.WAStatus_gallery;
import com.quanotra.inbit.other.download_file_util;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for a list of saved or status media files. The constructor's mode argument is a
 * display mode, not an item index. mWhoIs decides whether the row icon offers download or delete.
 */
public class Status_adp extends RecyclerView.Adapter<Status_adp.WA_StatusViewHolder> {

    private static final String TAG = "Status_adapter";
    /**
     * Compared, ignoring case, with WHATSAPP_STATUSES_LOCATION to choose icons and delete targets,
     * and compared exactly with SAVED_MEDIA_PATH2 to set the player's downloadshow extra.
     */
    public String mWhoIs = "";
    /**
     * While true, row taps toggle selection through setSelectedItem instead of opening the media.
     */
    boolean multiSelect;
    /**
     * 0 hides the play marker and 1 shows it. 2 and 3 show it only when the path contains ".mp4".
     * Any other value keeps the MIME-based choice made in bindItem.
     */
    int mode;
    /**
     * Holds adapter positions as Integer values, with no duplicates, because setSelectedItem
     * removes a position before it could be added a second time.
     */
    ArrayList<Integer> selectedItem = new ArrayList<>();
    /**
     * When set, its title shows the selection count, and it is finished once the selection becomes
     * empty.
     */
    ActionMode actionMode;
    public Context mContext;
    public ArrayList<WAStatus_gallery> mWAStatusesList;

    public Status_adp(Context context, ArrayList<WAStatus_gallery> whatsappStatusesList, String whoIs,int mode) {
        mContext = context;
        mWAStatusesList = whatsappStatusesList;
        mWhoIs = whoIs;
        this.mode = mode;
    }


    /**
     * Returning the position gives every row its own view type. RecyclerView then reuses a holder
     * only for the same position, and onCreateViewHolder's i receives that position.
     */
    @Override
    public int getItemViewType(int position) {
        Log.e("kkkkkkkkkkkkk", "getItemViewType.........." + position);
        return position;
    }

    @Override
    public WA_StatusViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.item_wa_status_list_gallery, parent, false);
        Log.e("kkkkkkkkkkkkk", "onCreateViewHolder.........." + i);
        return new WA_StatusViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final WA_StatusViewHolder holder, final int i) {
        Log.e("kkkkkkkkkkkkk", "onBindViewHolder.........." + i);
        // bindItem sets the play marker from the MIME type first, so the mode checks below
        // override it. For example, mode 0 hides the marker that bindItem just showed for a video.
        holder.bindItem(mWAStatusesList.get(i));

        if (mode == 0) {
            holder.play_btn.setVisibility(View.GONE);
        } else if (mode == 1) {
            holder.play_btn.setVisibility(View.VISIBLE);
        }

        if (mode == 2 || mode == 3) {

            if (mWAStatusesList.get(i).getFilePath().contains(".mp4")) {
                holder.play_btn.setVisibility(View.VISIBLE);
            } else {
                holder.play_btn.setVisibility(View.GONE);
            }

        }

        // The listener captures i from this bind. Each new bind replaces it with one that holds
        // the current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("kkkkkkkkkkkkk", "setOnClickListener.........." + i);
                if (multiSelect){
                    setSelectedItem(i);
                }else {
                    bindholder(Status_adp.this, i, holder, v);
                }
            }
        });
    }

    /**
     * Toggles position i. For example, with [2, 5] selected, tapping 5 leaves [2] and the title
     * reads "1 selected". Tapping 2 then empties the list and finishes the action mode.
     */
    private void setSelectedItem(int i) {
        Log.i("setSelectedItem", "setSelectedItem: "+selectedItem);
        if (multiSelect){
            if (selectedItem.contains(i)){
                // Integer.valueOf selects remove(Object), which removes by value. With [4, 7],
                // remove(7) as an int would try to remove index 7 instead.
                selectedItem.remove(Integer.valueOf(i));
            }else {
                selectedItem.add(i);
            }
        }
        // Rebinds the row so it can reflect the new selection state.
        notifyItemChanged(i);
        if (actionMode!=null){
            actionMode.setTitle(selectedItem.size() + " selected");

            if (selectedItem.size()==0){
                actionMode.finish();
            }
        }
    }

    /**
     * Images open full screen. Any other type, or an unknown one, opens Video_player_activity, and
     * the whole list is stored as JSON under "galleryvideo"/"product_list_data". The two branches
     * differ only in the "downloadshow" extra, which is true when mWhoIs equals SAVED_MEDIA_PATH2.
     */
    public void bindholder(final Status_adp status_adp, final int i, final WA_StatusViewHolder wa_statusViewHolder, View v) {
        File file = new File(mWAStatusesList.get(i).getFilePath());
        String mimeType = download_file_util.getMimeType(file);
        Log.e("kkkkkkkkkkkkk", "downloadVideo/...............str.....mimeTypemimeTypemimeType......" + mimeType);
        if (mimeType != null && mimeType.contains("image")) {

            wa_statusViewHolder.openInFullScreen(mWAStatusesList.get(i));

        } else {
            if (mWhoIs.equals(AndroidPlugin.SAVED_MEDIA_PATH2)) {
                // The static flag is set before either launch. Both branches set it to true, so
                // only downloadshow tells the two cases apart.
                Video_player_activity.storagedownload = true;
                Gson gson = new Gson();
                String json = gson.toJson(mWAStatusesList);
                Intent intent = new Intent(mContext, Video_player_activity.class);
                intent.putExtra("position", i);
                intent.putExtra("downloadshow", true);
                intent.putExtra("video_uri", mWAStatusesList.get(i).getFilePath());
                mContext.startActivity(intent);

                // The list JSON is written with commit(), which saves synchronously. It is stored
                // only after startActivity has been called.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("galleryvideo", mContext.MODE_PRIVATE).edit();
                editor.putString("product_list_data", json);
                editor.commit();

            } else {
                Video_player_activity.storagedownload = true;
                Gson gson = new Gson();
                String json = gson.toJson(mWAStatusesList);
                Intent intent = new Intent(mContext, Video_player_activity.class);
                intent.putExtra("position", i);
                intent.putExtra("downloadshow", false);
                intent.putExtra("video_uri", mWAStatusesList.get(i).getFilePath());
                mContext.startActivity(intent);

                SharedPreferences.Editor editor = mContext.getSharedPreferences("galleryvideo", mContext.MODE_PRIVATE).edit();
                editor.putString("product_list_data", json);
                editor.commit();

            }

        }
    }

    @Override
    public int getItemCount() {
        // mWAStatusesList must be non-null here, because its size is the row count.
        Log.e("kkkkkkkkkkkkk", "getItemViewType.........." + mWAStatusesList.size());
        return mWAStatusesList.size();
    }

    /**
     * Declared as an inner class, so it reads and changes the adapter's list, mWhoIs and mode
     * directly and can call the adapter's notify methods.
     */
    public class WA_StatusViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvStatusTitle;

        private ImageView mImgThumb;
        private TextView mTvFileSize;
        private ImageView play_btn;
        private TextView stutus;
        public ImageView mImgIcDownload;

        public ImageView more;
        private ImageView mImgIcChecked;

        RelativeLayout cardview;
        public ImageView mDelete;

        public WA_StatusViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * Runs on every bind, so it resets the icon image and replaces both click listeners each
         * time.
         */
        public void bindItem(final WAStatus_gallery wAStatus) {

            mTvStatusTitle.setText(wAStatus.getFileName());




            // In statuses-location mode the icon stays visible. It shows delete when a saved copy
            // exists at getDestPath(), and download otherwise. Every other mode always shows
            // delete.
            if (mWhoIs.equalsIgnoreCase(Whasapp_status_act.WHATSAPP_STATUSES_LOCATION)) {

                mImgIcDownload.setVisibility(View.VISIBLE);


                mImgIcChecked.setVisibility(View.GONE);

                Log.e("TAG", "wAStatus.getDestPath(): " + wAStatus.getDestPath());

                if (new File(wAStatus.getDestPath()).exists()) {
                    mImgIcDownload.setImageResource(R.drawable.delete_button);
                } else {
                    mImgIcDownload.setImageResource(R.drawable.song_download);
                }


            } else {

                mImgIcDownload.setImageResource(R.drawable.delete_button);

            }


            mImgIcDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mWhoIs.equalsIgnoreCase(Whasapp_status_act.WHATSAPP_STATUSES_LOCATION)) {

                        // The tap check builds its path by joining SAVED_MEDIA_PATH2 and the file
                        // name as plain strings. It does not use getDestPath(), so the two paths
                        // match only if they name the same file.
                        File savedFile = new File(AndroidPlugin.SAVED_MEDIA_PATH2 + wAStatus.getFileName());



                        if (savedFile.exists()) {
                            // Disabled while the confirm dialog is open, so repeated taps don't
                            // stack dialogs. Both dialog buttons, and Back, re-enable it.
                            mImgIcDownload.setClickable(false);
                            // getAdapterPosition() is read at tap time, so it reflects removals
                            // made after this row was bound.
                            deleteDownloadedFile(getAdapterPosition());
                        } else {
                            if(mode == 0)
                            {
                                // Hands the source path, file name and context to
                                // download_file_util, which chooses the destination.
                                new download_file_util().downloadFile(wAStatus.getFilePath(), wAStatus.getFileName(), itemView.getContext());

                            }else {
                                new download_file_util().downloadFile(wAStatus.getFilePath(), wAStatus.getFileName(), itemView.getContext());

                            }

                            // The icon switches to delete as soon as the download call returns.
                            mImgIcDownload.setImageResource(R.drawable.delete_button);

                        }

                    } else {
                        // Outside statuses-location mode, every tap goes to the confirm-and-delete
                        // dialog.
                        mImgIcDownload.setClickable(false);
                        deleteDownloadedFile(getAdapterPosition());
                    }


                }
            });


            //showing video thumb
            final File fileSource = new File(wAStatus.getFilePath());

            // Loads the item's own file as the thumbnail. Glide ties the request to the row view's
            // context.
            Glide.with(itemView.getContext()).load(fileSource).into(mImgThumb);

            mTvStatusTitle.setText(wAStatus.getFileName());


            // The MIME type is looked up for the item at the holder's current position. A null
            // type leaves the play marker as it was before.
            File file = new File(mWAStatusesList.get(getAdapterPosition()).getFilePath());

            String mimeType = download_file_util.getMimeType(file);

            if (mimeType != null) {
                if (mimeType.contains("image")) {
                    //image file
                    play_btn.setVisibility(View.GONE);
                } else {
                    //video file
                    play_btn.setVisibility(View.VISIBLE);
                }
            }

            // getFileSize() is shown exactly as it is given, with no formatting here.
            mTvFileSize.setText(wAStatus.getFileSize());


            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the item's file path as captured in this bind.
                    shareVideo(wAStatus.getFilePath());
                }
            });
        }

        /**
         * pos is captured when the icon is tapped. In statuses-location mode the saved copy at
         * getDestPath() is deleted and the row shows download again; in every other mode the
         * item's file is deleted and the list entry and the row are removed. Either happens only if
         * File.delete() returns true. Otherwise the list is unchanged and only the icon becomes
         * clickable again.
         */
        private void deleteDownloadedFile(final int pos) {

            new AlertDialog.Builder(mContext).setMessage("Are you sure want to Delete").setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Runs before the delete attempt, so the icon is clickable again even when the
                    // delete fails.
                    mImgIcDownload.setClickable(true);
                    boolean savedCopy = mWhoIs.equalsIgnoreCase(Whasapp_status_act.WHATSAPP_STATUSES_LOCATION);
                    // A saved copy is removed from its destination path. Otherwise the listed file
                    // itself is deleted.
                    File currentFile = new File(savedCopy ? mWAStatusesList.get(pos).getDestPath() : mWAStatusesList.get(pos).getFilePath());

                    // delete() returns false on failure. In that case no message is shown and
                    // nothing else changes.
                    if (currentFile.delete()) {
                        if (savedCopy) {
                            mImgIcDownload.setImageResource(R.drawable.song_download);
                        } else {
                            // Removing the entry before notifyItemRemoved keeps the list and the
                            // rows in step. For example, removing position 2 of 5 moves the old
                            // items 3 and 4 to positions 2 and 3.
                            mWAStatusesList.remove(pos);
                            notifyItemRemoved(pos);
                        }
                        Toast.makeText(mContext, "Delete sucessfully", Toast.LENGTH_SHORT).show();
                    }

                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mImgIcDownload.setClickable(true);
                    dialog.dismiss();

                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mImgIcDownload.setClickable(true);
                }
            }).show();

        }

        private void shareVideo(String path) {
            try {
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(path));

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);


                // Takes the text after the last dot, so "/s/clip.mp4" gives "mp4". A path with no
                // dot gives lastIndexOf -1, so the whole path is tested.
                String extension = path.substring(path.lastIndexOf(".") + 1);

                if (extension.contains("mp4")) {
                    shareIntent.setType("video/*");
                }

                else {
                    shareIntent.setType("image/*");
                }


                shareIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));

                shareIntent.putExtra(Intent.EXTRA_TEXT, "Awesome Video status Found, check out now........." + mContext.getResources().getString(R.string.app_name) + "       https://play.google.com/store/apps/details?id=" + mContext.getPackageName() + "\n");

                // Lets the receiving app read the content URI, since it cannot open the raw file
                // path.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                mContext.startActivity(Intent.createChooser(shareIntent, "Share Video"));

            } catch (Exception e) {
                // Any failure here, including a FileProvider lookup error, is only printed, and
                // the user sees nothing.
                e.printStackTrace();
            }
        }

        /**
         * Renames the file at position inside its own directory. The new extension comes from the
         * MIME type, not from the old name, unless the type is unknown.
         */
        public void renameFile(final int position) {
            // The file name must contain a dot. Otherwise lastIndexOf gives -1 and substring(0,
            // -1) throws.
            final String path = String.valueOf(mWAStatusesList.get(position).getFilePath());
            String oldfilename = mWAStatusesList.get(position).getFileName();

            final String baseName = oldfilename.substring(0, oldfilename.lastIndexOf('.'));

            Log.d("uuuuuuuuuuuuuu", "uuuuu.....path1....."  + "path1....uuuuuuuuuu" + path);

            final EditText text = new EditText(mContext);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setText(baseName);
            text.setCursorVisible(true);

            // The cursor is placed at the end of the base name, so typing adds to it.
            final int last = baseName.length();

            Selection.setSelection(text.getText(), last);

            new android.app.AlertDialog.Builder(mContext)

                    .setView(text)
                    .setMessage("Type new name:")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String filename = text.getText().toString();

                            // Only an empty string is refused. A name made of spaces passes this
                            // check.
                            if (filename.equals("")) {
                                Toast.makeText(mContext, "Name cannot be blank", Toast.LENGTH_LONG).show();
                                return;
                            }

                            File oldfile = new File(path);
                            File newfile;

                            String mimeType = download_file_util.getMimeType(new File(mWAStatusesList.get(getAdapterPosition()).getFilePath()));

                            // An unknown type keeps the old extension. "image/gif" contains
                            // "image", so the ".jpg" branch leaves it to the ".gif" one.
                            if (mimeType == null) {
                                // Keeps the directory up to and including the last "/". For
                                // example, path "/s/clip.mp4" with the name "trip" and a video
                                // type gives "/s/trip.mp4".
                                newfile = new File(path.substring(0, path.lastIndexOf("/") + 1) + filename + oldfilename.substring(oldfilename.lastIndexOf('.')));
                            } else if (mimeType.contains("image") && !mimeType.contains("gif")) {
                                newfile = new File(path.substring(0, path.lastIndexOf("/") + 1) + filename + ".jpg");
                            } else if (mimeType.contains("gif")) {
                                newfile = new File(path.substring(0, path.lastIndexOf("/") + 1) + filename + ".gif");
                            } else {
                                newfile = new File(path.substring(0, path.lastIndexOf("/") + 1) + filename + ".mp4");
                            }


                            Log.d("uuuuuuuuuuuuuu", "uuuuu....." + "oldfile......."  + "uuuuuuuuuu" + " " + oldfile);

                            // An existing target is never overwritten. The rename is refused and
                            // the model stays as it was.
                            if (newfile.exists()) {
                                Toast.makeText(mContext, "File name already exists", Toast.LENGTH_LONG).show();

                            } else if (oldfile.renameTo(newfile)) {

                                // Only after a successful renameTo are the entry's name and path
                                // updated, so the model keeps pointing at the real file.
                                mWAStatusesList.get(position).mFileName = newfile.getName();
                                mWAStatusesList.get(position).mFilePath = newfile.getPath();

                                Toast.makeText(mContext, "Rename sucessfully", Toast.LENGTH_SHORT).show();

                                Log.d("uuuuuuuuuuuuuu", "getName ::: " + newfile.getName());
                                Log.d("uuuuuuuuuuuuuu", "getPath ::: " + newfile.getPath());

                            } else {
                                Toast.makeText(mContext, "File can't be renamed.", Toast.LENGTH_LONG).show();

                            }

                            // Refreshes every row whatever the outcome. notifyItemChanged below
                            // refreshes this row again.
                            notifyDataSetChanged();

                            try {

                                Log.d("uuuuuuuuuuuuuu", "uuuuu....." + "newfile......."  + "uuuuuuuuuu" + " :::" + " " + newfile);
                                // The scan broadcast is sent for newfile in every outcome,
                                // including a refusal or a failed rename.
                                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newfile)));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Closes the keyboard that the EditText may have opened.
                            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);

                            notifyItemChanged(position);

                        }
                    })

                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create()
                    .show();

        }


        /**
         * Finds the row's views once per holder. Every later bind reuses these references.
         */
        private void init(View v) {

            mTvFileSize = v.findViewById(R.id.tvFileSizeWAStatusItem);
            mTvStatusTitle = v.findViewById(R.id.tvStatusTitleItemWAStatusList);
            cardview = v.findViewById(R.id.cardview);
            mImgThumb = v.findViewById(R.id.imgStatusThumbItemWAStatusList);
            mImgIcDownload = v.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList);
            more = v.findViewById(R.id.more);
            mImgIcChecked = v.findViewById(R.id.imgIcSelectedItemWA_Status);
            mDelete = v.findViewById(R.id.delete_btn);
            play_btn = v.findViewById(R.id.play_btn);
            stutus = v.findViewById(R.id.stutus);
        }

        /**
         * Passes the whole list, this item, mWhoIs and the current adapter position to
         * Image_Screen.newIntent.
         */
        public void openInFullScreen(WAStatus_gallery wAStatus) {

            Image_Screen.newIntent(mWAStatusesList, itemView.getContext(), wAStatus, mWhoIs, getAdapterPosition());


        }
    }
}
