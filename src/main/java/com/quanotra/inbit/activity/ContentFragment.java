/*
 * Shows one media file as a pager page: an image decoded straight from a file path, or a video
 * played in a VideoView with media controls. The path and a type of "image" or "video" travel in
 * the fragment arguments. onCreate reads them back and onCreateView picks which of the two views
 * to show. Visibility-hint changes stop a video that is swiped away and reload and start it when
 * its page is shown again.
 */
package com.quanotra.inbit.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.quanotra.inbit.R;

public class ContentFragment extends Fragment {
    private String path;
    private String type;

    /**
     * The system recreates the page with this one; the path and type come back from the arguments.
     */
    public ContentFragment() {
    }

    /**
     * Putting the values into arguments, not fields, lets the no-argument constructor rebuild the
     * page with the same file.
     */
    public ContentFragment(String path, String type) {
        System.out.println("Path In cons=" + path + "and type is=" +type);
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, so the page has to be created through the two-argument
        // constructor.
        path = getArguments().getString("path");
        type = getArguments().getString("type");

        Log.e("Test","hello");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.pager_item_wp, container, false);
        final ImageView imageView = rootView.findViewById(R.id.imageView);

        videoView = rootView.findViewById(R.id.videoview);
        // The video view starts out visible, so a type other than "image" or "video" shows the
        // empty video view.
        videoView.setVisibility(View.VISIBLE);


        // type must not be null here, because equals is called on it.
        if(type.equals("image")){
            imageView.invalidate();
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            try {
                System.out.println("IN Content Fragment"+path);
                // decodeFile returns null for a file it cannot read or decode, which leaves the
                // image view empty without throwing.
                Bitmap bitmap= BitmapFactory.decodeFile(path);
                imageView.setImageBitmap(bitmap);
            }catch (Exception e){
                System.out.println("Error Of image File"+e);
            }
        }else if(type.equals("video")){
            videoView.invalidate();
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            videoView.setVideoURI(Uri.parse(path));

            videoView.setMediaController(new MediaController(getActivity()));
            videoView.setFocusable(true);
            // Playback starts at once only on the page shown; a page the pager builds offscreen
            // starts when it is shown.
            if (getUserVisibleHint()) {
                videoView.start();
            }


        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stop playback when the page is swiped away; load and start it again when it is shown
        if (isVisible() && !isVisibleToUser){
            // isVisible() is true only while the view exists, so videoView has been assigned when
            // stopPlayback is reached.
            videoView.stopPlayback();
        } else if (isVisibleToUser && videoView != null && type.equals("video")) {
            // The URI is set again before start, so a returning page plays the file from its
            // beginning.
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
    }
}
