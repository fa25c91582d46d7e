/*
 * Tests ParticleActivity, the store that CallParticleStore opens for a category name.
 * launchAndLoad builds the launcher, waits for its particle load and clears Unity's messages.
 * openStore builds the store from the started intent and waits for its tabs. grid selects a tab
 * and lays out that tab's FragmentCategoryParticle list. tapAndDownload goes through the
 * DialogWatchVideo and waits for the download dialog that follows to close.
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.inbit.Fragment.FragmentCategoryParticle;
import com.quanotra.inbit.activity.ParticleActivity;
import com.quanotra.inbit.dialog.DialogWatchVideo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** J7: the particle store that Unity opens with CallParticleStore. */
public class ParticleStoreTest extends AppTestBase {

    private Activity launchAndLoad() throws Exception {
        Activity launcher = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Messages sent during the launcher's own load are cleared, so tests see only what the
        // store sends.
        idleUntil(() -> AndroidPlugin.oneparticleget);
        UnityPlayer.messages.clear();
        return launcher;
    }

    private ParticleActivity openStore(Activity host, String category) throws Exception {
        AndroidPlugin.CallParticleStore(host, category);
        ParticleActivity store = Robolectric.buildActivity(ParticleActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The tabs are filled asynchronously, so the store is returned only once at least one
        // exists.
        idleUntil(() -> store.fragmentParticle.tabLayout.getTabCount() > 0);
        return store;
    }

    /** The grid of the store's tab at index tab, laid out so that its view holders exist. */
    private RecyclerView grid(ParticleActivity store, int tab) throws Exception {
        store.fragmentParticle.tabLayout.getTabAt(tab).select();
        FragmentCategoryParticle page = (FragmentCategoryParticle) store.fragmentParticle.adapter.getItem(tab);
        // The page's list and its adapter exist only after the page is created and loaded, so the
        // test waits for both.
        idleUntil(() -> page.recyclerView != null && page.recyclerView.getAdapter() != null);
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        return page.recyclerView;
    }

    /** Taps the card, watches the (unfilled) reward video and waits for the download dialog to go. */
    private void tapAndDownload(View card) throws Exception {
        card.performClick();
        Dialog watch = ShadowDialog.getLatestDialog();
        assertTrue(watch instanceof DialogWatchVideo && watch.isShowing());
        watch.findViewById(R.id.dialog_watch_button).performClick();
        // The watch button leads to a second dialog; once the latest dialog differs from the watch
        // dialog, it is the download dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != watch);
        Dialog download = ShadowDialog.getLatestDialog();
        // The download dialog closing marks the end of the download.
        idleUntil(() -> !download.isShowing());
    }

    @Test
    public void storeShowsATabPerCategoryAndATapDownloadsAndSendsTheParticle() throws Exception {
        Activity launcher = launchAndLoad();
        ParticleActivity store = openStore(launcher, "Sparkles");

        // Three categories give three tabs, with Sparkles at index 1.
        assertEquals(3, store.fragmentParticle.tabLayout.getTabCount());
        assertEquals("Sparkles", store.fragmentParticle.tabLayout.getTabAt(1).getText().toString());
        // It opens at the category it was given, styled as selected
        assertEquals(1, store.fragmentParticle.tabLayout.getSelectedTabPosition());
        for (int i = 0; i < 3; i++) {
            View tab = store.fragmentParticle.tabLayout.getTabAt(i).getCustomView();
            // Only the selected tab has an album_back drawable and white text; the other tabs have
            // no drawable and #7a797c text.
            assertEquals(i == 1, ((ImageView) tab.findViewById(R.id.album_back)).getDrawable() != null);
            assertEquals(i == 1 ? Color.WHITE : Color.parseColor("#7a797c"),
                    ((TextView) tab.findViewById(R.id.album_name)).getCurrentTextColor());
        }
        // Each tab keeps item_album_name's 112dp width, so several fit on a screen
        store.fragmentParticle.tabLayout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        // With a 1080 px wide layout, a tab narrower than 200 px shows that the tab width is not
        // stretched to fill the screen.
        assertTrue(store.fragmentParticle.tabLayout.getTabAt(1).view.getMeasuredWidth() < 200);
        RecyclerView sparkles = grid(store, 1);
        assertEquals(1, sparkles.getAdapter().getItemCount()); // Glitter is offline
        View card = sparkles.findViewHolderForAdapterPosition(0).itemView;
        // The download icon is shown before the download and hidden after it.
        assertEquals(View.VISIBLE, card.findViewById(R.id.theme_download_image).getVisibility());

        tapAndDownload(card);

        assertEquals(View.GONE, card.findViewById(R.id.theme_download_image).getVisibility());
        JSONArray details = new JSONObject(sent("LoadJsonData", "LoadJson").get(0)).getJSONArray("ParticalDetails");
        // Only the tapped particle is sent: one category entry with id 21.
        assertEquals(1, details.length());
        assertEquals("Sparkles", details.getJSONObject(0).getString("ParticleCatName"));
        JSONObject info = details.getJSONObject(0).getJSONArray("ParticalInfo").getJSONObject(0);
        assertEquals(21, info.getInt("UniqueIDNo"));
        assertEquals("SparkleStar", info.getString("prefbName"));
        assertTrue(new File(info.getString("BundlePath")).isFile());
        assertTrue(new File(info.getString("ImgPath")).isFile());

        // Tapping a card that is already downloaded closes the store.
        card.performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void storeLoadsByItselfRedownloadsAChangedParticleAndBackRefreshesHome() throws Exception {
        Activity launcher = launchAndLoad();
        // No particle list in memory (as while a reload started by LuanchApp has not answered):
        // the store loads categories and particles itself
        AndroidPlugin.All_array_data = new ArrayList<>();
        // Downloaded earlier, when the server still had another bundle URL for Heart Rain
        String thumb = server.baseUrl() + "media/particle1.png";
        // The row stores old file paths and an old bundle URL for id 11, so the server's URL no
        // longer matches it.
        AndroidPlugin.mDatabaseManager.insertparticledownloads(11, 1, 1, "Heart Rain", "HeartRain",
                "/old/thumb.png", "/old/heart_rain.bundle", thumb, server.baseUrl() + "media/old.bundle");
        ParticleActivity store = openStore(launcher, "Sparkles");
        assertEquals(3, store.fragmentParticle.tabLayout.getTabCount());
        RecyclerView hearts = grid(store, 0);
        View card = hearts.findViewHolderForAdapterPosition(0).itemView;
        // Because the stored bundle URL differs from the server's, the card shows it needs a
        // download.
        assertEquals(View.VISIBLE, card.findViewById(R.id.theme_download_image).getVisibility());

        tapAndDownload(card);
        assertEquals(View.GONE, card.findViewById(R.id.theme_download_image).getVisibility());
        // The same row recycled for Heart Burst, which is not downloaded, shows the icon again
        hearts.getAdapter().bindViewHolder(hearts.getChildViewHolder(card), 1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.theme_download_image).getVisibility());

        // After this download, the store stays open.
        assertFalse(store.isFinishing());
        Cursor row = AndroidPlugin.mDatabaseManager.getparticledownloads(11);
        assertTrue(row.moveToFirst());
        // After the redownload, the row holds the server's current URL, and its "particle" column
        // names the new file on disk.
        assertEquals(server.baseUrl() + "media/heart_rain.bundle", row.getString(row.getColumnIndex("particle_url")));
        String bundle = row.getString(row.getColumnIndex("particle"));
        row.close();
        assertTrue(new File(bundle).isFile());

        UnityPlayer.messages.clear();
        // Back closes the store and sends the home screen's particle data: four LoadJson messages,
        // with Heart Rain first, read from its new file.
        store.onBackPressed();
        assertTrue(store.isFinishing());
        // Home's particle data: one message per online particle; Heart Rain now plays from its file
        ArrayList<String> paths = new ArrayList<>();
        for (String text : sent("LoadJsonData", "LoadJson")) {
            JSONArray infos = new JSONObject(text).getJSONArray("ParticalDetails").getJSONObject(0).getJSONArray("ParticalInfo");
            paths.add(infos.getJSONObject(0).getString("DecryptedBundlePath"));
        }
        assertEquals(4, paths.size());
        assertEquals(bundle, paths.get(0));
    }

    @Test
    public void storeForACategoryItNoLongerHasOpensOnTheFirstTabAndItsPagesGoWithIt() throws Exception {
        Activity launcher = launchAndLoad();
        // A saved tab position beyond the three tabs, and a category name the store lacks, must
        // still open it on tab 0.
        AndroidPlugin.tabpartpos = 5; // kept from a longer category list
        ParticleActivity store = openStore(launcher, "Fireworks");
        assertEquals(0, store.fragmentParticle.tabLayout.getSelectedTabPosition());
        grid(store, 0);
        FragmentCategoryParticle page = (FragmentCategoryParticle) store.fragmentParticle.adapter.getItem(0);
        assertTrue(page.isAdded());
        // Removing the store fragment takes its page fragments with it.
        store.getSupportFragmentManager().beginTransaction().remove(store.fragmentParticle).commitNow();
        assertFalse(page.isAdded());
    }

    @Test
    public void storeShowsItsTabsWhenTheParticlesAnswerBeforeTheCategories() throws Exception {
        Activity launcher = launchAndLoad();
        // With no particle list in memory, the store fetches categories itself.
        AndroidPlugin.All_array_data = new ArrayList<>();
        // A particle-category endpoint that answers late
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        late.createContext("/", exchange -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ignored) {
            }
            byte[] body = "{\"Data\":[{\"ID\":1,\"Category\":\"Hearts\",\"Icon\":\"\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        late.start();
        AndroidPlugin.particle_cat = "http://127.0.0.1:" + late.getAddress().getPort() + "/";
        try {
            // The late answer still yields its one tab; the finally block stops the server even if
            // the assertion fails.
            assertEquals(1, openStore(launcher, "Sparkles").fragmentParticle.tabLayout.getTabCount());
        } finally {
            late.stop(0);
        }
    }
}
