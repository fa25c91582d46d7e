/*
 * Checks the static helpers that the plugin exposes, with a fresh host activity as context. The
 * tests cover the storage path getters, the fallback when the DCIM folder cannot be made, the
 * store launch, the toast, the share image and the online check. Folder paths are checked both by
 * their prefix and by their existence on disk.
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J22: the helpers that Unity calls on the plugin. */
public class PluginHelpersTest extends AppTestBase {
    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Helpers that start activities use this context, so their intents are read back from the
        // host's shadow.
        AndroidPlugin.setContext(host);
    }

    @Test
    public void pathGettersReturnFoldersThatExistUnderTheDataDir() {
        String data = app.getApplicationInfo().dataDir;
        for (String path : new String[]{AndroidPlugin.GetSoundPath(), AndroidPlugin.GetImagePath(),
                AndroidPlugin.GetCroppedPath(), AndroidPlugin.GetCroppedVideoPath(), AndroidPlugin.GetParticlePath()}) {
            // Each private folder must already exist and lie under the app's data directory; the
            // path is the failure message.
            assertTrue(path, path.startsWith(data) && new File(path).isDirectory());
        }
        // The cropped image getter and the cropped video getter return the same folder.
        assertEquals(AndroidPlugin.GetCroppedPath(), AndroidPlugin.GetCroppedVideoPath());
        String videos = AndroidPlugin.getDirectoryDCIM();
        assertTrue(videos.endsWith("/DCIM/Inbit/Videos/") && new File(videos).isDirectory());
    }

    @Test
    public void mainVideoPathFallsBackWhenDcimCannotBeMade() throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        assertTrue(dcim.mkdirs() || dcim.isDirectory());
        // A plain file named Inbit takes the place where the DCIM/Inbit folder would go, so that
        // folder cannot be created.
        assertTrue(new File(dcim, "Inbit").createNewFile());

        String videos = AndroidPlugin.GetMainVideoPath();

        // The getter clears isFolder and falls back to a Videos folder under the app's external
        // files path, which it creates.
        assertFalse(AndroidPlugin.isFolder);
        assertTrue(videos.endsWith("/Android/Data/com.quanotra.inbit/files/Videos/"));
        assertTrue(new File(videos).isDirectory());
        // isFolder is static, so it is put back to true; otherwise the fallback state would leak
        // into later tests.
        AndroidPlugin.isFolder = true;
    }

    @Test
    public void helpersStartTheStoreShowAToastAndWriteTheShareImage() {
        AndroidPlugin.instance().rateus();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.quanotra.inbit", store.getDataString());

        AndroidPlugin.instance().ShowToast(app);
        assertEquals("Toast is Showing", ShadowToast.getTextOfLatestToast());

        // loadimage writes LatestShare.jpg into the image folder; a non-zero length shows that an
        // image was written.
        AndroidPlugin.loadimage(app);
        assertTrue(new File(AndroidPlugin.GetImagePath() + "/LatestShare.jpg").length() > 0);
        assertTrue(AndroidPlugin.isOnline(app));
    }
}
