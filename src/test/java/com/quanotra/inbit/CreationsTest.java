/*
 * Tests the "my creations" list. PlayerTest.record makes video files with titles, and
 * CreationActivity then shows them in a FragmentCreations page. The tests check that the list is
 * newest first, that entries whose file is gone leave both the list and the database, that tapping
 * opens PlayerActivity, and that delete asks before removing. The Choreographer is paused, so the
 * fragment pages and list rows appear only as the test runs frames.
 */
package com.quanotra.inbit;

import static com.quanotra.inbit.PlayerTest.frames;
import static com.quanotra.inbit.PlayerTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanotra.inbit.Fragment.FragmentCreations;
import com.quanotra.inbit.activity.CreationActivity;
import com.quanotra.inbit.activity.PlayerActivity;
import com.quanotra.inbit.other.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J14: my creations. */
public class CreationsTest extends AppTestBase {

    @Before
    public void setUp() {
        // With the Choreographer paused, layout and frame callbacks wait until frames advances
        // them, so each step below chooses when the list redraws.
        ShadowChoreographer.setPaused(true);
        // The plugin is given a live activity as its context before any creations screen is built.
        AndroidPlugin.setContext(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static FragmentCreations open(CreationActivity creations) {
        // Runs 300 frames first, so that the pager has attached its fragments before they are
        // searched.
        frames(300);
        for (androidx.fragment.app.Fragment f : creations.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCreations) return (FragmentCreations) f;
        }
        throw new AssertionError("no creations page");
    }

    private static View item(FragmentCreations list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // frames must run before this is called.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsNewestFirstDropsMissingFilesAndOpensThePlayer() throws Exception {
        String older = record("older.mp4", "Old Theme");
        String gone = record("gone.mp4", "Gone");
        String newer = record("newer.mp4", "Rain's Song");
        // Deleting the middle file leaves a database entry whose file is missing.
        assertTrue(new File(gone).delete());

        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        FragmentCreations list = open(activity);

        // Only two rows remain, because the entry with the deleted file is skipped.
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        // The newest recording is row 0, and the apostrophe is removed from the shown title, so
        // "Rain's Song" appears as "Rains Song".
        assertEquals("Rains Song", ((TextView) item(list, 0).findViewById(R.id.theme_video_name)).getText().toString());
        assertEquals("Old Theme", ((TextView) item(list, 1).findViewById(R.id.theme_video_name)).getText().toString());
        // The entry for the missing file is also deleted from the database, not just hidden.
        assertEquals(0, new DatabaseManager(RuntimeEnvironment.getApplication()).getcreationbyfilepath(gone).getCount());
        assertEquals(View.GONE, list.TvNoCreations.getVisibility());

        item(list, 0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the tapped file's path in the "filepath" extra.
        assertEquals(newer, player.getStringExtra("filepath"));
        // Opening a creation finishes this screen and sets oncreation, but the other files are
        // left in place.
        assertTrue(activity.isFinishing());
        assertTrue(AndroidPlugin.oncreation);
        assertTrue(new File(older).exists());
        // Until the finishing screen is gone, its list can still lay out again
        list.adapter.notifyDataSetChanged();
        frames(100);
        assertEquals("Old Theme", ((TextView) item(list, 1).findViewById(R.id.theme_video_name)).getText().toString());
    }

    @Test
    public void deleteAsksThenRemovesTheCreationAndShowsTheEmptyText() throws Exception {
        String older = record("older.mp4", "Older");
        String newer = record("newer.mp4", "Newer");
        FragmentCreations list = open(Robolectric.buildActivity(CreationActivity.class).setup().get());

        // Row 1 is the older file, since the list is newest first.
        item(list, 1).findViewById(R.id.delete_icon).performClick();
        frames(100);
        // The negative button cancels: the file and both rows stay, and the delete icon can still
        // be tapped.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        frames(100);
        assertTrue(new File(older).exists());
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        assertTrue(item(list, 1).findViewById(R.id.delete_icon).isClickable());

        item(list, 1).findViewById(R.id.delete_icon).performClick();
        frames(100);
        // Confirming deletes only that row's file, shows the toast and leaves one row, with the
        // empty text still hidden.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frames(100);
        assertFalse(new File(older).exists());
        assertTrue(new File(newer).exists());
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.TvNoCreations.getVisibility());

        // Deleting the last row leaves the list empty, which makes the empty text visible.
        item(list, 0).findViewById(R.id.delete_icon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frames(100);
        assertFalse(new File(newer).exists());
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.TvNoCreations.getVisibility());
    }
}
