// Stand-in for the support GridLayoutManager.SpanSizeLookup.
package android.support.v7.widget;

public abstract class cq {
    /** getSpanSize */
    public abstract int a(int position);
}
