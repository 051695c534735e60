/*
 * Result callback for loading app details on the splash screen. A success with a non-empty base
 * URL from AppFeatureManager calls checkAndStart and sendAppDetails, then sets serviceBound. A
 * success without a URL, or a failure, shows the retry dialog. Once serviceBound is true, later
 * results of either kind are ignored.
 */
package com.normevo.store141.activities;

import android.text.TextUtils;

import com.normevo.store141.R;
import com.normevo.store141.feature.AppFeatureManager;

import plobalapps.android.baselib.callback.ResponseCallback;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class SplashLoadCallback implements ResponseCallback {
    final SplashActivity activity;

    SplashLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(Object obj) {
        try {
            if (!activity.serviceBound) {

                String baseUrl = AppFeatureManager.getInstance(activity).getBaseUrl();
                if (!TextUtils.isEmpty(baseUrl)) {
                    activity.checkAndStart();
                    activity.sendAppDetails();
                    // Set after the two calls, so if either throws, the flag stays false and a
                    // later success can start again.
                    activity.serviceBound = true;
                } else {
                    activity.showRetryDialog();
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    public void onFailure(Object obj) {
        try {
            if (!activity.serviceBound) {
                activity.showRetryDialog();
            }
        } catch (Exception e) {
            new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    @Override
    public void onStart() {

    }
}
