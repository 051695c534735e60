package com.normevo.store141;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store141.activities.BaseActivity;
import com.normevo.store141.adapters.FeaturePagerAdapter;
import com.normevo.store141.feature.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main menu: one tab per feature of the stored app details, each page a feature fragment
 * made by FeaturePagerAdapter. The static fields tell the tabs what to refresh when shown again.
 */
public class MainMenuTypeThree extends BaseActivity implements ResponseCallback {

    public static boolean launchedFromSplash;
    /** A tab (cart or More page) refreshes when shouldRefresh is set and refreshTarget names it. */
    public static boolean shouldRefresh;
    public static String refreshTarget = "";
    public static boolean refreshCategories;

    ViewPager pager;
    FeaturePagerAdapter pagerAdapter;
    LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu_type_three);
        pager = (ViewPager) findViewById(R.id.main_menu_pager);
        tabs = (LinearLayout) findViewById(R.id.main_menu_tabs);
    }

    /** The tabs are made once the service is bound, so that their first requests reach it. */
    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        if (pagerAdapter != null) {
            return;
        }
        JSONArray features = new JSONArray();
        try {
            String details = getSharedPreferences(getPackageName(), 0)
                    .getString(getString(R.string.review_client_details), "");
            features = new JSONObject(details).getJSONObject("app").getJSONArray("features");
        } catch (Exception e) {
            e.printStackTrace();
        }
        pagerAdapter = new FeaturePagerAdapter(getSupportFragmentManager(), this, features);
        pager.setAdapter(pagerAdapter);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.main_menu_tab, tabs, false);
            tab.setText(features.optJSONObject(i).optString("feature_name"));
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showTab(position);
                }
            });
            tabs.addView(tab);
        }
        showTab(0);
    }

    /**
     * Back in front: the categories tab reloads, so a category update of the back end shows, and
     * the tab in view (the cart or the More page) refreshes what another screen may have changed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshCategories = true;
        if (pagerAdapter != null) {
            shouldRefresh = true;
            refreshTarget = pagerAdapter.getFeatureId(pager.getCurrentItem());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showTab(pager.getCurrentItem());
    }

    /** A tab marked for refresh that is already resumed refreshes as its resume does. */
    void showTab(int position) {
        if (pagerAdapter != null && position < pagerAdapter.getCount()) {
            boolean marked = shouldRefresh && refreshTarget.equalsIgnoreCase(pagerAdapter.getFeatureId(position));
            pager.setCurrentItem(position);
            pagerAdapter.getPageTitle(position);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setSelected(i == position);
            }
            Fragment shown = pagerAdapter.getCachedFragment(position);
            if (marked && shown != null && shown.isResumed()) {
                shown.onResume();
            }
        }
    }

    /** Shows the tab of the given feature id. */
    public void performAction(String featureId, String value) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (featureId.equalsIgnoreCase(pagerAdapter.getFeatureId(i))) {
                showTab(i);
                return;
            }
        }
    }

    @Override
    public void onResult(String result, String deal) {
        performAction(result, deal);
    }

    /** Called by the tabs after the cart or login state changed: the toolbar menu is rebuilt, the cart marked for refresh. */
    @Override
    public void bindShopifyService() {
        invalidateOptionsMenu();
        shouldRefresh = true;
        refreshTarget = getString(R.string.config_shop_cart);
    }
}
