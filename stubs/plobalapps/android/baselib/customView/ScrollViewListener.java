// Stand-in for the maker library's scroll listener: told each time a PlobalScrollView scrolls.
package plobalapps.android.baselib.customView;

public interface ScrollViewListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
