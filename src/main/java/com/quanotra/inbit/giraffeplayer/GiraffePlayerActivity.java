/*
 * Builder plus host activity for fullscreen playback. Config collects the scale type, "fitParent"
 * by default, and play packs it with the URL into an Intent. onCreate reads both back, builds a
 * GiraffePlayer over the giraffe_player_fullscreen layout and starts playing. The lifecycle
 * callbacks pass pause, resume and destroy on to the player, so playback stops with the activity.
 */
package com.quanotra.inbit.giraffeplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quanotra.inbit.R;

/**
 * Fullscreen player. Open it with configPlayer(activity).setScaleType(..).play(url); the
 * app_video_fullscreen button and back close it.
 */
public class GiraffePlayerActivity extends Activity {
    GiraffePlayer player;

    public static Config configPlayer(Activity activity) {
        return new Config(activity);
    }

    public static class Config {
        private final Activity activity;
        private String scaleType = "fitParent";

        /**
         * Private, so configPlayer is the only way to get a Config.
         */
        private Config(Activity activity) {
            this.activity = activity;
        }

        public Config setScaleType(String scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public void play(String url) {
            Intent intent = new Intent(activity, GiraffePlayerActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("scaleType", scaleType);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window changes come before super.onCreate and setContentView, because the title
        // feature can only be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giraffe_player_fullscreen);
        player = new GiraffePlayer(this);
        // A missing scaleType extra arrives as null, which IjkVideoView sizes like fitParent; a
        // missing url opens nothing and leaves the spinner showing.
        player.setScaleType(getIntent().getStringExtra("scaleType")).play(getIntent().getStringExtra("url"));
        findViewById(R.id.app_video_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GiraffePlayer remembers this pause, so the matching onResume restarts only a video it
        // paused itself.
        player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the MediaPlayer so it does not outlive the activity.
        player.onDestroy();
    }
}
