// Stand-in for the support FragmentStatePagerAdapter: like FragmentPagerAdapter, but a dropped page's fragment is removed.
package android.support.v4.app;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {
    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        keepPages = false;
    }
}
