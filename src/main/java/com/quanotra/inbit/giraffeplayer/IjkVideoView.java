/*
 * Plays one path at a time with a MediaPlayer that it creates, owns and releases itself. Two state
 * fields drive it. mCurrentState follows what the player has actually done, while mTargetState
 * remembers what the caller asked for, so a start() made during asynchronous preparation is
 * replayed by the prepared listener. The TextureView child supplies the Surface, which is attached
 * to whichever player exists when it appears and detached when it goes away. onMeasure sizes that
 * child from the video dimensions and the scale type.
 */
package com.quanotra.inbit.giraffeplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view over android.media.MediaPlayer, drawn on a TextureView child. Rendering start is
 * reported to the IMediaPlayer.OnInfoListener once per opened video: when MediaPlayer reports it,
 * or, while no surface is attached to draw on, as soon as playback starts.
 */
public class IjkVideoView extends FrameLayout {
    private static final String TAG = "IjkVideoView";

    /**
     * Values for mCurrentState and mTargetState; with a live player, only PREPARED, PLAYING,
     * PAUSED and PLAYBACK_COMPLETED allow playback calls, as isInPlaybackState checks.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private String mPath;
    private MediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    /**
     * Reset for each opened video, so reportRenderingStart fires at most once per video, whether
     * MediaPlayer or start() gets there first.
     */
    private boolean mRenderingStartReported = false;
    /**
     * Zero until preparation or a size change reports them; until then onMeasure fills the whole
     * view.
     */
    private int mVideoWidth, mVideoHeight;
    private String mScaleType = "fitParent";
    private TextureView mTextureView;
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    private Surface mSurface;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // A player created before the surface existed gets it here; openVideo handles the
                // reverse order.
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mMediaPlayer != null) {
                    // Detaching before releasing the surface keeps the player from drawing into a
                    // released one.
                    mMediaPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                // Returning true tells TextureView it may release the SurfaceTexture, since
                // nothing here uses it afterwards.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        // MATCH_PARENT is only the starting size; onMeasure gives the child exact sizes.
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Only one listener is kept, so this replaces any earlier one, including the one GiraffePlayer
     * installs in its constructor.
     */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * "fitXY" stretches the picture over the whole view, "fillParent" keeps the aspect ratio and
     * crops what overflows, anything else keeps the aspect ratio inside the view.
     */
    public void setScaleType(String scaleType) {
        mScaleType = scaleType;
        // The scale type only changes the child's size, so a new layout pass is enough.
        requestLayout();
    }

    public void setVideoPath(String path) {
        mPath = path;
        // Opening does not start playback; start() must follow, as GiraffePlayer.play does.
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        // With no path nothing is opened and both states are left as they were.
        if (mPath == null) {
            return;
        }
        // Any earlier player is released first, so at most one exists.
        release();
        mRenderingStartReported = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setDataSource(mPath);
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            // Preparation is asynchronous; mPreparedListener moves the state to PREPARED later.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "Unable to open " + mPath, e);
            release();
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // mTargetState is left alone here, so a pending start request survives the release inside
        // openVideo.
        mCurrentState = STATE_IDLE;
    }

    private boolean isInPlaybackState() {
        // False while preparing, so start() and pause() called before onPrepared only record the
        // target state.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    /**
     * Plays once prepared. After stopPlayback the last path is opened again.
     */
    public void start() {
        // Covers the case after stopPlayback: release dropped the player but kept mPath.
        if (mMediaPlayer == null && mPath != null) {
            openVideo();
        }
        // Example: setVideoPath followed at once by start() finds STATE_PREPARING, skips this
        // block and only sets the target; onPrepared then calls start() again, and this time it
        // plays.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            // Nothing can be drawn without a surface, so MediaPlayer would never report it.
            if (mSurface == null) {
                reportRenderingStart();
            }
        }
        // Set even when playback could not begin yet, which is how onPrepared knows to start
        // later.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // Only a playing player is paused; otherwise only the target changes, which still stops
        // onPrepared from starting on its own.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public void stopPlayback() {
        release();
        // A target of IDLE means nothing restarts by itself; a later start() opens the path again.
        mTargetState = STATE_IDLE;
    }

    private void reportRenderingStart() {
        // Stops a second report when start() without a surface and MediaPlayer's own event both
        // fire for the same video.
        if (mRenderingStartReported) {
            return;
        }
        mRenderingStartReported = true;
        if (mOnInfoListener != null) {
            // Both calls in this class pass null as the player argument, so listeners must not
            // rely on it.
            mOnInfoListener.onInfo(null, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            // Read when preparation finishes; the size listener updates them if they change later.
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            requestLayout();
            // Replays a start() that arrived while the player was still preparing.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;
            requestLayout();
        }
    };

    private final MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                reportRenderingStart();
                // Returning true marks the event as handled; other events go to the outside
                // listener, and report false when there is none.
                return true;
            }
            return mOnInfoListener != null && mOnInfoListener.onInfo(null, what, extra);
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // COMPLETED still counts as a playback state, so a later start() calls
            // MediaPlayer.start again without reopening.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(TAG, "Error: " + what + "," + extra);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Returning true keeps MediaPlayer from also calling the completion listener after an
            // error.
            return true;
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childWidth = width;
        int childHeight = height;
        // With fitXY, an unknown video size or an unmeasured view, the child keeps the full view
        // size.
        if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0 && !"fitXY".equals(mScaleType)) {
            float scaleX = (float) width / mVideoWidth;
            float scaleY = (float) height / mVideoHeight;
            // Example: a 1920x1080 video in a 1080x1920 view gives scaleX 0.5625 and scaleY about
            // 1.778; fitParent takes 0.5625 for a 1080x608 picture, while fillParent takes 1.778
            // for about 3413x1920, cropped at both sides.
            float scale = "fillParent".equals(mScaleType) ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            childWidth = Math.round(mVideoWidth * scale);
            childHeight = Math.round(mVideoHeight * scale);
        }
        // The frame layout centres the child, so an oversized picture is cropped evenly.
        mTextureView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }
}
