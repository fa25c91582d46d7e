/*
 * Hosts a pager of category pages with a tab strip whose tabs use custom views, and keeps the
 * selected index in the static AndroidPlugin.tabpartpos. The order of calls is fixed: onCreateView
 * finds the views and builds an empty adapter, addPage then appends one FragmentCategoryParticle
 * per category, and setupTabLayout installs a custom view on each existing tab and wires the
 * listeners. setupTabLayout expects the tab count not to exceed the number of pages added, because
 * getTabView reads the title list by tab index. Each tab change stores the new index in tabpartpos
 * and resets AndroidPlugin.recpartpos to 0.
 */
package com.quanotra.inbit.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;

import java.util.ArrayList;

public class FragmentParticle extends Fragment {
    ImageView  back;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ThemePagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The instance is kept across configuration changes, but its view is still rebuilt here,
        // so setpager creates a new adapter each time.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment_particle, container, false);
        // Must run before permission, because setpager dereferences viewPager.
        getIDs(view);
        permission();

        AndroidPlugin.isValidContextForGlide(getActivity());

        return view;
    }

    public void permission() {

        setpager();


    }

    /**
     * Fills the fields that setpager, setupTabLayout and the listeners rely on. The back view is
     * looked up but not given a listener in this class.
     */
    private void getIDs(View view) {
        viewPager = view.findViewById(R.id.particle_viewpager);
        tabLayout = view.findViewById(R.id.particle_tab_layout);
        back = view.findViewById(R.id.particle_design_back);
    }

    /**
     * The adapter starts with no pages; addPage fills it later. It is built on
     * getChildFragmentManager(), so the pages follow this fragment's lifecycle.
     */
    public void setpager() {

        adapter = new ThemePagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(adapter);


    }

    private void setEvents() {

        // Tab selection moves the pager to that page, stores the index and resets recpartpos, then
        // highlights the tab's own custom view. Unselection clears the background image and
        // restores the unselected text color.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                AndroidPlugin.tabpartpos=(tab.getPosition());

                Log.e("TAG", "AndroidPlugin.tabpartpos:1111 ::"+ AndroidPlugin.tabpartpos );


                AndroidPlugin.recpartpos=(0);
                View view = tab.getCustomView();
                TextView tabname = view.findViewById(R.id.album_name);
                ImageView tabback = view.findViewById(R.id.album_back);
                tabback.setImageResource(R.drawable.album_select_back);
                tabname.setTextColor(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ImageView tabback = view.findViewById(R.id.album_back);
                TextView tabname = view.findViewById(R.id.album_name);
                tabback.setImageResource(0);
                tabname.setTextColor(Color.parseColor("#7a797c"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });


        // Swipe path: the tab still stored in tabpartpos is restyled as unselected before the new
        // position overwrites it, and then the new tab is highlighted. For example, with
        // tabpartpos 2 and a swipe to page 3, tab 2 loses its background, tabpartpos becomes 3,
        // and tab 3 gets album_select_back with white text. Reversing these steps would clear the
        // highlight on the tab that was just selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.e("TAG", "AndroidPlugin.tabpartpos: " + AndroidPlugin.tabpartpos);

                    View view = tabLayout.getTabAt(AndroidPlugin.tabpartpos).getCustomView();
                    ImageView tabback = view.findViewById(R.id.album_back);
                    TextView tabname = view.findViewById(R.id.album_name);
                    tabback.setImageResource(0);
                    tabname.setTextColor(Color.parseColor("#7a797c"));


                AndroidPlugin.tabpartpos =position;
                AndroidPlugin.recpartpos =(0);

                View view1 = tabLayout.getTabAt(AndroidPlugin.tabpartpos).getCustomView();
                TextView tabname1 = view1.findViewById(R.id.album_name);
                ImageView tabback1 = view1.findViewById(R.id.album_back);
                tabback1.setImageResource(R.drawable.album_select_back);
                tabname1.setTextColor(Color.parseColor("#FFFFFF"));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Restores the stored selection. setupTabLayout has brought tabpartpos below
        // getTabCount(), so getTabAt does not return null.
        if(tabLayout.getTabCount()>0) {
            tabLayout.getTabAt(AndroidPlugin.tabpartpos).select();
        }

    }

    /**
     * Each page receives its category id only through the "cat_id" argument, so it can be rebuilt
     * by the state adapter. This needs setpager to have run first so that adapter exists. It adds
     * no tab by itself.
     */
    public void addPage(String title, int cat_id, String images, String backimg) {
        Bundle arguments = new Bundle();
        arguments.putInt("cat_id", cat_id);
        FragmentCategoryParticle page = new FragmentCategoryParticle();
        page.setArguments(arguments);
        adapter.addFrag(page, title, images, backimg);
        adapter.notifyDataSetChanged();
    }

    /**
     * getTabView highlights only the tab equal to tabpartpos, so the range check above must come
     * first. For example, with a stored index of 5 and 3 tabs, the index drops to 0 and tab 0 is
     * the one styled as selected.
     */
    public void setupTabLayout() {
        // A tab index kept from a longer category list falls back to the first tab.
        if (AndroidPlugin.tabpartpos >= tabLayout.getTabCount())
            AndroidPlugin.tabpartpos = 0;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        setEvents();
    }

    /**
     * Four parallel lists hold, for each page index, the fragment, its title, its icon string and
     * its background string. getItem returns the stored instance instead of creating a new one.
     */
    public class ThemePagerAdapter extends FragmentStatePagerAdapter {

        public Context context;
        public ArrayList<Fragment> mFragmentList = new ArrayList<>();
        public ArrayList<String> mFragmentTitleList = new ArrayList<>();
        public ArrayList<String> mFragmentbacksList = new ArrayList<>();
        public ArrayList<String> mFragmentIconList = new ArrayList<>();

        public ThemePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and re-add
            // all pages, so newly added or removed entries always show up.
            return POSITION_NONE;
        }

        /**
         * Appends to all four lists at once so that a single index refers to the same page in
         * each.
         */
        public void addFrag(Fragment fragment, String title, String icon, String backs) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentIconList.add(icon);
            mFragmentbacksList.add(backs);
        }

        /**
         * The tab is removed before the lists shrink, and the fragment is removed from its
         * FragmentManager before the pager is refreshed.
         */
        public void removeFrag(int pos) {
            removeTab(pos);
            Fragment fragment = mFragmentList.get(pos);
            mFragmentList.remove(fragment);
            mFragmentTitleList.remove(pos);
            destroyFragmentView(viewPager, pos, fragment);
            notifyDataSetChanged();
        }

        /**
         * Builds a new custom tab view for index i, styled as selected only when i equals
         * tabpartpos. For example, with tabpartpos 1, tab 1 gets the select background and white
         * text, and every other tab gets no image and the unselected color. The label is taken
         * from mFragmentTitleList, so i must be lower than the number of pages added.
         */
        public View getTabView(int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_album_name, null);
            TextView tabname = view.findViewById(R.id.album_name);
            ImageView round = view.findViewById(R.id.album_back);
            if (i != AndroidPlugin.tabpartpos) {
                round.setImageResource(0);
                tabname.setTextColor(Color.parseColor("#7a797c"));
            } else {
                round.setImageResource(R.drawable.album_select_back);
                tabname.setTextColor(Color.parseColor("#FFFFFF"));
            }
            tabname.setText(mFragmentTitleList.get(i));
            return view;
        }

        /**
         * Removal goes through the manager that currently holds the fragment. commit() schedules
         * the transaction instead of running it at once.
         */
        public void destroyFragmentView(ViewGroup collection, int position, Object object) {
            Fragment f = (Fragment) object;
            FragmentManager fm = f.getFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            trans.remove(f);
            trans.commit();
        }

        public void removeTab(int pos) {
            // The tab is removed only when the TabLayout has child views.
            if (tabLayout.getChildCount() > 0) {
                tabLayout.removeTabAt(pos);
            }
        }
    }
}
