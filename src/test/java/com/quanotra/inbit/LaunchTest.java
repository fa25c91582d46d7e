/*
 * Builds UnityPlayerActivity while the server refuses requests. It checks that the plugin keeps
 * the launcher as its context and the application in App.appps, and that Unity's Main Camera is
 * told to show the no-internet dialog. The preview screen is never requested, and the launcher
 * stays open.
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.quanotra.inbit.other.App;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the launcher hands itself to the plugin and starts the app. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherStartsThePluginAndReportsAServerThatDoesNotAnswer() throws Exception {
        // Set before the launcher is built, so its very first request already fails.
        server.refuse = true;
        UnityPlayerActivity launcher = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        assertSame(launcher, AndroidPlugin.context);
        assertSame(launcher.getApplication(), App.appps);
        // The failure is reported asynchronously, so the test waits for the message instead of
        // checking it at once.
        idleUntil(() -> !sent("Main Camera", "ShowNoInternetDialog").isEmpty());
        assertFalse(launcher.isFinishing());
        assertEquals(0, sent("Main Camera", "LoadPreviewAndroidScreen").size());
    }
}
