/*
 * A fragment that scans one folder's top-level files and shows the matching media in a
 * three-column grid. newInstance stores the folder and a mode in the arguments, onCreateView reads
 * them back, and every onResume starts one of three AsyncTasks by mode. Each task builds a fresh
 * list of WAStatus_gallery items with a relative time, MIME type, readable size and a destination
 * path under AndroidPlugin.SAVED_MEDIA_PATH2, then setAdapter on the main thread builds a new
 * Status_adp from that list. The background scan writes mStatusesList and fileName as fields, and
 * setAdapter reads the list once the task has finished.
 */
package com.quanotra.inbit.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.fav.WAStatus_gallery;
import com.quanotra.inbit.other.download_file_util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Whatsapp_frag extends Fragment {

    /**
     * fileName is written by the scan loop for each file it visits, as a field, not a local.
     */
    String fileName,filepath;
    File[] listFile;
    File file;
    public static final String TAG = "Whatsapp_fragment";
    public String mPath = "";
    private RecyclerView mRecyclerWAStatus;
    private Status_adp mAdapter;
    /**
     * Swapped for a new list at the start of every scan; setAdapter reads it after the task
     * finishes.
     */
    public ArrayList<WAStatus_gallery> mStatusesList;
    private TextView mTvNothingFound;
    /**
     * 0 for images, 1 for .mp4 videos, any other value for both; 0 when the argument is absent.
     */
    int mode;
    private Context mContext;
    /**
     * Set in onResume, but the scan tasks build destination paths from
     * AndroidPlugin.SAVED_MEDIA_PATH2, not from this field.
     */
    public String SAVED_MEDIA_PATH2 ;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context backs getContext below, so getContext returns null until onAttach has
        // run.
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * mode 0 lists images, 1 lists videos, and any other value lists both.
     */
    public static Fragment newInstance(String folder, int mode) {
        // The keys must match those read in onCreateView; a missing key leaves the field at its
        // default.
        Bundle bundle = new Bundle();
        bundle.putString("args_arg1", folder);
        bundle.putInt("args_arg2", mode);
        Whatsapp_frag fragment = new Whatsapp_frag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_wastatus, container, false);
        init(rootView);

        // If the keys are missing, mPath stays "" and mode stays 0. onResume then lists images from
        // "/".
        if (getArguments() != null && getArguments().containsKey("args_arg1")) {
            mPath = getArguments().getString("args_arg1");
        }

        if (getArguments() != null && getArguments().containsKey("args_arg2")) {
            mode = getArguments().getInt("args_arg2");
        }
        return rootView;
    }




    @Override
    public void onResume() {
        super.onResume();
        String root = Environment.getExternalStorageDirectory().toString();
        // With root /storage/emulated/0 this gives /storage/emulated/0/Download/<app_name>, with
        // no trailing separator.
        SAVED_MEDIA_PATH2 = root + "/" + Environment.DIRECTORY_DOWNLOADS +"/" +getResources().getString(R.string.app_name) ;

        // Only a toast is shown; the scan below still runs.
        if (!isPackageInstalled("com.whatsapp")) {

            Toast.makeText(mContext, "Whatsapp Have Not Been Installed", Toast.LENGTH_SHORT).show();

        }

        // Hidden while scanning; setAdapter shows it again if the new list is empty.
        mTvNothingFound.setVisibility(View.GONE);
        // 0: images only, 1: videos only, otherwise all media
        if( mode == 0){
            new GetImageStatusesAsyncTask().execute();
        }

        else if (mode == 1)
            new GetVideoStatusesAsyncTask().execute();
        else
            new GetAllStatusesAsyncTask().execute();
    }


    /**
     * Any package name the PackageManager does not find raises NameNotFoundException and gives
     * false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    public static String getTimeAgo(long time) {
        // Relative to now at minute resolution, so a file modified five minutes ago gives a phrase
        // such as 5 minutes ago, worded for the device locale.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public void setAdapter() {

        // An empty result still gets a new adapter below, so the grid empties as well as showing
        // the message.
        if (mStatusesList.size() == 0) {
            mTvNothingFound.setVisibility(View.VISIBLE);
            mTvNothingFound.setText("No media found");
        } else
            mTvNothingFound.setVisibility(View.GONE);

        // A new layout manager and adapter are built on every scan, so each resume replaces the
        // grid's state.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerWAStatus.setLayoutManager(layoutManager);
        // mode is passed on so the adapter knows which mode it is showing.
        mAdapter = new Status_adp(getContext(), mStatusesList, mPath, mode);
        mRecyclerWAStatus.setAdapter(mAdapter);
    }

    private void init(View rootView) {
        mRecyclerWAStatus = rootView.findViewById(R.id.recycleviewwp);
        mTvNothingFound = rootView.findViewById(R.id.nothing_status);

    }
    private class GetImageStatusesAsyncTask extends AsyncTask<Void, Void, List<WAStatus_gallery>> {
        @Override
        protected List<WAStatus_gallery> doInBackground(Void... voids) {

            // With the activity's folder this gives .../WhatsApp/Media/.Statuses/, which File
            // treats the same as the path without the slash.
            String path = Whatsapp_frag.this.mPath + File.separator;
            Log.e("b))))b))", path);
            return getStatses(new File(path));
        }

        private List<WAStatus_gallery> getStatses(File file) {
            mStatusesList = new ArrayList<WAStatus_gallery>();

            // listFiles returns null when the path is not a readable directory, and the null check
            // then gives an empty list.
            final File[] statuses = file.listFiles();
            Log.e("oooooo1111", "ffffffffffff"+statuses);
            if (statuses != null) {
                for (File oFile : statuses) {
                    // Subfolders are skipped, not searched, so only top-level files are listed.
                    if (oFile.isDirectory()) {

                    } else {
                        fileName = oFile.getName();
                        Log.e("oooooooooo", "fileNames..." + fileName);
                        // endsWith is case-sensitive, so photo.jpg matches but PHOTO.JPG is left
                        // out.
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".gif")) {
                            WAStatus_gallery status_model = new WAStatus_gallery();
                            status_model.setFileName(oFile.getName());
                            String WAStatusesTime = getTimeAgo(oFile.lastModified());
                            status_model.setDate(WAStatusesTime);
                            status_model.setStatusType(download_file_util.getMimeType(oFile));
                            status_model.setFilePath(oFile.getAbsolutePath());
                            // getContext is null once the fragment has detached, and then the size
                            // is the empty string.
                            status_model.setFileSize(getHumanReadableSize(oFile.length(), getContext()));
                            // The adapter checks whether this path exists to decide between the
                            // download and delete icons.
                            status_model.setDestPath(AndroidPlugin.SAVED_MEDIA_PATH2 + oFile.getName());
                            mStatusesList.add(status_model);
                        }

                    }
                }
            }
            return mStatusesList;
        }

        @Override
        protected void onPostExecute(List<WAStatus_gallery> WAStatusesList) {
            super.onPostExecute(WAStatusesList);
            // The returned list is the same object as mStatusesList, which setAdapter reads from
            // the field.
            setAdapter();
        }
    }

    private class GetVideoStatusesAsyncTask extends AsyncTask<Void, Void, List<WAStatus_gallery>> {
        @Override
        protected List<WAStatus_gallery> doInBackground(Void... voids) {
            String path = Whatsapp_frag.this.mPath + File.separator;
            return getStatses(new File(path));
        }

        private List<WAStatus_gallery> getStatses(File file) {
            mStatusesList = new ArrayList<WAStatus_gallery>();


            final File[] statuses = file.listFiles();
            Log.e("oooooo12122", file.toString());

            if (statuses != null) {
                for (File oFile : statuses) {
                    if (oFile.isDirectory()) {

                    } else {
                        fileName = oFile.getName();
                        Log.e("oooooooooo", "fileNames..." + fileName);

                        // Only the .mp4 extension counts as a video, matched case-sensitively.
                        if (fileName.endsWith(".mp4")) {
                            WAStatus_gallery status_model = new WAStatus_gallery();
                            status_model.setFileName(oFile.getName());
                            String WAStatusesTime = getTimeAgo(oFile.lastModified());
                            status_model.setDate(WAStatusesTime);
                            status_model.setStatusType(download_file_util.getMimeType(oFile));
                            status_model.setFilePath(oFile.getAbsolutePath());
                            status_model.setFileSize(getHumanReadableSize(oFile.length(), getContext()));
                            status_model.setDestPath(AndroidPlugin.SAVED_MEDIA_PATH2 + oFile.getName());
                            mStatusesList.add(status_model);
                        }
                    }
                }
            }

            return mStatusesList;
        }

        @Override
        protected void onPostExecute(List<WAStatus_gallery> WAStatusesList) {
            super.onPostExecute(WAStatusesList);
            setAdapter();
        }
    }

    private class GetAllStatusesAsyncTask extends AsyncTask<Void, Void, List<WAStatus_gallery>> {
        @Override
        protected List<WAStatus_gallery> doInBackground(Void... voids) {
            String path = Whatsapp_frag.this.mPath + File.separator;
            return getStatses(new File(path));
        }


        private List<WAStatus_gallery> getStatses(File file) {
            mStatusesList = new ArrayList<WAStatus_gallery>();


            final File[] statuses = file.listFiles();
            Log.e("oooooo12122", file.toString());

            if (statuses != null) {
                for (File oFile : statuses) {
                    if (oFile.isDirectory()) {

                    } else {
                        fileName = oFile.getName();
                        Log.e("oooooooooo", "fileNames..." + fileName);

                        // The union of the video and image extensions, each matched
                        // case-sensitively.
                        if (fileName.endsWith(".mp4") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".gif")) {
                            WAStatus_gallery status_model = new WAStatus_gallery();
                            status_model.setFileName(oFile.getName());
                            String WAStatusesTime = getTimeAgo(oFile.lastModified());
                            status_model.setDate(WAStatusesTime);
                            status_model.setStatusType(download_file_util.getMimeType(oFile));
                            status_model.setFilePath(oFile.getAbsolutePath());
                            status_model.setFileSize(getHumanReadableSize(oFile.length(), getContext()));
                            status_model.setDestPath(AndroidPlugin.SAVED_MEDIA_PATH2 + oFile.getName());
                            mStatusesList.add(status_model);
                        }
                    }
                }
            }
            return mStatusesList;
        }

        @Override
        protected void onPostExecute(List<WAStatus_gallery> WAStatusesList) {
            super.onPostExecute(WAStatusesList);
            setAdapter();
        }
    }
    /**
     * Base-1024 steps: 500 gives the bytes string with 500.0, 5242880 gives the MiB string with
     * 5.0, and from 1073741824 the GiB string is used.
     */
    public static String getHumanReadableSize(long size, Context context) {
        // With no context there are no format strings to read, so the size is the empty string.
        if (context == null) {
            return "";
        }
        if (size < 1024) {
            return String.format(context.getString(R.string.app_size_b), (double) size);
        } else if (size < Math.pow(1024, 2)) {
            // The cast happens before the division, so 1536 gives 1.5.
            return String.format(context.getString(R.string.app_size_kib), (double) size / 1024);
        } else if (size < Math.pow(1024, 3)) {
            return String.format(context.getString(R.string.app_size_mib), (double) size / Math.pow(1024, 2));
        } else {
            return String.format(context.getString(R.string.app_size_gib), (double) size / Math.pow(1024, 3));
        }
    }
}
