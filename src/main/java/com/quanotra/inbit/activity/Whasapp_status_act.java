/*
 * An activity that pages between two Whatsapp_frag tabs, videos first and photos second, each
 * listing the same statuses folder. In onCreate it sets two static paths before building the
 * pager: the folder handed to each fragment, and AndroidPlugin.SAVED_MEDIA_PATH2, which the
 * fragments append file names to for destination paths. The tab strip uses a custom view per tab,
 * and its text color follows the selection through a tab listener.
 */
package com.quanotra.inbit.activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;

import java.io.File;

public class Whasapp_status_act extends AppCompatActivity {
    /**
     * Static, so it is set in onCreate before the pager adapter asks getItem for fragments that
     * receive it as their folder.
     */
    public static String WHATSAPP_STATUSES_LOCATION;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_whatsapp_status);

        WHATSAPP_STATUSES_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";

        Log.e("Event----",  "bitvideo_maker_Whasapp_status_act");

        FirebaseAnalytics.getInstance(Whasapp_status_act.this).logEvent("bitvideo_maker_Whasapp_status_act", new Bundle());
        String root = Environment.getExternalStorageDirectory().toString();
         // Ends with a separator so a file name can be appended directly; with root
         // /storage/emulated/0 and file a.mp4 the fragments build
         // /storage/emulated/0/DCIM/<app_name>/Wpvideos/a.mp4.
         AndroidPlugin.SAVED_MEDIA_PATH2 = root + File.separator + Environment.DIRECTORY_DCIM + "/" + getResources().getString(R.string.app_name) + "/" + "Wpvideos" + File.separator;

        Toolbar toolbar = findViewById(R.id.toolbarWA_Status);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mTabLayout = findViewById(R.id.tabLayoutWAViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
        // Tabs 0 and 1 exist only after setupWithViewPager has read the adapter, whose getCount
        // returns 2, so these calls must come after it.
        mTabLayout.getTabAt(0).setCustomView(R.layout.custom_tab_online);
        mTabLayout.getTabAt(1).setCustomView(R.layout.custom_tab_online);
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        ((TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.music_tab_1));

        ((TextView) mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tabtxt)).setText("Photos");
        ((TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabtxt)).setText("Videos");

        // Only tab 0 is given the selected color up front; after that, the listener sets the
        // selected color on the chosen tab and white on the one left.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.music_tab_1));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tabtxt)).setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Tab 0 lists videos (mode 1), tab 1 lists photos (mode 0)
        @Override
        public Fragment getItem(int position) {
            // Mode 1 makes the fragment list .mp4 files and mode 0 list image extensions, both
            // from the same folder.
            if (position == 0) {
                return Whatsapp_frag.newInstance(WHATSAPP_STATUSES_LOCATION, 1);

            } else {
                return Whatsapp_frag.newInstance(WHATSAPP_STATUSES_LOCATION, 0);

            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 2:
                    return "Saved images";
                case 3:
                    return "Saved videos";
                default:
                    // Position 0 gives Videos and any other position Photos, matching the mode
                    // getItem picks.
                    return position==0?"Videos":"Photos";
            }
        }
    }

}
