package com.quanotra.inbit.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quanotra.inbit.Fragment.FragmentCategory;
import com.quanotra.inbit.R;
import com.quanotra.inbit.online_video.Video_data;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Search screen. Shows FragmentCategory over the themes that HomeActivity put in the "BUNDLE"
 * extra; the fragment's own search box filters them by name.
 */
public class Search_Activity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The fragment manager restores the fragment (and its arguments) after recreation.
        if (savedInstanceState == null) {
            ArrayList<Video_data> themes = (ArrayList<Video_data>) getIntent().getSerializableExtra("BUNDLE");
            if (themes == null) {
                themes = new ArrayList<>();
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_container, FragmentCategory.newInstance(themes))
                    .commit();
        }
    }
}
