package com.normevo.store141.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.normevo.store141.activities.BaseActivity;
import com.normevo.store141.feature.AppFeatureManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page per entry of the features array. Built fragments are cached by position and reused on
 * later requests.
 */
public class FeaturePagerAdapter extends FragmentPagerAdapter {
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    private JSONArray features;
    private AppFeatureManager fragmentFactory;
    Activity activity = null;
    private boolean pagingLocked = false;

    public FeaturePagerAdapter(FragmentManager fm, Activity activity, JSONArray features) {
        super(fm);
        this.activity = activity;
        this.features = features;
        fragmentFactory = AppFeatureManager.getInstance(this.activity);
    }

    public void lockPaging() {
        pagingLocked = true;
    }

    public void unlockPaging() {
        pagingLocked = false;
    }

    @Override
    //Set POSITION_NONE to update fragment
    public int getItemPosition(Object object) {
        // While paging is locked, every object gets POSITION_NONE instead of the superclass
        // answer. lockPaging and unlockPaging only toggle this flag.
        if (pagingLocked) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }
    
    /**
     * Returns null for any position whose fragment getItem(int) has not built yet.
     */
    public Fragment getCachedFragment(int position) {
    	return fragments.get(position);
    }

    // Returns the fragment shown at the given page
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        boolean isNewFragment = true;
        try {
            // An out-of-range position throws here, so the method returns null before the cache is
            // checked.
            JSONObject feature = features.getJSONObject(position);

            // If fragment is already created, get it from the array, else create it
            if (fragments.get(position, null) != null) {
                fragment = fragments.get(position);
                isNewFragment = false;
            } else {
                // return fragment instance from feature-manager-class
                fragment = fragmentFactory.createFragment(feature);
            }

        } catch (Exception e) {
            return null;
        }

        try {

            // Every call hands the fragment a new bundle holding its position under
            // "page_position", cached fragments included.
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putInt("page_position", position);
            fragment.setArguments(fragmentBundle);
            // Only reached if setArguments succeeded. If it throws, the fragment is still returned but not
            // cached, so the next call creates another.
            if (isNewFragment) {
                fragments.put(position, fragment);
            }
         } catch(Exception e) {}
        return fragment;
    }

    // Number of pages
    @Override
    public int getCount() {
    	return features.length();
    }

    // Title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        // Null when there is no activity or the entry lacks "feature_name". A title that is found
        // is also pushed to the toolbar.
        String title = null;
        if (activity != null) {
            try {
                JSONObject feature = features.getJSONObject(position);
                title = feature.getString("feature_name");
                ((BaseActivity) activity).setToolbarTitle(title);
            } catch (Exception e) { }
        }
        return title;
    }

    public String getIconPath(int position) {
        String iconPath = null;
        if (activity != null) {
            try {
                JSONObject feature = features.getJSONObject(position);
                if (feature.has("icon_path")) {
                	iconPath = feature.getString("icon_path");
                }
            } catch (Exception e) { }
        }
        return iconPath;
    }

    public String getFeatureId(int position) {
        String featureId = null;
        if (activity != null) {
            try {
                JSONObject feature = features.getJSONObject(position);
                if (feature.has("feature_id")) {
                	featureId = feature.getString("feature_id");
                }
            } catch (Exception e) { }
        }
        return featureId;
    }
    
    public Fragment getFragmentByFeatureId(String id) {
    	if (activity != null) {
            try {
            	for (int i = 0; i < features.length(); i ++) {
            		JSONObject feature = features.getJSONObject(i);
            		// Ids match ignoring case and the first match wins. Going through getItem(int)
            		// builds and caches the fragment if needed. Any exception, including a null
            		// id, yields null.
            		if (feature.has("feature_id") && (id.equalsIgnoreCase(feature.getString("feature_id")))) {
                		return this.getItem(i);
                	}
            	}
            } catch (Exception e) { }
        }
    	return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
