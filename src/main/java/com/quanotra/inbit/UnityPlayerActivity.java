package com.quanotra.inbit;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Launcher. Creates the Unity player view as the content and does what the Unity scripts do at
 * launch: hands this activity to the plugin, then starts the app.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        AndroidPlugin.setContext(this);
        AndroidPlugin.LuanchApp(this);
    }
}
