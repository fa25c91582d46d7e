// Unity engine's player view (com.unity3d.player.UnityPlayer, Unity Android player).
// Stand-in: not served here. A plain view; messages to the engine are printed, logged and kept.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /**
     * Every message sent to the engine, in order, as {obj, method, text}. Tests and the start
     * command read it.
     */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String obj, String method, String text) {
        String line = "UnitySendMessage(" + obj + ", " + method + ", " + text + ")";
        System.out.println(line);
        Log.i("UnityPlayer", line);
        messages.add(new String[]{obj, method, text});
    }
}
