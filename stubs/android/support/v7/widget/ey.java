// Stand-in for the support RecyclerView.ViewHolder: an item view with the view type it was made for.
package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class ey {
    public final View itemView;
    int viewType;
    int position = -1;
    /** The item view's own layout params, and the ones the RecyclerView last placed it with. */
    ViewGroup.LayoutParams ownParams;
    LinearLayout.LayoutParams placedParams;

    public ey(View itemView) {
        if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
        this.itemView = itemView;
    }

    /** getItemViewType */
    public final int h() {
        return viewType;
    }
}
