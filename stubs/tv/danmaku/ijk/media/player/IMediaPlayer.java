// ijkplayer's player interface (tv.danmaku.ijk.media.player.IMediaPlayer).
// Stand-in: not served here; only the members the code uses.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    // Same value as android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START.
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
