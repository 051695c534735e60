// Stand-in for the support FragmentManager: wraps the framework FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class ah {
    final FragmentManager manager;

    public ah(FragmentManager manager) { this.manager = manager; }

    /** beginTransaction */
    public aw a() { return new aw(manager.beginTransaction()); }
}
