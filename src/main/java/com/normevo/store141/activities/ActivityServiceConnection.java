/*
 * Bridges a bound service's connection events to a BaseActivity. On connect it wraps the binder in
 * a Messenger stored on the activity. On disconnect it clears that Messenger and unbinds. In both
 * cases it then forwards the event to the activity's own callback.
 */
package com.normevo.store141.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class ActivityServiceConnection implements ServiceConnection {
    final BaseActivity owner;

    ActivityServiceConnection(BaseActivity baseactivity) {
        owner = baseactivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        owner.serviceMessenger = new Messenger(iBinder);
        owner.onServiceConnected(name, iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        owner.serviceMessenger = null;
        owner.unbindService(owner.serviceConnection);
        owner.onServiceDisconnected(componentName);
    }
}
