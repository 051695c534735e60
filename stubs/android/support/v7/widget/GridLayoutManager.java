// Stand-in for the support GridLayoutManager: rows of spanCount columns, items spanning as the SpanSizeLookup says.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;
    private cq spanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = Math.max(1, spanCount);
    }

    /** setSpanSizeLookup */
    public void a(cq lookup) {
        spanSizeLookup = lookup;
    }

    /** getSpanCount */
    public int b() {
        return spanCount;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    @Override
    int spanSize(int position) {
        return spanSizeLookup == null ? 1 : spanSizeLookup.a(position);
    }
}
