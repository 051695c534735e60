/*
 * Builds the tab strip in code: one equal-width TextView per title, each tagged with its index, so
 * that a single click handler can move the pager to that page. The pages come from
 * FilterPagerAdapter, and the close and apply buttons have their own listeners.
 */
package com.normevo.store141.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store141.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Tabbed filter screen with fixed lists: category, colour, size and discount. A tap on a tab
 * title shows its page.
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener {

    ArrayList<String> tabTitles = new ArrayList<>(Arrays.asList("Category", "Colour", "Size", "Discount"));
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        setTitle("Filter");
        viewPager = (ViewPager) findViewById(R.id.filter_viewpager);
        viewPager.setAdapter(new FilterPagerAdapter(this, getSupportFragmentManager()));
        LinearLayout tabs = (LinearLayout) findViewById(R.id.filter_tabs_layout);
        for (int i = 0; i < tabTitles.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(tabTitles.get(i));
            tab.setGravity(Gravity.CENTER);
            // onClick reads this tag back as the page index, so the tab order must match the
            // adapter's page order.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the strip evenly across the four tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        findViewById(R.id.filter_close_button).setOnClickListener(new FilterCloseListener(this));
        findViewById(R.id.filter_apply_button).setOnClickListener(new FilterFinishListener(this));
    }

    @Override
    public void onClick(View tab) {
        viewPager.setCurrentItem((Integer) tab.getTag());
    }
}
