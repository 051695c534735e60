package com.normevo.store141.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.PageIndicator;

/**
 * onPageSelected(i) shows both arrows and rebinds them to i-1 and i+1. The left arrow is then hidden at index
 * 0, and the right one at the last index.
 */
class FullScreenPageChangeListener implements PageIndicator {
    final ProductFullScreenActivity activity;

    FullScreenPageChangeListener(ProductFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setViewPager(ViewPager view) {
    }

    @Override
    public void onPageSelected(int i) {

        // Keeps the arrows drawn above the pager content.
        activity.leftArrow.bringToFront();
        activity.rightArrow.bringToFront();

        activity.leftArrow.setVisibility(View.VISIBLE);
        activity.leftArrow.setOnClickListener(new PreviousPageClickListener(
                this, i));

        activity.rightArrow.setVisibility(View.VISIBLE);
        activity.rightArrow.setOnClickListener(new NextPageClickListener(this,
                i));

        // With one image, i is both 0 and size-1, so both arrows end up hidden.
        if (i == 0)
            activity.leftArrow.setVisibility(View.GONE);
        if (i == activity.imageUrls.size() - 1)
            activity.rightArrow.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
