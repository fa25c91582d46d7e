/*
 * Tests SongSelectActivity, the song picker that CallSongs opens. Before each test, loadSongs
 * points AndroidPlugin.SongApi at the catalogue server, calls CallTokenApi and waits until six
 * song categories are stored. It also gives every MediaPlayer source a 1000 ms duration. open
 * builds the picker from CallSongs' intent and keeps its controller in picker. tab, row and title
 * reach a category's PopularFragment and its laid-out rows. All tests share the static
 * PopularFragment.mediaPlayer, which tapping a row starts or pauses.
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.inbit.Fragment.PopularFragment;
import com.quanotra.inbit.activity.SongSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Collections;

/** J9: the music picker that Unity opens with CallSongs, over the song list of the catalogue. */
public class MusicTest extends AppTestBase {
    private Activity host;
    /**
     * Kept so a test can drive the picker through pause, stop and destroy.
     */
    private ActivityController<SongSelectActivity> picker;

    @Before
    public void loadSongs() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidPlugin.setContext(host);
        // The catalogue server's base URL comes from the "catalogue.url" system property.
        AndroidPlugin.SongApi = System.getProperty("catalogue.url") + "api/songs/";
        AndroidPlugin.CallTokenApi();
        idleUntil(() -> {
            // The cursor is closed after counting, and the wait ends when six song categories are
            // stored.
            Cursor c = AndroidPlugin.mDatabaseManager.featchSongCatagarytable();
            int n = c.getCount();
            c.close();
            return n == 6;
        });
        // With MediaInfo(1000, 0), each source reports a 1000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private SongSelectActivity open() {
        AndroidPlugin.CallSongs(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SongSelectActivity.class.getName(), intent.getComponent().getClassName());
        picker = Robolectric.buildActivity(SongSelectActivity.class, intent).setup();
        SongSelectActivity screen = picker.get();
        // Idling the main looper lets the pager add its fragments before the tests look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
     * position 0 gives the Love tab's fragment.
     */
    private static PopularFragment tab(SongSelectActivity screen, int position) {
        return (PopularFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.song_viewpager + ":" + position);
    }

    /** The row at position of the fragment's list, after a layout. */
    private static View row(PopularFragment tab, int position) {
        // The list is measured and laid out at 480 by 800 px, so the row at position has a view
        // holder.
        RecyclerView list = tab.SongsRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(PopularFragment tab, int position) {
        return ((TextView) row(tab, position).findViewById(R.id.song_name)).getText().toString();
    }

    @Test
    public void tabsPerCategoryTapDownloadsAndPlaysThenPausesAndUseGoesToUnity() throws Exception {
        SongSelectActivity screen = open();
        String[] names = {"Love", "Sad", "Party", "Festival", "Dialogue", "Ringtone"};
        assertEquals(names.length, screen.tabLayout.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], screen.tabLayout.getTabAt(i).getText().toString());
        }
        PopularFragment love = tab(screen, 0);
        assertEquals(2, love.songsAdapter.getItemCount());
        assertEquals("Heartbeat", title(love, 0));

        // The first tap downloads the song and plays it; the file lands in GetSoundPath's
        // directory and is not empty.
        row(love, 0).performClick();
        idleUntil(() -> PopularFragment.mediaPlayer.isPlaying());
        File song = new File(love.sound);
        assertTrue(song.getParent().equals(new File(AndroidPlugin.GetSoundPath()).getPath()) && song.length() > 0);

        // A second tap on the same playing row pauses it.
        row(love, 0).performClick();
        assertFalse(PopularFragment.mediaPlayer.isPlaying());

        // Tapping download_icon on a song already downloaded sends its path to SelectMusic's
        // GetSelectedMusicPath, records the name and closes the picker.
        row(love, 0).findViewById(R.id.download_icon).performClick();
        assertEquals(Collections.singletonList(song.getPath()), sent("SelectMusic", "GetSelectedMusicPath"));
        assertEquals("Heartbeat", AndroidPlugin.songname);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchFiltersByTitleAndASongNotDownloadedOrWithItsFileGoneIsDownloaded() throws Exception {
        SongSelectActivity screen = open();
        PopularFragment love = tab(screen, 0);
        EditText search = love.getView().findViewById(R.id.editexct);

        // "sun" leaves only Sunrise. Clearing the text restores both songs without a wait, and
        // "SUN" shows the match ignores case.
        search.setText("sun");
        idleUntil(() -> love.songsAdapter.getItemCount() == 1);
        assertEquals("Sunrise", title(love, 0));
        search.setText("");
        assertEquals(2, love.songsAdapter.getItemCount());

        search.setText("SUN");
        idleUntil(() -> love.songsAdapter.getItemCount() == 1);
        // For a song not yet downloaded, the icon only downloads it: the URL is recorded, but
        // nothing is sent to Unity, nothing plays and the picker stays open.
        row(love, 0).findViewById(R.id.download_icon).performClick();
        String url = System.getProperty("catalogue.url") + "media/song1.mp3";
        idleUntil(() -> AndroidPlugin.mDatabaseManager.checksongurl(url));
        assertTrue(sent("SelectMusic", "GetSelectedMusicPath").isEmpty());
        assertFalse(PopularFragment.mediaPlayer.isPlaying());
        assertFalse(screen.isFinishing());

        // A downloaded song whose file is gone is fetched again, then played.
        File song = new File(AndroidPlugin.GetSoundPath(), "song_2_song1.mp3");
        assertTrue(song.delete());
        // The missing file is fetched again to the same path as before, and then played.
        row(love, 0).performClick();
        idleUntil(() -> PopularFragment.mediaPlayer.isPlaying());
        assertEquals(song.getPath(), love.sound);
        assertTrue(song.length() > 0);
    }

    @Test
    public void aSongPlayedInAnotherTabStopsTheOneInThisTabAndNothingPlaysOncePickerClosed() throws Exception {
        SongSelectActivity screen = open();
        // Row 1 of the Love tab starts the shared player.
        row(tab(screen, 0), 1).performClick();
        idleUntil(() -> PopularFragment.mediaPlayer.isPlaying());
        MediaPlayer sunrise = PopularFragment.mediaPlayer;

        // Switching to tab 2 and idling lets that page's fragment and list exist before its row is
        // tapped.
        screen.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        row(tab(screen, 2), 0).performClick();
        idleUntil(() -> PopularFragment.mediaPlayer.isPlaying());
        // Starting a song in another tab stops the one started earlier.
        assertFalse(sunrise.isPlaying());

        MediaPlayer last = PopularFragment.mediaPlayer;
        // Taking the picker through its teardown stops the player that was last playing.
        picker.pause().stop().destroy();
        assertFalse(last.isPlaying());
        // Released, the shared player is gone, so no other tab can use it
        assertNull(PopularFragment.mediaPlayer);
    }
}
