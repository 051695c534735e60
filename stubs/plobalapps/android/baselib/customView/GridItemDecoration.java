// Stand-in for the maker library's grid spacing: an even gap around every item of a RecyclerView
// grid (half on each side, so neighbours are a full gap apart).
package plobalapps.android.baselib.customView;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfGap;

    public GridItemDecoration(Context context) {
        halfGap = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
