/*
 * Tests the settings screen row by row, and the more-apps list. Each settings row is clicked, and
 * the intent it started is read back from the activity's shadow; clickAndGetStarted pairs those
 * two steps. The more-apps test idles until the list has an adapter, then lays the list out by
 * hand so that its view holders exist. It checks the store link twice: once with activity checking
 * off, and once when only an https browser can resolve the link.
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.inbit.activity.Exit_activity;
import com.quanotra.inbit.activity.HomeActivity;
import com.quanotra.inbit.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** J19: the settings screen; J20: the more-apps list. */
public class SettingsAndMoreAppsTest extends AppTestBase {

    /**
     * Returns null if the click started nothing, since getNextStartedActivity yields null when no
     * intent is queued.
     */
    private Intent clickAndGetStarted(ShadowActivity shadow, SettingActivity screen, int id) {
        screen.findViewById(id).performClick();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void settingsRowsShareRateMailAndOpenLinks() throws Exception {
        // The share row writes its image through the plugin, which needs a context; the image must
        // not exist before the click.
        AndroidPlugin.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        File shareImage = new File(AndroidPlugin.GetImagePath(), "LatestShare.jpg");
        assertFalse(shareImage.exists());
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // The version text shown here is the same "1.0" that later appears in the feedback mail.
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.version_code)).getText().toString());

        Intent chooser = clickAndGetStarted(shadow, screen, R.id.setting_share_rl);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.quanotra.inbit.fileprovider", stream.getAuthority());
        // Clicking share is what creates the image file; a non-zero length shows it was written
        // before the chooser started.
        assertTrue(shareImage.length() > 0);
        assertEquals("/files/Images/LatestShare.jpg", stream.getPath());

        assertEquals("https://play.google.com/store/apps/details?id=com.quanotra.inbit",
                clickAndGetStarted(shadow, screen, R.id.setting_rate_rl).getDataString());
        Intent mail = clickAndGetStarted(shadow, screen, R.id.setting_feedback_rl);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Uri.decode undoes the percent-encoding, so the subject and body fields can be matched as
        // plain text.
        String mailto = Uri.decode(mail.getDataString());
        assertTrue(mailto, mailto.startsWith("mailto:support@apps.example?subject="));
        // The mail body carries the app version, the OS release and the device model, each taken
        // from the running environment.
        assertTrue(mailto, mailto.contains("Version : 1.0") && mailto.contains("Android OS : " + Build.VERSION.RELEASE)
                && mailto.contains("Model : " + Build.MODEL));

        assertTrue(clickAndGetStarted(shadow, screen, R.id.setting_moreapps_rl).getDataString().contains("/store/apps/developer?id="));
        assertTrue(clickAndGetStarted(shadow, screen, R.id.setting_copyright_rl).getDataString().endsWith("copyright_policy.html"));
        assertTrue(clickAndGetStarted(shadow, screen, R.id.setting_terms_rl).getDataString().endsWith("terms_of_service.html"));
        assertTrue(clickAndGetStarted(shadow, screen, R.id.setting_privacy_rl).getDataString().endsWith("privacy_policy.html"));

        screen.findViewById(R.id.setting_back).performClick();
        // The back button goes to HomeActivity explicitly and finishes the settings screen.
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreAppsListsTheCatalogueAppsAndOpensTheirStorePage() throws Exception {
        Exit_activity screen = Robolectric.buildActivity(Exit_activity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.exit_recycler);
        idleUntil(() -> list.getAdapter() != null);
        // measure(0, 0) measures with UNSPECIFIED specs. The layout call then gives the list a 480
        // by 2000 area, so all three rows are bound; without a layout pass,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Photo Frames", ((TextView) first.itemView.findViewById(R.id.rv_textView)).getText().toString());

        first.itemView.performClick();
        // With activity checking off by default, the market: intent is recorded as is, without
        // needing anything to resolve it.
        assertEquals("market://details?id=com.example.photoframes", shadowOf(screen).getNextStartedActivity().getDataString());

        // No store app: the button falls back to the store's web page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The registered browser only matches https VIEW intents, so a market: link no longer
        // resolves and the button has to use the web page.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        // This taps the install button of the second item, not the row itself.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_ins).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertNotNull(page);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.slideshow", page.getDataString());
    }
}
