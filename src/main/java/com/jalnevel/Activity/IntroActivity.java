/*
 * Shows the intro pages in a ViewPager filled by CustomPagerAdapter, with a TabLayout linked to it
 * as the page indicator.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnevel.Adapter.CustomPagerAdapter;
import com.jalnevel.R;

public class IntroActivity extends Activity {

// region Overriden methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        ViewPager viewPager = findViewById(R.id.viewpagerIntro);
        PagerAdapter pagerAdapter = new CustomPagerAdapter(IntroActivity.this);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager builds one tab per adapter page and keeps tab selection and swiping
        // in step.
        tabLayout.setupWithViewPager(viewPager);

    }

    // Back navigation is disabled on the intro screen
    @Override
    public void onBackPressed() {

    }

// endregion
}
