/*
 * Runs the creation player end to end under Robolectric. Each test records a video through the
 * plugin's static hooks and asks the plugin to open it. It then builds the PlayerActivity from the
 * intent that the host activity recorded and drives its views: share buttons, fullscreen, delete,
 * the rate dialog, and the return to the creations list when a path has no file or row. setUp
 * installs a fresh host as the plugin context before each test, and frames() advances the main
 * looper in 10 ms steps so that posted work can finish.
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import com.quanotra.inbit.activity.CreationActivity;
import com.quanotra.inbit.activity.PlayerActivity;
import com.quanotra.inbit.giraffeplayer.GiraffePlayerActivity;
import com.quanotra.inbit.other.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** J13: the player that Unity opens on a recorded creation. */
public class PlayerTest extends AppTestBase {
    /**
     * A bare activity set as the plugin context. The plugin starts its activities on it, so
     * shadowOf(host).getNextStartedActivity() returns the player intent.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Frames come from the looper, so the spinner's endless animation does not hold idleFor
        ShadowChoreographer.setPaused(true);
        // setup() runs create, start and resume, so the host is a live, resumed activity before
        // the plugin uses it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidPlugin.setContext(host);
        // ratingonetime is a static flag, so it would carry over from one test to the next; it is
        // put back to false before each test.
        AndroidPlugin.ratingonetime = false;
    }

    /** Records a creation as Unity does: a current theme, getTheme, then videoComplete. */
    static String record(String name) throws Exception {
        // Delegates with a fixed theme name, for tests that only need some recorded creation.
        return record(name, "Love's Song");
    }

    static String record(String name, String theme) throws Exception {
        // The theme must be stored and then fetched with getTheme before videoComplete runs, as
        // the method comment describes.
        AndroidPlugin.mDatabaseManager.setcurrenttheme(7, "s.mp3", "i.jpg", theme, "Obj", 7);
        AndroidPlugin.getTheme();
        // getDirectoryDCIM ends with a slash (PluginHelpersTest checks "/DCIM/Inbit/Videos/"), so
        // the name is appended directly.
        String path = AndroidPlugin.getDirectoryDCIM() + name;
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The file holds 64 zero bytes; no real video is needed, because playback goes through
            // the shadow media player.
            out.write(new byte[64]);
        }
        // The shadow media player rejects a data source that has no registered info. This
        // registers a 5000 ms duration with a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The delete test shows that after this call a creation row exists for the path, which
        // hasRow finds.
        AndroidPlugin.videoComplete(path);
        return path;
    }

    /** Runs ms of main-looper time in frame-sized steps, so messages queued behind a layout pass run. */
    static void frames(int ms) {
        // Each pass idles 10 ms, so frames(300) runs 30 steps. With the choreographer paused,
        // frame callbacks are looper messages, and stepping lets work queued by one step run in
        // the next.
        for (int t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private PlayerActivity open(Intent intent) {
        // Fails here, with the class name, if the plugin launched something other than the player,
        // rather than later in findViewById.
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static boolean hasRow(String path) {
        // Opens its own DatabaseManager on the application. try-with-resources closes the cursor,
        // and any matching row counts as present.
        try (Cursor row = new DatabaseManager(RuntimeEnvironment.getApplication()).getcreationbyfilepath(path)) {
            return row.getCount() > 0;
        }
    }

    @Test
    public void playerscreenPlaysTheCreationSharesItAndGoesFullscreen() throws Exception {
        String path = record("first.mp4");
        AndroidPlugin.instance().playerscreen(new String[]{path, "ads"});
        PlayerActivity player = open(shadowOf(host).getNextStartedActivity());
        View spinner = player.findViewById(R.id.app_video_loading);
        View whatsapp = player.findViewById(R.id.ivVideoShareWhatsapp);
        // Before any looper time has passed, the share button has no entry animation yet.
        assertNull(whatsapp.getAnimation());

        // After 300 ms the loading spinner is hidden and both share buttons are animating.
        frames(300);
        assertEquals(View.GONE, spinner.getVisibility());
        assertNotNull(whatsapp.getAnimation());
        assertNotNull(player.findViewById(R.id.ivVideoShareMore).getAnimation());

        // WhatsApp is installed, Facebook and Instagram are not
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName wa = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        shadowOf(player.getPackageManager()).addActivityIfNotPresent(wa);
        shadowOf(player.getPackageManager()).addIntentFilterForActivity(wa, intentFilter());
        whatsapp.performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        // The share intent is pinned to that package, carries a FileProvider content URI for the
        // recorded file, and grants read access to it.
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.quanotra.inbit.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/DCIM/Inbit/Videos/first.mp4"));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        player.findViewById(R.id.ivVideoShareFb).performClick();
        assertEquals("Facebook have not been installed.", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.ivVideoShareInsta).performClick();
        assertEquals("Instagram have not been installed.", ShadowToast.getTextOfLatestToast());
        // Neither click for a missing app started an activity; each only showed its toast.
        assertNull(shadowOf(player).getNextStartedActivity());

        // Turning checking off lets the chooser start without any registered activity resolving
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        player.findViewById(R.id.ivVideoShareMore).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent with the same stream URI as the direct share.
        assertEquals(stream, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        player.findViewById(R.id.app_video_fullscreen).performClick();
        Intent full = shadowOf(player).getNextStartedActivity();
        assertEquals(GiraffePlayerActivity.class.getName(), full.getComponent().getClassName());
        // Fullscreen passes the original file path, not the content URI, in the "url" extra.
        assertEquals(path, full.getStringExtra("url"));
        GiraffePlayerActivity fullscreen = Robolectric.buildActivity(GiraffePlayerActivity.class, full).setup().get();
        frames(100);
        // The fullscreen player also hides its spinner once 100 ms of looper time have run.
        assertEquals(View.GONE, fullscreen.findViewById(R.id.app_video_loading).getVisibility());
    }

    /**
     * addDataType throws the checked MalformedMimeTypeException, hence the throws clause.
     */
    private static IntentFilter intentFilter() throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        return filter;
    }

    @Test
    public void deleteAsksThenRemovesFileAndRowAndGoesBackToTheCreations() throws Exception {
        String path = record("gone.mp4");
        AndroidPlugin.instance().playerscreen(new String[]{path, "none"});
        PlayerActivity player = open(shadowOf(host).getNextStartedActivity());

        player.findViewById(R.id.delete_viedo).performClick();
        // The negative button must leave the file, the row and the player untouched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        frames(50);
        assertTrue(new File(path).exists() && hasRow(path));
        assertFalse(player.isFinishing());

        player.findViewById(R.id.delete_viedo).performClick();
        // The positive button deletes both the file and the database row, then starts
        // CreationActivity and finishes the player.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frames(50);
        assertFalse(new File(path).exists());
        assertFalse(hasRow(path));
        assertEquals(CreationActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }

    @Test
    public void rateDialogAsksForStarsAndAKeptRatingStopsIt() throws Exception {
        String path = record("rate.mp4");
        Dialog rate = null;
        // Launches are repeated, up to 40 times, until one shows the dialog. Before each launch
        // the flag is set to true, and if it reads false afterwards that launch counts as the one
        // that showed the dialog.
        for (int i = 0; i < 40 && rate == null; i++) {
            AndroidPlugin.ratingonetime = true;
            AndroidPlugin.instance().playerscreenrateus(path);
            open(shadowOf(host).getNextStartedActivity());
            // playerscreenrateus starts two activities on the host, the player and then a store
            // page, and they are read back in that order.
            assertTrue(shadowOf(host).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));
            if (!AndroidPlugin.ratingonetime) rate = ShadowDialog.getLatestDialog();
        }
        assertNotNull("the rate dialog never showed", rate);

        View rateButton = rate.findViewById(R.id.tvRate);
        rateButton.performClick();
        // With zero stars, the rate button only shows a toast and the dialog stays open.
        assertEquals("Please select rating stars", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.iv_rate_us)).setRating(4);
        rateButton.performClick();
        assertFalse(rate.isShowing());
        assertEquals("Thanks For Rating...", ShadowToast.getTextOfLatestToast());
        // Mode 0 is MODE_PRIVATE. A kept rating stores rate_now = 1 in the "rating_dialog"
        // preferences.
        assertEquals(1, host.getSharedPreferences("rating_dialog", 0).getInt("rate_now", 0));

        // Once a rating is stored, eight further launches all leave the flag true, so the dialog
        // never shows again.
        for (int i = 0; i < 8; i++) {
            AndroidPlugin.ratingonetime = true;
            AndroidPlugin.instance().playerscreen(new String[]{path, "ads"});
            open(shadowOf(host).getNextStartedActivity());
            assertTrue("the rate dialog showed again", AndroidPlugin.ratingonetime);
        }
    }

    @Test
    public void aPathWithoutRowOrFileGoesBackToTheCreations() throws Exception {
        String gone = record("deleted.mp4");
        assertTrue(new File(gone).delete());
        String unknown = AndroidPlugin.getDirectoryDCIM() + "unknown.mp4";
        // Covers two cases: a recorded path whose file was deleted, and a path that was never
        // recorded. The player must finish at once for both.
        for (String path : new String[]{gone, unknown}) {
            AndroidPlugin.instance().playerscreen(new String[]{path, "ads"});
            PlayerActivity player = open(shadowOf(host).getNextStartedActivity());
            assertTrue(player.isFinishing());
            assertEquals(CreationActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
            // Drains the work posted by the finishing player before the next path is tried.
            frames(200);
        }
        // The player removed the row left behind for the deleted file.
        assertFalse(hasRow(gone));
    }
}
