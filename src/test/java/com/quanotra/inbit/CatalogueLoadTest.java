/*
 * Starts UnityPlayerActivity against the local catalogue server and waits, by polling the song
 * table, for the load to finish. It then checks the stored endpoints, the rows of each table and
 * the messages sent to Unity. The later tests first do a full load, then reset the plugin statics
 * to act as a new process: one with remote config unreachable, one with no network and a refusing
 * server. The column helper reads the table values as text.
 */
package com.quanotra.inbit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.quanotra.inbit.other.DatabaseManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J2: the catalogue load that LuanchApp starts. */
public class CatalogueLoadTest extends AppTestBase {

    /** Also the README's start command: Unity's messages are printed as they are sent. */
    @Test
    public void firstLaunchLoadsTheCatalogue() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Rows arrive through network callbacks, so the test polls; 12 is the full song count in
        // the test data.
        idleUntil(() -> column("select id from song").size() == 12);

        // The endpoint stored under VIDEOTOKEN in the "apiload" preferences is the server base URL
        // plus "api/video/token/", ending with '/' as APIClient's endpoint-style base URLs need.
        assertEquals(server.baseUrl() + "api/video/token/", RuntimeEnvironment.getApplication()
                .getSharedPreferences("apiload", Context.MODE_PRIVATE).getString(AndroidPlugin.VIDEOTOKEN, null));
        assertEquals(asList("ALL", "Love", "Birthday", "Friendship", "Festival"), column("select Cat_Name from category"));
        assertEquals(asList("Hearts", "Sparkles", "Snow"), column("select category_name from particlecategory"));
        // Ids are compared as strings because column reads every value with getString.
        assertEquals(asList("11", "12", "21", "31"), column("select id from particle"));
        assertEquals(asList("Love", "Sad", "Party", "Festival", "Dialogue", "Ringtone"), column("select Cat_Name from songcategory"));
        // Each ad id reaches Unity once, and the preview is loaded once.
        assertEquals(asList("test-banner"), sent("Main Camera", "google_banner"));
        assertEquals(asList("test-reward"), sent("Main Camera", "Google_Reward"));
        assertEquals(1, sent("Main Camera", "LoadPreviewAndroidScreen").size());
    }

    @Test
    public void secondLaunchUsesTheStoredEndpointsWithoutRemoteConfig() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idleUntil(() -> column("select id from song").size() == 12);
        // A new process: the statics start over, remote config can no longer be reached
        AndroidPlugin.video_token = " ";
        AndroidPlugin.All_array_datatheme.clear();
        // Emptying the song table makes the wait below see rows written by the second launch, not
        // rows left from the first.
        AndroidPlugin.mDatabaseManager.removesongtable();
        UnityPlayer.messages.clear();
        // Points remote config at a URL where the catalogue server is not listening, so any
        // endpoint that works must come from what was stored.
        System.setProperty("catalogue.url", "http://127.0.0.1:9/");

        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idleUntil(() -> column("select id from song").size() == 12);

        assertEquals(1, sent("Main Camera", "LoadPreviewAndroidScreen").size());
        // No banner id is sent on this launch, and no offline dialog appears.
        assertTrue(sent("Main Camera", "google_banner").isEmpty());
        assertTrue(sent("Main Camera", "ShowNoInternetDialog").isEmpty());
        assertEquals(5, column("select Cat_Name from category").size());
    }

    @Test
    public void offlineLaunchTriesTheStoredEndpointsAndShowsTheNoInternetDialog() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idleUntil(() -> column("select id from song").size() == 12);
        // A new process with no network: the statics start over, nothing answers
        AndroidPlugin.video_token = " ";
        AndroidPlugin.All_array_datatheme.clear();
        UnityPlayer.messages.clear();
        // A null active network makes the connectivity check report offline, and the server is set
        // to refuse, so neither path can load.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        server.refuse = true;

        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // No songs will arrive here, so the wait ends on the dialog message instead.
        idleUntil(() -> !sent("Main Camera", "ShowNoInternetDialog").isEmpty());

        assertEquals(1, sent("Main Camera", "ShowNoInternetDialog").size());
        assertTrue(sent("Main Camera", "LoadPreviewAndroidScreen").isEmpty());
    }

    static List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        // AppTestBase sets the static db to null before each test, so a DatabaseManager is built
        // and checkdb called before the query reads DatabaseManager.db.
        new DatabaseManager(RuntimeEnvironment.getApplication()).checkdb();
        try (Cursor c = DatabaseManager.db.rawQuery(sql, null)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }
}
