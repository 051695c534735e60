// Stand-in for the support FragmentPagerAdapter: each page is a fragment added to the pager through
// the fragment manager, and detached (kept) when the pager drops it.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /** Fragments this adapter has added, by position. */
    private final SparseArray<Fragment> added = new SparseArray<Fragment>();
    /** False for the state adapter, which removes dropped pages instead of detaching them. */
    boolean keepPages = true;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container.getId() == View.NO_ID) container.setId(View.generateViewId());
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = added.get(position);
        if (fragment == null && keepPages) fragment = (Fragment) fragmentManager.manager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentManager.manager.beginTransaction().attach(fragment).commitAllowingStateLoss();
        } else {
            fragment = getItem(position);
            if (fragment == null) return null;
            fragmentManager.manager.beginTransaction().add(container.getId(), fragment, tag).commitAllowingStateLoss();
        }
        added.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object == null) return;
        Fragment fragment = (Fragment) object;
        if (keepPages) {
            fragmentManager.manager.beginTransaction().detach(fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            added.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
