/*
 * Connection callback for BaseMessengerActivity. A connect stores a Messenger over the binder on
 * the activity and calls onServiceBound. A disconnect nulls that Messenger, unbinds the activity's
 * stored connection and calls onServiceUnbound.
 */
package com.normevo.store141.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class BaseServiceConnection implements ServiceConnection {
    final BaseMessengerActivity owner;

    BaseServiceConnection(BaseMessengerActivity baseMessengerActivity) {
        owner = baseMessengerActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        owner.serviceMessenger = new Messenger(iBinder);
        owner.onServiceBound(name, iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        owner.serviceMessenger = null;
        owner.unbindService(owner.serviceConnection);
        owner.onServiceUnbound(componentName);
    }
}
