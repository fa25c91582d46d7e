/*
 * Builds the home screen's category tabs over a ViewPager from the category table reached through
 * AndroidPlugin.mDatabaseManager. Control runs onCreateView → permission → setpager → Load_Cat,
 * which reads each row into a Cat_model, then setupTabLayout → setEvents, which creates
 * ThemePagerAdapter and gives every tab a custom view. Each page is a Fragment_video_cat keyed by
 * the category's Id. The selected tab index lives in the shared static AndroidPlugin.tabpos, which
 * both tab styling and page-change handling read. The adapter also keeps three parallel lists
 * filled by addPage, which getCustomTabView and removeFrag read, while getItem and getCount use
 * only the category list.
 */
package com.quanotra.inbit.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.online_video.APIInterface;
import com.quanotra.inbit.online_video.Cat_model;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends Fragment {
    public ThemePagerAdapter adapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    ImageView back;
    APIInterface apiInterface;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The retained instance survives configuration changes, but onCreateView still runs for
        // each new view, so the pager and tabs are rebuilt each time.
        setRetainInstance(true);

        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        getIDs(view);
        permission();

        return view;
    }

    public void permission() {
        setpager();
    }

    private void getIDs(View view) {
        viewPager = view.findViewById(R.id.my_viewpager);
        tabLayout = view.findViewById(R.id.my_tab_layout);
    }


    public void setpager() {
        Load_Cat();

    }

    public void Load_Cat() {

        ArrayList<Cat_model> catgaryListarray = new ArrayList<>();
        // Each row supplies Cat_Name as the tab title, Cat_img as the fallback icon and Id as the
        // page key.
        Cursor catgaryListCursor = AndroidPlugin.mDatabaseManager.featchCatagarytable();// Fetch Data from Category Table

        // An empty table skips the loop and yields an empty list, so the pager gets an adapter
        // with zero pages.
        if (catgaryListCursor.moveToFirst()) {
            do {
                Cat_model category_Model = new Cat_model();
                category_Model.setCategory(catgaryListCursor.getString(catgaryListCursor.getColumnIndex("Cat_Name")));
                category_Model.setIcon(catgaryListCursor.getString(catgaryListCursor.getColumnIndex("Cat_img")));
                category_Model.setIndexNumber(catgaryListCursor.getInt(catgaryListCursor.getColumnIndex("Id")));
                catgaryListarray.add(category_Model);

                Log.e("llll..S3...", "....Cat...catgaryListarray :: " + catgaryListarray);

            } while (catgaryListCursor.moveToNext());
        }

        if (catgaryListCursor != null) {
            catgaryListCursor.close();
        }
        setupTabLayout(catgaryListarray);

    }

    /**
     * The order matters: the adapter must be set before setupWithViewPager, which creates the tabs
     * from getPageTitle, and the custom views can be applied only once those tabs exist. Any
     * exception is logged and the remaining steps are skipped.
     */
    private void setEvents(ArrayList<Cat_model> cat_models) {
        try {
            adapter = new ThemePagerAdapter(getChildFragmentManager(), getContext(), cat_models);
            viewPager.setAdapter(adapter);

            tabLayout.setSmoothScrollingEnabled(true);
            // Using the page count as the limit keeps every category page alive; ViewPager raises
            // a limit below 1, such as zero categories, to 1.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            tabLayout.setupWithViewPager(viewPager);

            Log.e("TAG", "setupTabLayout: " + tabLayout.getTabCount());

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int tabpos) {

                    // AndroidPlugin.tabpos still holds the previously selected tab here, which is
                    // restyled as unselected; this must run before tabpos is overwritten below.
                    View customView1 = tabLayout.getTabAt(AndroidPlugin.tabpos).getCustomView();
                    RelativeLayout tab_border1 = customView1.findViewById(R.id.tab_border);
                    tab_border1.setVisibility(View.GONE);
                    tab_border1.bringToFront();
                    ImageView card_back1 = customView1.findViewById(R.id.card_back);
                    TextView tab_name1 = customView1.findViewById(R.id.tab_name);
                    tab_name1.setTextColor(getResources().getColor(R.color.header_text_color));
                    card_back1.setBackgroundResource(R.drawable.selected_bg);


                    // Stores the new selection for getTabView and the rest of the app, and resets
                    // AndroidPlugin.recpos to 0 for the new category.
                    AndroidPlugin.tabpos = tabpos;
                    AndroidPlugin.recpos = 0;
                    View customView = tabLayout.getTabAt(AndroidPlugin.tabpos).getCustomView();
                    RelativeLayout tab_border = customView.findViewById(R.id.tab_border);

                    ImageView card_back = customView.findViewById(R.id.card_back);
                    TextView tab_name = customView.findViewById(R.id.tab_name);
                    tab_name.setTextColor(getResources().getColor(android.R.color.background_light));
                    card_back.setBackgroundResource(R.drawable.selectbg_2);
                    card_back.setImageResource(R.drawable.unselected_bg);
                    tab_border.bringToFront();


                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } catch (Exception e) {
            Log.e("setEvents Error", "Found an error on setEvents()");
        }
    }


    /**
     * Makes a page whose arguments carry cat_id set to position, and appends it with catid and
     * back to the adapter's parallel lists; getCount is unaffected, since it reads only the
     * category list.
     */
    public void addPage(String name, int position, String catid, String back) {
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", position);
        Fragment_video_cat page = Fragment_video_cat.newInstance(String.valueOf(position));
        page.setArguments(bundle);
        Log.e("TAG", "onComplete:::::addPage:::::: " + position);
        adapter.addFrag(page, name, catid, back);
        adapter.notifyDataSetChanged();
    }


    public void setupTabLayout(ArrayList<Cat_model> cat_models) {
        setEvents(cat_models);
    }

    /**
     * getItem, getCount and getPageTitle all read the category list by position. The fragment,
     * icon and background lists are separate and are filled only through addFrag.
     */
    public class ThemePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<Fragment> mFragmentList = new ArrayList<>();
        public ArrayList<String> mFragmentbacksList = new ArrayList<>();
        public ArrayList<String> mFragmentIconList = new ArrayList<>();
        public Context context;
        List<Cat_model> category_Model;

        public ThemePagerAdapter(FragmentManager fm, Context context, ArrayList<Cat_model> category_Model) {
            super(fm);
            this.context = context;
            this.category_Model = category_Model;
        }

        @Override
        public Fragment getItem(int position) {

            // Creates a new page each time the pager asks; a category whose index number is 5 gets
            // the key "5".
            return Fragment_video_cat.newInstance(String.valueOf(category_Model.get(position).getIndexNumber()));
        }

        @Override
        public int getCount() {
            return category_Model.size();
        }

        /**
         * The three lists stay index-aligned because each call appends one entry to each of them;
         * title is not stored.
         */
        public void addFrag(Fragment fragment, String title, String icon, String backs) {
            mFragmentList.add(fragment);
            mFragmentIconList.add(icon);
            mFragmentbacksList.add(backs);
        }

        /**
         * Removes the tab first, then takes the fragment at id before removing it from the list.
         * id must be a valid index into mFragmentList.
         */
        public void removeFrag(final int id) {
            removeTab(id); //Remove the tab
            final Fragment fragment = mFragmentList.get(id);
            mFragmentList.remove(fragment);

            //To destroy fragment view.
            destroyFragmentView(viewPager, id, fragment);

            //Notify data changes
            notifyDataSetChanged();

        }


        @SuppressWarnings("unused")
        public View getTabView(final int position) {
            // Inflated without a parent because TabLayout attaches it as the tab's custom view.
            final View v = LayoutInflater.from(context).inflate(R.layout.item_home_tabs, null);

            final TextView tab_name = v.findViewById(R.id.tab_name);
            final ImageView card_back = v.findViewById(R.id.card_back);
            final RelativeLayout tab_border = v.findViewById(R.id.tab_border);
            final ImageView tab_image = v.findViewById(R.id.tab_image);
            tab_image.bringToFront();

            // The tab equal to AndroidPlugin.tabpos gets selectbg_2 and light text, and every
            // other tab gets selected_bg with the header colour, matching what onPageSelected
            // applies.
            if (position != AndroidPlugin.tabpos) {
                card_back.setBackgroundResource(R.drawable.selected_bg);
                tab_name.setTextColor(context.getResources().getColor(R.color.header_text_color));
            } else {
                card_back.setBackgroundResource(R.drawable.selectbg_2);

                tab_name.setTextColor(context.getResources().getColor(android.R.color.background_light));
            }

            tab_name.setText(category_Model.get(position).getCategory());

            // The icon, even a bundled drawable, is set only when the context can be used by
            // Glide.
            if (AndroidPlugin.isValidContextForGlide(context)) {
                image_set(position, tab_image);
            }


            return v;
        }

        /**
         * Known category names map to bundled icons by exact, case-sensitive match, so "patriotic"
         * must be lowercase. Any other name loads the category's own icon (its Cat_img), showing
         * ic_more while it loads.
         */
        public void image_set(int position, ImageView tab_image) {
            switch (category_Model.get(position).getCategory()) {
                case "All":
                    tab_image.setImageResource(R.drawable.ic_more);
                    break;
                case "IPL":
                    tab_image.setImageResource(R.drawable.ic_ipl);
                    break;
                case "Trending":
                    tab_image.setImageResource(R.drawable.ic_trend);
                    break;
                case "Love":
                    tab_image.setImageResource(R.drawable.ic_love);
                    break;
                case "Popular":
                    tab_image.setImageResource(R.drawable.ic_popular);
                    break;
                case "Festival":
                    tab_image.setImageResource(R.drawable.ic_festival);
                    break;
                case "Friendship":
                    tab_image.setImageResource(R.drawable.ic_friendship);
                    break;
                case "Greeting":
                    tab_image.setImageResource(R.drawable.ic_greeting);
                    break;
                // Hindi shares the festival icon, and Pop in the next case shares the wedding
                // icon.
                case "Hindi":
                    tab_image.setImageResource(R.drawable.ic_festival);
                    break;
                case "Pop":
                    tab_image.setImageResource(R.drawable.ic_wedding);
                    break;
                case "Wedding":
                    tab_image.setImageResource(R.drawable.ic_wedding);
                    break;
                case "Birthday":
                    tab_image.setImageResource(R.drawable.ic_birthday);
                    break;
                case "Gujarati":
                    tab_image.setImageResource(R.drawable.ic_gujarati);
                    break;
                case "Sad":
                    tab_image.setImageResource(R.drawable.ic_sad);
                    break;
                case "patriotic":
                    tab_image.setImageResource(R.drawable.ic_patriotic);
                    break;
                case "Day Events":
                    tab_image.setImageResource(R.drawable.ic_days_event);
                    break;
                case "God":
                    tab_image.setImageResource(R.drawable.ic_religion);
                    break;

                default:
                    // A null icon path falls back directly to ic_more without a Glide load.
                    if (category_Model.get(position).getIcon() != null)
                        Glide.with(context).load(category_Model.get(position).getIcon())
                                .placeholder(R.drawable.ic_more).into(tab_image);
                    else
                        tab_image.setImageResource(R.drawable.ic_more);
                    break;

            }
        }

        /**
         * Unlike getTabView, this shows the border and loads its icon and background from
         * mFragmentIconList and mFragmentbacksList, so addPage must already have run for this
         * position.
         */
        public View getCustomTabView(final int position) {
            final View v = LayoutInflater.from(context).inflate(R.layout.item_home_tabs, null);

            final TextView tab_name = v.findViewById(R.id.tab_name);
            final ImageView card_back = v.findViewById(R.id.card_back);
            final RelativeLayout tab_border = v.findViewById(R.id.tab_border);
            tab_border.setVisibility(View.VISIBLE);
            tab_border.bringToFront();
            final ImageView tab_image = v.findViewById(R.id.tab_image);
            tab_image.bringToFront();

            tab_name.setText(category_Model.get(position).getCategory());
            Log.e("tag", category_Model.get(position).getCategory());
            tab_name.setTextColor(context.getResources().getColor(android.R.color.background_light));

            if (AndroidPlugin.isValidContextForGlide(context)) {
                Glide.with(context).load(mFragmentIconList.get(position))
                        .into(tab_image);
                Glide.with(context).load(mFragmentbacksList.get(position)).into(card_back);

            }


            return v;
        }

        /**
         * Removes the fragment through its own FragmentManager; commit() is asynchronous, so the
         * removal happens on a later frame. getFragmentManager returns null for a fragment that is
         * not added, which would throw here.
         */
        public void destroyFragmentView(ViewGroup container, int position, Object object) {
            Fragment mFragment = (Fragment) object;

            FragmentManager manager = mFragment.getFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(mFragment);
            trans.commit();
        }


        /**
         * Skips removal while the TabLayout has no child views.
         */
        public void removeTab(final int position) {

            if (tabLayout.getChildCount() > 0)
                tabLayout.removeTabAt(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager reads these titles for the initial tab text before the custom
            // views replace it.
            return category_Model.get(position).getCategory();


        }


    }
}
