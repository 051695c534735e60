// Stand-in for the support FragmentTransaction: wraps the framework FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class aw {
    final FragmentTransaction transaction;

    aw(FragmentTransaction transaction) { this.transaction = transaction; }

    /** add */
    public aw a(int containerId, Fragment fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    /** commit */
    public int b() { return transaction.commit(); }
}
