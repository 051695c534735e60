// Stand-in for the support ViewPager: a FrameLayout showing one adapter page at a time, kept with
// its neighbours up to the offscreen limit; a horizontal swipe moves to the next or previous page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** 1 dragging, 0 idle. */
        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private int current;
    private int offscreenLimit = 1;
    /** Page key objects by position, as the adapter's instantiateItem returned them. */
    private final SparseArray<Object> pages = new SparseArray<Object>();
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.pager = null;
            for (int i = 0; i < pages.size(); i++) adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
            pages.clear();
            current = 0;
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.pager = this;
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Shows the page at item (clamped to the pages there are); listeners hear of a change. */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(listeners)) {
                l.onPageScrolled(item, 0f, 0);
                l.onPageSelected(item);
            }
        }
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        if (adapter != null) populate();
    }

    /** Adds a page change listener (once). */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Drops pages whose adapter answers POSITION_NONE or that are past the end, then fills again. */
    void dataSetChanged() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (adapter.getItemPosition(pages.valueAt(i)) == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        populate();
        setCurrentItem(current);
    }

    /** Keeps the pages within the offscreen limit of the current one, and shows only the current. */
    private void populate() {
        int count = adapter.getCount();
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (position >= count || Math.abs(position - current) > offscreenLimit) {
                adapter.destroyItem(this, position, pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        for (int p = Math.max(0, current - offscreenLimit); p < Math.min(count, current + offscreenLimit + 1); p++) {
            if (pages.indexOfKey(p) < 0) pages.put(p, adapter.instantiateItem(this, p));
        }
        for (int i = 0; i < getChildCount(); i++) show(getChildAt(i));
    }

    private void show(View child) {
        Object page = pages.get(current);
        child.setVisibility(page != null && adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
    }

    /** Page views may arrive later than instantiateItem (fragment pages), so each is placed here. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (adapter != null) show(child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackSwipe(ev);
        return true;
    }

    /** True once the finger moved sideways past the touch slop; lifting it then turns the page. */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    scrollState(1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setCurrentItem(current + (ev.getX() < downX ? 1 : -1));
                    }
                    scrollState(0);
                    return true;
                }
                break;
        }
        return dragging;
    }

    private void scrollState(int state) {
        for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(listeners)) l.onPageScrollStateChanged(state);
    }
}
