// Stand-in for the support FragmentStatePagerAdapter: like av, but a dropped page's fragment is removed.
package android.support.v4.app;

public abstract class at extends av {
    public at(ah fragmentManager) {
        super(fragmentManager);
        keepPages = false;
    }
}
