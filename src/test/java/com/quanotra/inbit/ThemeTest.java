/*
 * Drives the theme screens under Robolectric against the HTTP server of the inherited server
 * field, and checks results in two places: database rows read through row(), and the messages
 * Unity received, read through sent() and userData(). openHome brings the app up the way Unity
 * does. It starts the launcher, waits for the catalogue to reach Unity, has AndroidPlugin.CallMain
 * start Home, and waits until the "ALL" tab holds enough cards. The card helpers lay the grid out
 * again before each lookup, so icon changes made after a download become visible. shows() tells
 * the placeholder icons apart by one pixel.
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.inbit.Fragment.FragmentCategory;
import com.quanotra.inbit.Fragment.Fragment_video_cat;
import com.quanotra.inbit.activity.HomeActivity;
import com.quanotra.inbit.activity.Search_Activity;
import com.quanotra.inbit.fav.DatabaseHandler;
import com.quanotra.inbit.fav.Favourite_act;
import com.quanotra.inbit.online_video.Video_data;
import com.quanotra.inbit.other.DatabaseManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * J4 theme download and apply, J5 favourites, J6 search, J12 recording a creation. Real bitmaps,
 * so that a card's icon can be told apart by its colour.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest extends AppTestBase {
    /**
     * These three fields are set by openHome, so every test that uses them must call it first.
     */
    HomeActivity home;
    RecyclerView grid;
    DatabaseManager db;

    /** First launch loads the catalogue, then Unity opens Home; its "ALL" tab fills. */
    void openHome() throws Exception {
        UnityPlayerActivity launcher = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Home is opened only after the catalogue has reached Unity as a LoadJson message.
        idleUntil(() -> !sent("LoadJsonData", "LoadJson").isEmpty());
        AndroidPlugin.CallMain(launcher);
        // CallMain only records an intent on the launcher, and Home is built from that intent.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // At least four items are needed because the tests use grid positions 0 to 3.
        idleUntil(() -> allTab() != null && allTab().adapter.getItemCount() >= 4);
        grid = allTab().getView().findViewById(R.id.onlinesong);
        db = AndroidPlugin.mDatabaseManager;
        // Start-up messages are dropped so that later sent() and userData() checks see only what
        // the test itself causes.
        UnityPlayer.messages.clear();
    }

    /**
     * Returns the category fragment whose cat_id argument is "0", or null until Home has added it;
     * openHome's wait depends on that null.
     */
    Fragment_video_cat allTab() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_video_cat && "0".equals(f.getArguments().getString("cat_id"))) return (Fragment_video_cat) f;
        }
        return null;
    }

    /** The card at pos, after a fresh layout so that rebinds show. */
    static View card(RecyclerView list, int pos) {
        // The grid is measured and laid out at 320 by 2000 so that view holders exist and carry
        // the latest binding. findViewHolderForAdapterPosition gives null for a position that is
        // not laid out, and this line then fails on itemView.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String name(View card) {
        return ((TextView) card.findViewById(R.id.theme_video_name)).getText().toString();
    }

    /** Whether the card's download icon shows the drawable res (the placeholders differ in colour). */
    static boolean shows(View card, int res) {
        Drawable d = ((ImageView) card.findViewById(R.id.theme_download_image)).getDrawable();
        // Only the pixel at (20, 20) is compared, so two icons that share that pixel would count
        // as the same. A drawable that is not a BitmapDrawable counts as not showing res.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(20, 20)
                == BitmapFactory.decodeResource(card.getResources(), res).getPixel(20, 20);
    }

    static String[] row(Cursor c) {
        // Reads the first row only, as strings. An empty cursor gives a zero-length array, and the
        // cursor is closed either way, so callers must not reuse it.
        String[] r = new String[c.moveToFirst() ? c.getColumnCount() : 0];
        for (int i = 0; i < r.length; i++) r[i] = c.getString(i);
        c.close();
        return r;
    }

    static JSONObject userData() throws Exception {
        List<String> texts = sent("CategoryManagement", "OnLoadUserData");
        // Exactly one OnLoadUserData message must be queued, so callers clear the messages before
        // the action they check.
        assertEquals(1, texts.size());
        return new JSONObject(texts.get(0));
    }

    @Test
    public void tapDownloadsAPremiumThemeWithItsParticleThenAppliesItAndClosesHome() throws Exception {
        openHome();
        // Position 2 is the theme named Forever, and before anything is fetched it shows the
        // download icon.
        View forever = card(grid, 2);
        assertEquals("Forever", name(forever));
        assertTrue(shows(forever, R.drawable.download));

        forever.performClick();
        // The first click downloads. The wait needs both the use icon and particle 21 in the
        // database, because downloading this theme also fetches its particle.
        idleUntil(() -> shows(card(grid, 2), R.drawable.use) && db.checkparticle(21));
        // Columns 1 and 2 of download row 103 are the downloaded files; the userData checks below
        // match them to sound and image.
        String[] theme = row(db.getdownloads(103));
        assertTrue(new File(theme[1]).length() > 0 && new File(theme[2]).length() > 0);
        String[] particle = row(db.getparticledownloads(21));
        assertEquals("2", particle[1]);
        assertEquals("1", particle[2]);
        // Column 6 of the particle row names a downloaded file that must have content.
        assertTrue(new File(particle[6]).length() > 0);

        // Cleared so that userData() finds only the message from the second click.
        UnityPlayer.messages.clear();
        // A second click on a card that is already downloaded applies it instead of downloading
        // again.
        card(grid, 2).performClick();

        assertEquals("103", row(db.getcurrenttheme())[0]);
        JSONObject data = userData();
        // themeid is "3", the same value the next test stores for this theme in insertdownloads,
        // while selectedThemeId is the card's id, 103.
        assertEquals("3", data.getString("themeid"));
        assertEquals("103", data.getString("selectedThemeId"));
        assertEquals("Forever", data.getString("songname"));
        assertEquals(theme[1], data.getString("sound"));
        assertEquals(theme[2], data.getString("image"));
        // Applying the theme also sends LoadJson with the particle's prefab name, SparkleStar.
        assertTrue(sent("LoadJsonData", "LoadJson").get(0).contains("\"prefbName\":\"SparkleStar\""));
        assertTrue(home.isFinishing());
    }

    @Test
    public void themeWithDeletedFilesAndParticleFromAnOldUrlDownloadBothAgain() throws Exception {
        openHome();
        String base = server.baseUrl() + "media/";
        // These rows claim theme 103 and particle 21 are already downloaded, but the file paths do
        // not exist and the particle's bundle URL ends in sparkle_old.bundle.
        db.insertdownloads(103, "/gone/music2.mp3", "/gone/thumb1.png", "Forever", "3", base + "thumb1.png", base + "music2.mp3");
        db.insertparticledownloads(21, 2, 1, "Sparkle Star", "SparkleStar", "/gone/p.png", "/gone/p.bundle", base + "particle2.png", base + "sparkle_old.bundle");
        card(grid, 2).performClick();
        // One click must fetch both again. The wait ends when the theme's sound file exists and
        // column 8 of the particle row holds the new bundle name.
        idleUntil(() -> new File(row(db.getdownloads(103))[1]).exists() && row(db.getparticledownloads(21))[8].endsWith("sparkle_star.bundle"));

        assertTrue(new File(row(db.getparticledownloads(21))[6]).length() > 0);
        // Downloading again does not apply the theme: no user data reaches Unity and Home stays
        // open.
        assertTrue(sent("CategoryManagement", "OnLoadUserData").isEmpty());
        assertFalse(home.isFinishing());
    }

    @Test
    public void heartAddsAndRemovesFavouritesWhichListAndApplyFromThere() throws Exception {
        openHome();
        // Card 1, Rose Day, is downloaded first so that it can be applied later from the
        // favourites list.
        card(grid, 1).performClick();
        idleUntil(() -> shows(card(grid, 1), R.drawable.use));
        // Hearts at positions 3 and 1 once each and at position 0 twice. The double click on 0
        // adds and then removes it, which leaves ids 104 and 102 and not 101.
        for (int pos : new int[]{3, 1, 0, 0}) card(grid, pos).findViewById(R.id.favorite).performClick();
        DatabaseHandler favourites = new DatabaseHandler(home);
        assertTrue(favourites.isFav(104) && favourites.isFav(102));
        assertFalse(favourites.isFav(101));
        favourites.getFavouriteWallpapers();
        assertEquals(2, favourites.getFavouriteWallpapers().size()); // a second listing repeats no row

        home.findViewById(R.id.fav_btn).performClick();
        // fav_btn starts Favourite_act for a result, and the screen is built from that recorded
        // intent.
        Favourite_act fav = Robolectric.buildActivity(Favourite_act.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = fav.findViewById(R.id.recyclerview);
        // The query's order (by id), reversed by Favourite_act
        assertEquals("Moonlight", name(card(list, 0)));
        assertEquals("Rose Day", name(card(list, 1)));

        // Removing Moonlight takes it out of the database and the adapter at once, leaving Rose
        // Day as card 0.
        card(list, 0).findViewById(R.id.favorite).performClick();
        assertFalse(favourites.isFav(104));
        assertEquals(1, list.getAdapter().getItemCount());

        // Rose Day was downloaded at the start of the test, so this click applies it and finishes
        // both Favourite_act and Home.
        card(list, 0).performClick();
        JSONObject data = userData();
        assertEquals("2", data.getString("themeid"));
        assertEquals("102", data.getString("selectedThemeId"));
        assertEquals("Rose Day", data.getString("songname"));
        assertEquals(row(db.getdownloads(102))[1], data.getString("sound"));
        assertEquals("102", row(db.getcurrenttheme())[0]);
        assertTrue(fav.isFinishing() && home.isFinishing());
    }

    @Test
    public void searchFiltersTheLoadedThemesByNameIgnoringCaseThenDownloadsAndApplies() throws Exception {
        openHome();
        // The search box on Home starts Search_Activity with the loaded themes as a serializable
        // list under BUNDLE. The test keeps that list to work out which names should match.
        home.findViewById(R.id.editexct).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        List<Video_data> loaded = (List<Video_data>) intent.getSerializableExtra("BUNDLE");
        Search_Activity search = Robolectric.buildActivity(Search_Activity.class, intent).setup().get();
        FragmentCategory results = (FragmentCategory) search.getSupportFragmentManager().findFragmentById(R.id.search_container);
        // The results fragment creates its adapter later, so the test waits for it before
        // counting.
        idleUntil(() -> results.adapter != null);
        assertEquals(loaded.size(), results.adapter.getItemCount());
        EditText box = search.findViewById(R.id.editexct);

        // The query is uppercase, but the expected set lowercases the names and matches "heart",
        // so the filter must ignore case.
        box.setText("HEART");
        idleUntil(() -> results.adapter.getItemCount() < loaded.size());
        // Sorted sets make the comparison independent of the order in which results are shown.
        Set<String> expected = new TreeSet<>(), shown = new TreeSet<>();
        for (Video_data v : loaded) if (v.getName().toLowerCase().contains("heart")) expected.add(v.getName());
        for (int i = 0; i < results.adapter.getItemCount(); i++) shown.add(name(card(results.recyclerView, i)));
        assertEquals(expected, shown);

        box.setText("");
        // Clearing the query must bring back every loaded theme.
        idleUntil(() -> results.adapter.getItemCount() == loaded.size());

        box.setText("rose");
        idleUntil(() -> results.adapter.getItemCount() < loaded.size());
        View rose = card(results.recyclerView, 0);
        assertEquals("Rose Day", name(rose));
        // The first click downloads Rose Day; once its icon turns to use, the second click applies
        // it and finishes Search_Activity.
        rose.performClick();
        idleUntil(() -> shows(card(results.recyclerView, 0), R.drawable.use));
        card(results.recyclerView, 0).performClick();
        assertEquals("Rose Day", userData().getString("songname"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void videoCompleteRecordsACreationUnderTheSongOrThemeNameOnlyWithACurrentTheme() throws Exception {
        Activity unity = Robolectric.buildActivity(Activity.class).setup().get();
        // setContext on a plain Activity gives AndroidPlugin its context and database manager
        // without opening Home.
        AndroidPlugin.setContext(unity);
        DatabaseManager db = AndroidPlugin.mDatabaseManager;
        String first = AndroidPlugin.getDirectoryDCIM() + "first.mp4", second = AndroidPlugin.getDirectoryDCIM() + "second.mp4";

        // With no current theme, videoComplete records no creation and sends no message.
        AndroidPlugin.videoComplete(first);
        assertFalse(db.getcreation().moveToFirst());
        assertTrue(UnityPlayer.messages.isEmpty());

        // Theme 105 is stored and then made current, so the next videoComplete has a name to
        // record under.
        db.insertthemetableparticlemain(105, 1, "0", "Rock'n Love", "b", "s", "m", "00:20", "1", "0", "0", "0", 105, 11, 1, "Heart Rain", "HeartRain", "t", "t", "p");
        db.setcurrenttheme(105, "/s/105.mp3", "/i/105.png", "Rock'n Love", "1", 105);
        AndroidPlugin.videoComplete(first);
        AndroidPlugin.setRfailedtrue();
        assertEquals("true", AndroidPlugin.getRfailed());
        // setRfailedfalse also sends user data built from the current theme, which is why its
        // sound is /s/105.mp3.
        AndroidPlugin.setRfailedfalse(unity);
        assertEquals("false", AndroidPlugin.getRfailed());
        assertEquals("/s/105.mp3", userData().getString("sound"));
        AndroidPlugin.songname = "Dil'Se";   // as the music picker sets it
        // Once songname is set, the creation takes the song's name instead of the theme's.
        AndroidPlugin.videoComplete(second);

        Cursor c = db.getcreation();
        assertEquals(2, c.getCount());
        c.moveToFirst();
        // The newest creation comes first, and apostrophes are removed from names: Dil'Se becomes
        // DilSe and Rock'n Love becomes Rockn Love.
        assertEquals("DilSe " + second, c.getString(1) + " " + c.getString(2));
        c.moveToNext();
        assertEquals("Rockn Love " + first, c.getString(1) + " " + c.getString(2));
        c.close();
        // Two messages, one for each recording made while a theme was current; the first call,
        // made with no theme, sent none.
        assertEquals(2, sent("DIALOG", "OnStopCapturing").size());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(second));
    }
}
