// Stand-in for the support PagerAdapter: supplies the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class bp {
    /** getItemPosition answers: the page keeps its place, or is gone and must be made again. */
    public static final int POSITION_UNCHANGED = -1, POSITION_NONE = -2;

    ViewPager pager;

    /** getCount */
    public abstract int b();

    /** isViewFromObject */
    public abstract boolean a(View view, Object object);

    /** instantiateItem: adds the page for position to the container and returns its key object. */
    public Object a(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /** destroyItem: removes the page made by instantiateItem. */
    public void a(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /** getItemPosition */
    public int a(Object object) { return POSITION_UNCHANGED; }

    /** getPageTitle */
    public CharSequence c(int position) { return null; }

    /** Tells the pager showing this adapter that the pages changed. */
    public void notifyDataSetChanged() {
        if (pager != null) pager.dataSetChanged();
    }
}
