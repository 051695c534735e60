/*
 * Forwards filter-list replies from the service to FilterActivity2.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class FilterActivityHandler extends Handler {

    final FilterActivity2 activity;

    FilterActivityHandler(FilterActivity2 filterActivity2) {
        this.activity = filterActivity2;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        // Only messages with code 33 are acted on, and all other codes are dropped.
        if (i == 33) activity.handleFilterListResult(msg);
    }

}
