/*
 * Tests the particle entry points that Unity calls on the plugin. DownloadTheme downloads a
 * particle's bundle behind a DialogDownloadParticle when the particle is missing or its bundle URL
 * has changed, and then sends its JSON to LoadJsonData. getParticles and getParticles_download
 * build the same JSON from downloaded particle rows, grouped by category. details pulls the
 * "ParticalDetails" array out of a LoadJson message.
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;

import com.quanotra.inbit.dialog.DialogDownloadParticle;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** J8: the particle calls that Unity makes on the plugin. */
public class ParticleCallsTest extends AppTestBase {

    private static JSONArray details(String text) throws Exception {
        return new JSONObject(text).getJSONArray("ParticalDetails");
    }

    @Test
    public void downloadThemeDownloadsAMissingOrChangedParticleThenSendsIt() throws Exception {
        Activity launcher = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The launcher's own particle load must finish first; then its messages are cleared, so
        // the counts below start from zero.
        idleUntil(() -> AndroidPlugin.oneparticleget);
        UnityPlayer.messages.clear();
        String thumb = server.baseUrl() + "media/particle2.png";
        String bundle = server.baseUrl() + "media/sparkle_star.bundle";

        AndroidPlugin.DownloadTheme(launcher, "21", 2, 1, "Sparkle Star", "SparkleStar", thumb, bundle);
        // Particle 21 has no download row yet, so the call opens a download dialog.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof DialogDownloadParticle);
        idleUntil(() -> !sent("LoadJsonData", "LoadJson").isEmpty());
        JSONObject info = details(sent("LoadJsonData", "LoadJson").get(0)).getJSONObject(0)
                .getJSONArray("ParticalInfo").getJSONObject(0);
        assertEquals(21, info.getInt("UniqueIDNo"));
        assertTrue(new String(Files.readAllBytes(new File(info.getString("DecryptedBundlePath")).toPath())).endsWith("sparkle_star\n"));
        // A send that follows a download also sends Loadndata_fromdownload once.
        assertEquals(1, sent("LoadJsonData", "Loadndata_fromdownload").size());

        // Up to date: sent at once, no download
        AndroidPlugin.DownloadTheme(launcher, "21", 2, 1, "Sparkle Star", "SparkleStar", thumb, bundle);
        // The latest dialog is the same one, so no new dialog was opened.
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(2, sent("LoadJsonData", "LoadJson").size());

        // The server now has another bundle for it: downloaded again
        String changed = server.baseUrl() + "media/glitter.bundle";
        // A different bundle URL for the same id opens a new dialog. The stored particle_url is
        // then replaced with the new URL.
        AndroidPlugin.DownloadTheme(launcher, "21", 2, 1, "Sparkle Star", "SparkleStar", thumb, changed);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        idleUntil(() -> sent("LoadJsonData", "LoadJson").size() == 3);
        Cursor row = AndroidPlugin.mDatabaseManager.getparticledownloads(21);
        assertTrue(row.moveToFirst());
        assertEquals(changed, row.getString(row.getColumnIndex("particle_url")));
        row.close();
    }

    @Test
    public void getParticlesSendsDownloadedParticlesByCategory() throws Exception {
        // A plain activity is enough as the plugin's context here.
        AndroidPlugin.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        AndroidPlugin.getParticles();
        assertTrue(UnityPlayer.messages.isEmpty()); // no categories yet

        AndroidPlugin.mDatabaseManager.insertParticlecatagorytable(1, "Hearts", "h.png");
        AndroidPlugin.mDatabaseManager.insertParticlecatagorytable(2, "Sparkles", "s.png");
        AndroidPlugin.mDatabaseManager.insertParticlecatagorytable(3, "Snow", "n.png");
        AndroidPlugin.mDatabaseManager.insertparticledownloads(11, 1, 1, "Heart Rain", "HeartRain", "/p/11.png", "/p/11.bundle", "t11", "u11");
        // Two downloads are added, in categories 1 and 3. Category 2 gets none, so it should be
        // left out of the sent details.
        AndroidPlugin.mDatabaseManager.insertparticledownloads(31, 3, 1, "Snowfall", "Snowfall", "/p/31.png", "/p/31.bundle", "t31", "u31");

        AndroidPlugin.getParticles();
        JSONArray all = details(sent("LoadJsonData", "LoadJson").get(0));
        assertEquals(2, all.length()); // Sparkles has no download
        assertEquals("Hearts", all.getJSONObject(0).getString("ParticleCatName"));
        assertEquals("Snow", all.getJSONObject(1).getString("ParticleCatName"));
        JSONObject snow = all.getJSONObject(1).getJSONArray("ParticalInfo").getJSONObject(0);
        assertEquals("/p/31.bundle", snow.getString("BundlePath"));
        assertEquals("/p/31.png", snow.getString("ImgPath"));
        assertEquals("Snowfall", snow.getString("prefbName"));

        // An unknown category still sends a LoadJson, with an empty details array.
        AndroidPlugin.getParticles(99);
        assertEquals(0, details(sent("LoadJsonData", "LoadJson").get(1)).length());

        // Sending a single downloaded particle counts as a download send: it is the third
        // Loadndata_fromdownload, and it sets android_2.
        AndroidPlugin.getParticles_download(31);
        JSONArray one = details(sent("LoadJsonData", "LoadJson").get(2));
        assertEquals(31, one.getJSONObject(0).getJSONArray("ParticalInfo").getJSONObject(0).getInt("UniqueIDNo"));
        assertEquals(3, sent("LoadJsonData", "Loadndata_fromdownload").size());
        assertTrue(AndroidPlugin.android_2);
    }
}
