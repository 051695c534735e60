/*
 * Base activity that starts and binds a ShopifyService in onCreate, then lets subclasses send it
 * numbered messages through a Messenger. BaseServiceConnection fills serviceMessenger when the
 * bind completes and clears it on disconnect. It forwards both events to the overridable
 * onServiceBound and onServiceUnbound hooks. sendToService therefore delivers only after that bind
 * callback has run. Failures while binding or sending are reported through ErrorReportTask instead
 * of being thrown.
 */
package com.normevo.store141.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.normevo.store141.R;
import com.normevo.store141.services.ShopifyService;

import plobalapps.android.baselib.helpers.AppHelper;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.network.ConnectivityChecker;
import plobalapps.android.uncaughtexception.CrashHandler;

public class BaseMessengerActivity extends AppCompatActivity {

    /**
     * Set by BaseServiceConnection once the service connects; null before that and after a
     * disconnect.
     */
    Messenger serviceMessenger = null;
    /**
     * Assigned on the first bind attempt; bindShopifyService checks it, so one activity instance
     * binds at most once.
     */
    ServiceConnection serviceConnection = null;
    protected AppHelper appHelper;
    protected ConnectivityChecker dataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the crash handler only when the current default is not already a CrashHandler,
        // so each new activity does not replace an existing one with a fresh instance.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler))
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, getResources().getString(R.string.app_id)));
        appHelper = AppHelper.getInstance(this);
        dataHelper = ConnectivityChecker.getInstance(this);

        bindShopifyService();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in bindShopifyService when the activity is destroyed.
        unbindService(serviceConnection);
    }



    // region SEND-TO-SHOPIFYSERVICE
    public void sendToService(int msgId, Bundle data, Messenger replyHandler) {
        if (serviceConnection != null) {
            try {
                Message msg = new Message();
                msg.what = msgId;
                msg.setData(data);
                // Replies from the service go to replyHandler, whose Handler then switches on
                // msg.what the way the screen handlers in this package do.
                msg.replyTo = replyHandler;
                serviceMessenger.send(msg);
            } catch (Exception e) {
                new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
            }
        }
    }
    // end-region


    // region BIND-TO-SHOPIFYSERVICE
    private void bindShopifyService() {
        try {
            if (serviceConnection == null) {
                // The service is started explicitly because bindService below uses flags 0,
                // without BIND_AUTO_CREATE, so the bind alone would not create it.
                startService(new Intent(this, ShopifyService.class));
                serviceConnection = new BaseServiceConnection(this);
                Intent bindIntent = new Intent(this, ShopifyService.class);
                bindService(bindIntent, serviceConnection, 0);
            }
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
    // end-region


    // region SERVICE-CONNECTION
    protected void onServiceBound(ComponentName componentName, IBinder iBinder) {
    }

    /**
     * Empty hook, called after the connection has cleared serviceMessenger and unbound; subclasses
     * override it to react to the loss.
     */
    protected void onServiceUnbound(ComponentName componentName) {
    }
    // end-region


    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
