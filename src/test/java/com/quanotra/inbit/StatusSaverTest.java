/*
 * Tests the status saver screen and its two full-screen viewers against real files written into
 * the statuses folder. open() creates the activity and writes the files before starting it. It
 * then idles until both tabs have a status list and an adapter. Helpers find a tab by its fragment
 * argument, lay out views at a fixed size so rows and pages exist, and read labels, icons and
 * VideoView states through shadows. They also pull the file name out of FileProvider share
 * intents. Saved copies are checked under AndroidPlugin.SAVED_MEDIA_PATH2, and delete
 * confirmations are answered with answer().
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanotra.inbit.activity.Image_Screen;
import com.quanotra.inbit.activity.Status_adp;
import com.quanotra.inbit.activity.Video_player_activity;
import com.quanotra.inbit.activity.Whasapp_status_act;
import com.quanotra.inbit.activity.Whatsapp_frag;
import com.quanotra.inbit.fav.WAStatus_gallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J15: the status saver lists the statuses folder in two tabs, saves, deletes and shares;
 * J16 / J17: a photo or a video opens full screen, where the buttons act on the page shown.
 */
public class StatusSaverTest extends AppTestBase {

    /** Starts the screen as Home does, with the given files (name, size) in its statuses folder. */
    static Whasapp_status_act open(Object... files) throws Exception {
        // Only create() runs here. The folder constant is read after it, and the files are written
        // before start(), resume() and visible().
        ActivityController<Whasapp_status_act> c = Robolectric.buildActivity(Whasapp_status_act.class,
                new Intent().putExtra("main", "yes")).create();
        File dir = new File(Whasapp_status_act.WHATSAPP_STATUSES_LOCATION);
        // Arguments are name and size pairs, so open("a.jpg", 10) writes one 10-byte file of
        // zeros. open() with no arguments never calls mkdirs, which the missing-folder test relies
        // on.
        for (int i = 0; i < files.length; i += 2) {
            assertTrue(dir.mkdirs() || dir.isDirectory());
            // Sizes must be boxed Integers, and the files hold only zero bytes; the size alone
            // drives the labels such as "2.0 KB".
            Files.write(new File(dir, (String) files[i]).toPath(), new byte[(Integer) files[i + 1]]);
        }
        Whasapp_status_act act = c.start().resume().visible().get();
        idleUntil(() -> tab(act, 0).mStatusesList != null && tab(act, 1).mStatusesList != null
                && list(act, 0).getAdapter() != null && list(act, 1).getAdapter() != null);
        return act;
    }

    /** The fragment of tab 0 (videos) or 1 (photos). */
    static Whatsapp_frag tab(Whasapp_status_act act, int tab) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            // The "args_arg2" argument is 1 for the videos fragment and 0 for the photos fragment,
            // so 1 - tab maps tab 0 to 1 and tab 1 to 0.
            if (f.getArguments().getInt("args_arg2") == 1 - tab) return (Whatsapp_frag) f;
        }
        throw new AssertionError("no tab " + tab);
    }

    static RecyclerView list(Whasapp_status_act act, int tab) {
        // Returned already laid out, so its rows are attached children and their view holders can
        // be found.
        return laidOut(tab(act, tab).getView().findViewById(R.id.recycleviewwp));
    }

    static <T extends View> T laidOut(T rv) {
        // Measures at an exact 960 by 1200 and lays out at that size. Without this pass a
        // RecyclerView or ViewPager has no children, and lookups by position return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 960, 1200);
        return rv;
    }

    /** Starts the full-screen viewer (from saved state, if given) with its pager laid out. */
    static ActivityController<Image_Screen> viewer(Intent open, Bundle state) {
        // A null state means a fresh start; a saved bundle recreates the pages, as in the rotation
        // check.
        ActivityController<Image_Screen> c = Robolectric.buildActivity(Image_Screen.class, open).create(state);
        // its thumbnail pulses for ever, and Robolectric's clock would follow it frame by frame for ever
        c.get().findViewById(R.id.imagethumbframe).clearAnimation();
        // postCreate gets the same state that create did.
        c.start().postCreate(state).resume().visible();
        // Laying out the pager attaches its page fragments' views, which video() and the buttons
        // need.
        laidOut(c.get().findViewById(R.id.viewpager));
        return c;
    }

    /** The state of the video on page i of a viewer showing video pages. */
    static int video(Image_Screen screen, int i) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so only pages already built can be found this way.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
        return shadowOf((VideoView) page.getView().findViewById(R.id.videoview)).getCurrentVideoState();
    }

    /** Taps a button of the confirm dialog now showing. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling after the click lets the dialog's dismissal and any work it posted run before the
        // caller checks files.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The file that a send intent (or the one inside a chooser) hands on through the FileProvider. */
    static String streamed(Intent intent) {
        // A chooser is unwrapped to the send intent it carries. The result is the URI's last
        // segment, which is the file name.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.quanotra.inbit.fileprovider", uri.getAuthority());
        return uri.getLastPathSegment();
    }

    static View row(Whasapp_status_act act, int tab, String name) {
        RecyclerView rv = list(act, tab);
        // Only attached children are scanned, so a row outside the 1200 px viewport is not found
        // and raises the AssertionError.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (((TextView) v.findViewById(R.id.tvStatusTitleItemWAStatusList)).getText().toString().equals(name)) return v;
        }
        throw new AssertionError("no row " + name);
    }

    static List<String> names(Whasapp_status_act act, int tab) {
        RecyclerView rv = list(act, tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Each entry is the title and the size label joined by a space, such as "a.jpg 2.0
            // KB". Sorting makes the comparison independent of adapter order.
            names.add(((TextView) v.findViewById(R.id.tvStatusTitleItemWAStatusList)).getText() + " "
                    + ((TextView) v.findViewById(R.id.tvFileSizeWAStatusItem)).getText());
        }
        Collections.sort(names);
        return names;
    }

    static int icon(View row) {
        ImageView icon = row.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList);
        // Reads the resource id the drawable was created from, so it can be compared with
        // R.drawable constants.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsListTheStatusesAndSaveDeleteAndShareAnItem() throws Exception {
        // The sizes give one label of each kind: 3 * 1048576 bytes shows as "3.0 MB", 2048 bytes
        // as "2.0 KB" and 10 bytes as "10 B". The .txt file appears in neither tab.
        Whasapp_status_act act = open("clip.mp4", 3 * 1048576, "a.jpg", 2048, "b.jpeg", 10, "c.png", 10,
                "d.gif", 10, "e.txt", 10);

        assertEquals(List.of("clip.mp4 3.0 MB"), names(act, 0));
        assertEquals(List.of("a.jpg 2.0 KB", "b.jpeg 10 B", "c.png 10 B", "d.gif 10 B"), names(act, 1));
        assertEquals(View.GONE, tab(act, 1).getView().findViewById(R.id.nothing_status).getVisibility());

        // save: the copy lands in the Wpvideos folder and the icon turns to delete
        View a = row(act, 1, "a.jpg");
        assertEquals(R.drawable.song_download, icon(a));
        a.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList).performClick();
        // SAVED_MEDIA_PATH2 is used as the folder of saved copies.
        File saved = new File(AndroidPlugin.SAVED_MEDIA_PATH2, "a.jpg");
        assertTrue(AndroidPlugin.SAVED_MEDIA_PATH2, saved.getPath().contains("/DCIM/Inbit/Wpvideos/"));
        // The copy has the source's 2048 bytes.
        assertEquals(2048, saved.length());
        assertEquals(R.drawable.delete_button, icon(a));

        // delete: asks, then removes the saved copy; the status stays listed, to be saved again
        a.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList).performClick();
        // Cancelling keeps the saved copy and leaves the icon on delete.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(saved.exists());
        a.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved.exists());
        assertTrue(new File(Whasapp_status_act.WHATSAPP_STATUSES_LOCATION, "a.jpg").exists());
        assertEquals(R.drawable.song_download, icon(a));
        assertEquals(List.of("a.jpg 2.0 KB", "b.jpeg 10 B", "c.png 10 B", "d.gif 10 B"), names(act, 1));

        // share: the chooser gets the file through the FileProvider
        row(act, 0, "clip.mp4").findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals("clip.mp4", streamed(chooser));
    }

    @Test
    public void aPhotoOpensFullScreenWhereTheButtonsActOnThePageShown() throws Exception {
        Whasapp_status_act act = open("a.jpg", 10, "b.png", 20, "c.gif", 30);
        List<WAStatus_gallery> photos = tab(act, 1).mStatusesList;
        // Tapping adapter position 1 shows mStatusesList entry 1, so the adapter keeps the list's
        // order.
        list(act, 1).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Image_Screen.class.getName(), open.getComponent().getClassName());
        Image_Screen screen = viewer(open, null).get();
        TextView title = screen.findViewById(R.id.toolbar);
        assertEquals(photos.get(1).getFileName(), title.getText().toString());

        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        WAStatus_gallery shown = photos.get(2);
        assertEquals(shown.getFileName(), title.getText().toString());
        screen.findViewById(R.id.downloadbutton).performClick();
        // The saved copy must match the shown file's size; here that is 30 bytes for c.gif.
        assertEquals(new File(shown.getFilePath()).length(), new File(AndroidPlugin.SAVED_MEDIA_PATH2 + shown.getFileName()).length());
        screen.findViewById(R.id.setwallpaperbyn).performClick();
        Intent whatsapp = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(shown.getFileName(), streamed(whatsapp));
        // The send button starts exactly one intent.
        assertNull("sent once", shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(shown.getFileName(), streamed(chooser));

        // On an item that is already saved, the download button asks to delete. Confirming removes
        // only the copy, keeps the status file and closes the viewer.
        screen.findViewById(R.id.downloadbutton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(AndroidPlugin.SAVED_MEDIA_PATH2 + shown.getFileName()).exists());
        assertTrue(new File(shown.getFilePath()).exists());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theViewerPlaysThePageTapped() throws Exception {
        Whasapp_status_act act = open("a.jpg", 10, "v1.mp4", 20, "v2.mp4", 30);
        // Photos come first and videos after, so index 0 is a.jpg and indexes 1 and 2 are the
        // videos.
        ArrayList<WAStatus_gallery> all = new ArrayList<>(tab(act, 1).mStatusesList);
        all.addAll(tab(act, 0).mStatusesList);
        // newIntent starts the viewer from act at index 0; the intent is then read back from the
        // activity's shadow.
        Image_Screen.newIntent(all, act, all.get(0), Whasapp_status_act.WHATSAPP_STATUSES_LOCATION, 0);
        Image_Screen screen = viewer(shadowOf(act).getNextStartedActivity(), null).get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        // page 2 is now built too; play on page 1 plays page 1's video in page 1's view
        View page = pager.getChildAt(1);
        page.findViewById(R.id.play_btn).performClick();
        // The video URI is the plain file path of the page's own item.
        assertEquals(all.get(1).getFilePath(), shadowOf((VideoView) page.findViewById(R.id.videoview)).getVideoURIString());
    }

    @Test
    public void videoPagesPlayOnlyWhenShownAndSurviveRecreation() throws Exception {
        Whasapp_status_act act = open("v1.mp4", 10, "v2.mp4", 20, "v3.mp4", 30);
        List<WAStatus_gallery> videos = tab(act, 0).mStatusesList;
        Image_Screen.newIntent(new ArrayList<>(videos), act, videos.get(0), Whasapp_status_act.WHATSAPP_STATUSES_LOCATION, 0);
        Intent open = shadowOf(act).getNextStartedActivity();
        ActivityController<Image_Screen> c = viewer(open, null);
        ViewPager pager = c.get().findViewById(R.id.viewpager);
        // Only the page on screen starts playing. Page 1 already exists offscreen but has not been
        // started.
        assertEquals(ShadowVideoView.START, video(c.get(), 0));
        assertNotEquals("built offscreen", ShadowVideoView.START, video(c.get(), 1));
        pager.setCurrentItem(1);
        // Switching pages stops the video that left the screen and starts the one that arrived;
        // switching back restarts page 0.
        assertEquals(ShadowVideoView.STOP, video(c.get(), 0));
        assertEquals(ShadowVideoView.START, video(c.get(), 1));
        pager.setCurrentItem(0);
        assertEquals(ShadowVideoView.START, video(c.get(), 0));

        // rotation: the pages come back from their saved state
        Bundle state = new Bundle();
        // The state is saved before the viewer is torn down, and the new viewer is built from the
        // same intent plus that bundle.
        c.saveInstanceState(state).pause().stop().destroy();
        Image_Screen again = viewer(open, state).get();
        Fragment page = again.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        assertEquals(videos.get(0).getFilePath(), shadowOf((VideoView) page.getView().findViewById(R.id.videoview)).getVideoURIString());
    }

    @Test
    public void aVideoPlaysFullScreenWhereTheButtonsActOnThePageShown() throws Exception {
        Whasapp_status_act act = open("v1.mp4", 10, "v2.mp4", 20, "v3.mp4", 30);
        List<WAStatus_gallery> videos = tab(act, 0).mStatusesList;
        // A row in the videos tab opens Video_player_activity, not Image_Screen.
        list(act, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Video_player_activity.class.getName(), open.getComponent().getClassName());
        ActivityController<Video_player_activity> vc = Robolectric.buildActivity(Video_player_activity.class, open).setup();
        Video_player_activity player = vc.get();
        // the screen stays on only while the player is in front
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        vc.pause();
        assertFalse(lock.isHeld());
        vc.resume();
        assertTrue(lock.isHeld());
        RecyclerView pages = laidOut(player.findViewById(R.id.recylerview));
        TextView title = player.findViewById(R.id.toolbar);
        assertEquals(videos.get(1).getFileName(), title.getText().toString());
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.exoplayerView));
        assertEquals(videos.get(1).getFilePath(), video.getVideoURIString());
        // The prepared listener is called by hand with a null player, which makes the page start
        // playing.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Tapping the play frame pauses playback.
        page.findViewById(R.id.playframe).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        // the next page plays, and one tap pauses it, another resumes it
        pages.scrollBy(0, pages.getHeight());
        WAStatus_gallery shown = videos.get(2);
        assertEquals(shown.getFileName(), title.getText().toString());
        // A fresh layout pass is needed before the new page's holder can be found.
        page = laidOut(pages).findViewHolderForAdapterPosition(2).itemView;
        video = shadowOf((VideoView) page.findViewById(R.id.exoplayerView));
        assertEquals(shown.getFilePath(), video.getVideoURIString());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // MotionEvent.obtain takes down time 0, event time 0, ACTION_DOWN, x 1, y 1 and meta state
        // 0. A touch on the video shows the play frame.
        page.findViewById(R.id.exoplayerView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.playframe).getVisibility());
        page.findViewById(R.id.playframe).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        page.findViewById(R.id.playframe).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        player.findViewById(R.id.downloadbutton).performClick();
        // The toolbar's download saves the page shown, v3.mp4 with 30 bytes.
        assertEquals(30, new File(AndroidPlugin.SAVED_MEDIA_PATH2 + shown.getFileName()).length());
        player.findViewById(R.id.share_btn).performClick();
        assertEquals(shown.getFileName(), streamed(shadowOf(player).getNextStartedActivity()));
        page.findViewById(R.id.setwallpaperbyn).performClick();
        Intent whatsapp = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(shown.getFileName(), streamed(whatsapp));

        // This is the page's own download button, not the toolbar one. On a saved item it asks to
        // delete the copy, and confirming closes the player.
        page.findViewById(R.id.downloadbutton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(AndroidPlugin.SAVED_MEDIA_PATH2 + shown.getFileName()).exists());
        assertTrue(new File(shown.getFilePath()).exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void aFileOfUnknownTypeOpensAndRenames() throws Exception {
        // With no files, the status folder is not created.
        Whasapp_status_act act = open();
        // The file is written after the lists were built, so it is added to an adapter by hand
        // with its destination under the saved folder.
        File notes = new File(Whasapp_status_act.WHATSAPP_STATUSES_LOCATION, "notes.zzq");
        notes.getParentFile().mkdirs();
        Files.write(notes.toPath(), new byte[3]);
        WAStatus_gallery item = new WAStatus_gallery();
        item.setFileName(notes.getName());
        item.setFilePath(notes.getPath());
        item.setDestPath(AndroidPlugin.SAVED_MEDIA_PATH2 + notes.getName());
        RecyclerView rv = list(act, 0);
        // The tab-0 list gets a new adapter holding only this item.
        rv.setAdapter(new Status_adp(act, new ArrayList<>(List.of(item)), AndroidPlugin.SAVED_MEDIA_PATH2, 2));
        Status_adp.WA_StatusViewHolder holder = (Status_adp.WA_StatusViewHolder) laidOut(rv).findViewHolderForAdapterPosition(0);
        holder.itemView.performClick();
        // A file that is neither photo nor video still opens in the video player.
        assertEquals(Video_player_activity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // renameFile shows a dialog whose view is an EditText; the typed name replaces the base
        // name and the ".zzq" extension is kept.
        holder.renameFile(0);
        android.app.AlertDialog rename = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("memo");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the rename run before the new file is checked in the same folder.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(notes.getParent(), "memo.zzq").exists());
    }

    @Test
    public void aMissingFolderShowsNoMediaFound() throws Exception {
        Whasapp_status_act act = open();
        // Both tabs, videos and photos, show the same empty message when the folder is missing.
        for (int t = 0; t < 2; t++) {
            TextView nothing = tab(act, t).getView().findViewById(R.id.nothing_status);
            assertEquals(View.VISIBLE, nothing.getVisibility());
            assertEquals("No media found", nothing.getText().toString());
        }
    }
}
