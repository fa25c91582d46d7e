/*
 * Builds a tabbed music picker. onCreate reads the song categories through DatabaseManager and
 * registers each row's Cat_Name and Id with SongPagerAdapter. It then attaches the adapter to the
 * ViewPager and links the TabLayout to it. The adapter keeps titles and ids in two parallel lists
 * and makes a PopularFragment for a position only when the pager asks for one.
 */
package com.quanotra.inbit.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quanotra.inbit.Fragment.PopularFragment;
import com.quanotra.inbit.R;
import com.quanotra.inbit.other.DatabaseManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Music screen: one PopularFragment tab per songcategory row, in table order.
 */
public class SongSelectActivity extends AppCompatActivity {

    /**
     * Set by PopularFragment when its tab becomes visible and cleared when a song starts; while
     * set, a tap on the current song restarts it instead of toggling pause.
     */
    public static boolean isvisibbleplay = false;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SongPagerAdapter adapter;
    DatabaseManager manager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_select);
        viewPager = findViewById(R.id.song_viewpager);
        tabLayout = findViewById(R.id.song_tab_layout);
        manager = new DatabaseManager(SongSelectActivity.this);

        adapter = new SongPagerAdapter(getSupportFragmentManager());
        Cursor cursor = manager.featchSongCatagarytable();
        // moveToFirst is false for an empty table, which gives a pager with no tabs.
        if (cursor.moveToFirst()) {
            do {
                adapter.addFrag(cursor.getString(cursor.getColumnIndex("Cat_Name")), cursor.getInt(cursor.getColumnIndex("Id")));
            } while (cursor.moveToNext());
        }
        // The cursor can be closed before the adapter is attached, since the adapter keeps only
        // the names and ids read from it.
        cursor.close();

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Pages are created on demand from the stored names and ids.
     */
    public class SongPagerAdapter extends FragmentPagerAdapter {
        /**
         * Index i of mTitleList and mIdList describes the same category; addFrag is the only place
         * that appends, so both lists stay the same length.
         */
        ArrayList<String> mTitleList = new ArrayList<>();
        ArrayList<Integer> mIdList = new ArrayList<>();

        public SongPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFrag(String title, int id) {
            mTitleList.add(title);
            mIdList.add(id);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps the fragments it has made in the FragmentManager, so this
            // runs once per position, not on every swipe.
            return PopularFragment.newInstance(mTitleList.get(position), mIdList.get(position));
        }

        @Override
        public int getCount() {
            return mTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
