/*
 * Covers MainActivity, the main menu. The first test fills the category and theme tables directly
 * through DatabaseManager. It checks that only categories with themes are listed, and that clicks
 * open HomeActivity with AndroidPlugin.tabpos set to the chosen tab. It also checks that
 * AndroidPlugin.catclickcount decides when AndroidPlugin.dialogAdLoader is shown. The second test
 * covers the creations button and the double back press that sends CloseGame to Unity.
 */
package com.quanotra.inbit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.inbit.activity.CreationActivity;
import com.quanotra.inbit.activity.HomeActivity;
import com.quanotra.inbit.activity.MainActivity;
import com.quanotra.inbit.other.DatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J18: the main menu that the host opens by intent. */
public class MainMenuTest extends AppTestBase {

    @Test
    public void menuShowsCategoriesWithThemesAndOpensHomeOnTheirTab() throws Exception {
        // No launcher runs here, so the plugin gets the application as its context.
        AndroidPlugin.setContext(RuntimeEnvironment.getApplication());
        // What an earlier catalogue load and home screen left: four categories, themes in two
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        db.insertcatagorytable(0, "ALL", "", 1, "");
        db.insertcatagorytable(1, "Love", "", 1, "");
        db.insertcatagorytable(2, "Birthday", "", 1, "");
        db.insertcatagorytable(3, "Friendship", "", 1, "");
        for (int cat : new int[]{1, 3}) {
            // Themes with ids 101 and 301 go to categories 1 and 3. ALL and Birthday get none, so
            // only Love and Friendship should be listed.
            db.insertthemetableparticlemain(cat * 100 + 1, cat, "0", "t", "", "", "", "", "1", "0", "0", "0", cat * 100 + 1, 11, 1, "p", "P", "", "", "");
        }

        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = layout(menu);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_main_cat_name)).getText().toString());
        }
        // Each listed category name is shown with a "#" prefix.
        assertEquals(asList("#Love", "#Friendship"), names);

        // The main_magic button opens the home screen on tab 0.
        menu.findViewById(R.id.main_magic).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AndroidPlugin.tabpos);

        // Two clicks after the last interstitial: no ad now, the next one shows it
        AndroidPlugin.catclickcount = 1;
        // A fresh menu is built for each click, and its started intent is read from that same
        // activity.
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        layout(menu).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(ShadowDialog.getShownDialogs().contains(AndroidPlugin.dialogAdLoader));
        assertEquals(HomeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Love is tab 1 on the home screen, after ALL.
        assertEquals(1, AndroidPlugin.tabpos);

        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        layout(menu).findViewHolderForAdapterPosition(1).itemView.performClick();
        // With the count now reached, this click shows the ad loader dialog.
        assertTrue(ShadowDialog.getShownDialogs().contains(AndroidPlugin.dialogAdLoader));
        Intent friendship = shadowOf(menu).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, friendship).setup().get();
        idleUntil(() -> home.tabLayout.getTabCount() == 5);
        // Friendship's home tab is 3 (ALL, Love, Birthday, Friendship), and the home screen built
        // from that intent opens on it.
        assertEquals(3, home.viewPager.getCurrentItem());
    }

    @Test
    public void creationsOpensItsScreenAndBackTwiceClosesTheGame() {
        AndroidPlugin.setContext(RuntimeEnvironment.getApplication());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.main_creation).performClick();
        assertEquals(CreationActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the toast; CloseGame is not sent yet.
        menu.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("Category", "CloseGame").isEmpty());
        // The second press sends CloseGame to Unity's "Category" object once and finishes the
        // menu.
        menu.onBackPressed();
        assertEquals(1, sent("Category", "CloseGame").size());
        assertTrue(menu.isFinishing());
    }

    /**
     * Lays the category grid out at 1080 by 1080 px, so its view holders exist.
     */
    private static RecyclerView layout(MainActivity menu) {
        RecyclerView grid = menu.findViewById(R.id.main_cat_recycle);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1080);
        return grid;
    }
}
