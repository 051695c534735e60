/*
 * Dispatches messages for the splash screen. Code 1 goes to handleTokenResponse and code 41 to
 * handleNotificationSettings. Every other code is passed on to the base Handler.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                super.handleMessage(msg);
                break;
            case 1:
                activity.handleTokenResponse(msg);
                break;
            case 41:
                activity.handleNotificationSettings(msg);
                break;
        }
    }
}
