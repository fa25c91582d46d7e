/*
 * Drives the home screen under Robolectric. Each full-flow test builds the Unity launcher and
 * waits until the catalogue's twelve songs are in the song table. It then calls CallMain and
 * builds HomeActivity from the intent that call started. The helpers grid, scrollToEnd and layOut
 * find a category's Fragment_video_cat by its "cat_id" argument and force RecyclerView layouts at
 * a fixed width, so paging happens as if the user had scrolled. Tests change shared static state
 * on AndroidPlugin and the server's refuse flag.
 */
package com.quanotra.inbit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.inbit.Fragment.FragmentHome;
import com.quanotra.inbit.Fragment.Fragment_video_cat;
import com.quanotra.inbit.activity.CreationActivity;
import com.quanotra.inbit.activity.HomeActivity;
import com.quanotra.inbit.activity.ParticleActivity;
import com.quanotra.inbit.fav.Favourite_act;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J3: the home screen that CallMain opens. */
public class HomeScreenTest extends AppTestBase {

    @Test
    public void callMainShowsOneTabPerCategoryAndPagesEachGridToItsEnd() throws Exception {
        // Building the launcher starts the catalogue load. The home screen is opened only once all
        // twelve songs are stored, so its tabs read a complete catalogue.
        Activity launcher = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idleUntil(() -> CatalogueLoadTest.column("select id from song").size() == 12);
        HomeActivity home = callMain(launcher);
        // Five tabs means "ALL" plus the four categories whose titles are checked next.
        idleUntil(() -> home.tabLayout.getTabCount() == 5);

        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < 5; i++) titles.add(home.adapter.getPageTitle(i));
        assertEquals(asList("ALL", "Love", "Birthday", "Friendship", "Festival"), titles);

        // Tab "ALL" pages through every video, tab "Love" through its six
        assertEquals(asList("Sweet Heart", "Rose Day", "Forever", "Moonlight", "Together", "Love Letter",
                "Happy Birthday", "Party Time", "Cake Cut", "Best Buddies", "Road Trip", "Lights"), scrollToEnd(home, "0", 12));
        // scrollToEnd asserts the exact count after a pause, so each call also proves that no page
        // arrives past the last one.
        assertEquals(asList("Sweet Heart", "Rose Day", "Forever", "Moonlight", "Together", "Love Letter"),
                scrollToEnd(home, "1", 6));

        // The home fragment's tabs over the same categories, "ALL" among the names without a
        // bundled icon: each gets its own tab view
        FragmentHome tabs = new FragmentHome();
        // commitNow attaches the fragment synchronously, so its tabLayout is built before the
        // assertions that follow.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        assertEquals(5, tabs.tabLayout.getTabCount());
        // A null custom view here would mean a category got no tab view of its own.
        for (int i = 0; i < 5; i++) assertNotNull(tabs.tabLayout.getTabAt(i).getCustomView());
    }

    @Test
    public void aPageThatFailsToLoadEndsItsLoadingBarsAndTheNextScrollLoadsIt() throws Exception {
        Activity launcher = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idleUntil(() -> CatalogueLoadTest.column("select id from song").size() == 12);
        HomeActivity home = callMain(launcher);
        // At least four items in tab "0" means its first page has arrived, so its views and
        // loading bar exist.
        idleUntil(() -> home.tabLayout.getTabCount() == 5 && grid(home, "0").adapter.getItemCount() >= 4);
        Fragment_video_cat tab = grid(home, "0");
        RecyclerView list = tab.getView().findViewById(R.id.onlinesong);
        View bar = tab.getView().findViewById(R.id.dialog);
        // The first page's bar must be hidden before any fault is set, so the VISIBLE check below
        // sees the bar raised by the new request.
        idleUntil(() -> bar.getVisibility() == View.GONE);
        // Saved so the page URL can be put back after each fault.
        String pages = AndroidPlugin.video_data;
        // The next page's token request answers 500, then its page request meets a closed port
        for (Runnable fault : new Runnable[]{() -> server.refuse = true, () -> AndroidPlugin.video_data = "http://127.0.0.1:1/"}) {
            fault.run();
            // A 1-pixel layout first, then the tall one, so each pass brings the end of the list
            // into view again instead of repeating the last layout.
            layOut(list, 1);
            layOut(list, 20000); // the end of the list comes into view
            assertEquals(View.VISIBLE, bar.getVisibility());
            // After either failure, both the tab's bar and the activity's shared dialog_1 must
            // hide; otherwise the loading indicators would stay up.
            idleUntil(() -> bar.getVisibility() == View.GONE && HomeActivity.dialog_1.getVisibility() == View.GONE);
            // Both faults are undone, so the next fault and the final scroll meet a working
            // server.
            server.refuse = false;
            AndroidPlugin.video_data = pages;
        }
        // The failed pages are requested again on the next scroll, so all twelve videos still
        // arrive.
        assertEquals(12, scrollToEnd(home, "0", 12).size());
    }

    @Test
    public void offlineFirstLaunchShowsNoNetworkAndRetryLoadsOnceOnline() throws Exception {
        AndroidPlugin.particle_token = ""; // a new process: nothing stored, nothing read
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The online network info is kept so it can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection on its first launch.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity launcher = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        HomeActivity home = callMain(launcher);

        assertEquals(View.VISIBLE, home.findViewById(R.id.nonetwork).getVisibility());
        assertEquals("Please Check Network!!", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The network is back before the click, so Retry's load succeeds and hides the no-network
        // view.
        home.findViewById(R.id.Retrybtn).performClick();
        idleUntil(() -> home.tabLayout.getTabCount() == 5);
        idleUntil(() -> grid(home, "0").adapter.getItemCount() >= 4);
        assertEquals(View.GONE, home.findViewById(R.id.nonetwork).getVisibility());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackOpensTheExitDialog() {
        // HomeActivity is built directly here, without the launcher, so the plugin is given the
        // application as its context.
        AndroidPlugin.setContext(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The top bar's worded placeholders name what each button opens
        int[][] bar = {{R.id.home_back_button, R.drawable.home_menu_button}, {R.id.particlestore, R.drawable.home_store_button},
                {R.id.fav_btn, R.drawable.ic_fav_fill}, {R.id.mycreation, R.drawable.home_mine_button}};
        for (int[] b : bar) {
            // getCreatedFromResId tells which drawable resource each top-bar button actually
            // shows.
            assertEquals(b[1], shadowOf(((ImageView) home.findViewById(b[0])).getDrawable()).getCreatedFromResId());
        }

        // Back opens the exit dialog instead of closing; its "no" button only dismisses it.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing() && exit.findViewById(R.id.exitapp) != null);
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());

        home.findViewById(R.id.nav_fav).performClick();
        // getNextStartedActivity consumes intents in order, so each click's intent is checked
        // right after that click.
        assertEquals(Favourite_act.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.nav_particle).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(ParticleActivity.class.getName(), store.getComponent().getClassName());
        // The store is opened on the "Love" category.
        assertEquals("Love", store.getStringExtra("category"));
        home.findViewById(R.id.navmycreation).performClick();
        assertEquals(CreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Opening creations also finishes the home screen.
        assertTrue(home.isFinishing());
    }

    /**
     * Robolectric records the intent CallMain starts but does not launch it, so the home screen is
     * built from that intent.
     */
    private static HomeActivity callMain(Activity host) {
        AndroidPlugin.CallMain(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /**
     * In these tests, catId "0" is the ALL tab and "1" is Love. A tab that is not among the
     * fragments fails the test with an AssertionError.
     */
    static Fragment_video_cat grid(HomeActivity home, String catId) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_video_cat && catId.equals(f.getArguments().getString("cat_id"))) {
                return (Fragment_video_cat) f;
            }
        }
        throw new AssertionError("no tab " + catId);
    }

    /** Lays the grid out tall enough to show its end until it holds count items; their names. */
    private static List<String> scrollToEnd(HomeActivity home, String catId, int count) throws Exception {
        Fragment_video_cat tab = grid(home, catId);
        RecyclerView list = tab.getView().findViewById(R.id.onlinesong);
        Runnable layout = () -> layOut(list, 20000);
        idleUntil(() -> {
            layout.run();
            return tab.adapter.getItemCount() >= count;
        });
        Thread.sleep(300); // a request past the last page would have come back by now
        shadowOf(android.os.Looper.getMainLooper()).idle();
        layout.run();
        assertEquals(count, tab.adapter.getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.theme_video_name)).getText().toString());
        }
        return names;
    }

    /**
     * RecyclerView binds rows only after a measure and layout. Here the width is fixed at 1080 px
     * and the height is exactly the one given.
     */
    private static void layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }
}
