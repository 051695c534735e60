// Stand-in for the support FragmentTransaction: wraps the framework FragmentTransaction.
package android.support.v4.app;

/**
 * Only add and commit exist here, unlike the support library's abstract FragmentTransaction, which
 * also offers replace, remove, attach, detach and more.
 */
public class FragmentTransaction {
    final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) { this.transaction = transaction; }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    public int commit() { return transaction.commit(); }
}
