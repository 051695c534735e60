/*
 * Supplies the filter tabs of FilterActivity: the tab count and titles come from the activity's
 * tabTitles list, and each position maps to a fixed fragment type. The base
 * FragmentStatePagerAdapter calls getItem whenever it needs a new instance, so a fresh fragment is
 * created each time.
 */
package com.normevo.store141.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.normevo.store141.cart.CategoryFilterFragment;
import com.normevo.store141.cart.ColorFilterFragment;
import com.normevo.store141.cart.DiscountFilterFragment;
import com.normevo.store141.cart.SizeFilterFragment;

public class FilterPagerAdapter extends FragmentStatePagerAdapter {
    final FilterActivity filterActivity;

    public FilterPagerAdapter(FilterActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        filterActivity = activity;
    }

    // Fragment shown for the given tab
    @Override
    public Fragment getItem(int i) {
        // Positions 0 to 3 map to category, colour, size and discount filters, in that order; any
        // other position yields null.
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = new CategoryFilterFragment();
                break;
            case 1:
                fragment = new ColorFilterFragment();
                break;
            case 2:
                fragment = new SizeFilterFragment();
                break;
            case 3:
                fragment = new DiscountFilterFragment();
                break;
        }
        return fragment;
    }

    // Number of tabs
    @Override
    public int getCount() {
        // Count and titles must stay in step with the four cases above, since both are read from
        // the same list.
        return filterActivity.tabTitles.size();
    }

    // Title of the given tab
    @Override
    public CharSequence getPageTitle(int i) {
        return filterActivity.tabTitles.get(i);
    }
}
