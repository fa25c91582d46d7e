package com.quanotra.inbit.giraffeplayer;

import android.app.Activity;
import android.view.View;

import com.quanotra.inbit.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Drives the player views of the activity's layout: the IjkVideoView video_view, the
 * app_video_loading spinner (shown from play until rendering starts), and the app_video_bottom_box
 * controls (hidden by uigone, toggled by a tap on app_video_box). All four must be in the layout.
 */
public class GiraffePlayer {
    private final IjkVideoView videoView;
    private final View loading;
    private final View bottomBox;
    private boolean isPause = false;

    public GiraffePlayer(final Activity activity) {
        videoView = activity.findViewById(R.id.video_view);
        loading = activity.findViewById(R.id.app_video_loading);
        bottomBox = activity.findViewById(R.id.app_video_bottom_box);
        // A caller that sets its own info listener on the video view replaces this one and
        // takes over the spinner.
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    loading.setVisibility(View.GONE);
                }
                return false;
            }
        });
        activity.findViewById(R.id.app_video_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomBox.setVisibility(bottomBox.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void play(String url) {
        loading.setVisibility(View.VISIBLE);
        videoView.setVideoPath(url);
        videoView.start();
    }

    /**
     * "fitParent" (default), "fillParent" or "fitXY"; see IjkVideoView.setScaleType.
     */
    public GiraffePlayer setScaleType(String scaleType) {
        videoView.setScaleType(scaleType);
        return this;
    }

    public void stop() {
        videoView.stopPlayback();
    }

    /**
     * Hides the controls.
     */
    public void uigone() {
        bottomBox.setVisibility(View.GONE);
    }

    public void onPause() {
        isPause = true;
        videoView.pause();
    }

    public void onResume() {
        if (isPause) {
            isPause = false;
            videoView.start();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }
}
