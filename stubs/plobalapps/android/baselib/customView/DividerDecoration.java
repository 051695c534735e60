// Stand-in for the maker library's list divider: leaves a one-dp line under every RecyclerView
// row, through which the list background shows.
package plobalapps.android.baselib.customView;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;

    public DividerDecoration(Context context) {
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(0, 0, 0, height);
    }
}
