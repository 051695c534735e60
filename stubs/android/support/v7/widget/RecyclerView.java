// Stand-in for the support RecyclerView: a vertical ScrollView holding one view holder per adapter
// item, in rows of the layout manager's span count; every notify binds the items again.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {

    /** An item view with the view type it was made for. */
    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;
        int position = -1;
        /** The item view's own layout params, and the ones the RecyclerView last placed it with. */
        ViewGroup.LayoutParams ownParams;
        LinearLayout.LayoutParams placedParams;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    /** Makes and binds view holders; notify calls refresh the RecyclerView. */
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.refresh();
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) recyclerView.refresh(position);
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        /** Like any other single-item change, this lays out all items again. */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class OnScrollListener {
        /** newState: 0 idle, 1 dragging, 2 settling. */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        /** By dx and dy pixels; 0, 0 after the items were laid out again. */
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Adds space around items: the offsets become the item's margins. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }

    /** Decides the rows: how many spans a row has and how many an item takes. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }
    }

    private final LinearLayout rows;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    /** The holder bound at each position. */
    private final ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
    private boolean building, rebuildAgain, laidOutAgain, touching;
    private int scrollState, pendingScrollPosition = -1;
    private final Runnable settle = () -> setScrollState(0);

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) adapter.recyclerView = null;
        holders.clear();
        adapter = newAdapter;
        if (adapter != null) adapter.recyclerView = this;
        refresh();
    }

    public void setLayoutManager(LayoutManager manager) {
        if (layoutManager != null) layoutManager.recyclerView = null;
        layoutManager = manager;
        if (manager != null) manager.recyclerView = this;
        refresh();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Items are laid out in full every time, so the hint changes nothing. */
    public void setHasFixedSize(boolean fixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        refresh();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Done at the next layout, when the rows have their places. */
    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        requestLayout();
    }

    /** The adapter position of an item view, or -1. */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) return holder.position;
        }
        return -1;
    }

    /** Binds one item again, or all of them when the items no longer match the holders. */
    void refresh(int position) {
        if (building || adapter == null || position < 0 || position >= holders.size()
                || adapter.getItemCount() != holders.size() || adapter.getItemViewType(position) != holders.get(position).viewType) {
            refresh();
        } else {
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    /** Lays out all items again, reusing the previous holders of the same view type in order. */
    void refresh() {
        if (building) {
            rebuildAgain = true;
            return;
        }
        building = true;
        try {
            do {
                rebuildAgain = false;
                build();
            } while (rebuildAgain);
        } finally {
            building = false;
        }
        // As in the real view, a layout without an adapter reports no scroll.
        laidOutAgain = adapter != null;
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void build() {
        ArrayList<ViewHolder> previous = new ArrayList<ViewHolder>(holders);
        holders.clear();
        rows.removeAllViews();
        if (adapter == null || layoutManager == null) return;
        int spans = layoutManager.spanCount(), used = spans, count = adapter.getItemCount();
        LinearLayout row = null;
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = null;
            for (int i = 0; i < previous.size() && holder == null; i++) {
                if (previous.get(i).viewType == viewType) holder = previous.remove(i);
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.viewType = viewType;
            }
            holder.position = position;
            holders.add(holder);
            adapter.onBindViewHolder(holder, position);
            int span = Math.max(1, Math.min(spans, layoutManager.spanSize(position)));
            if (used + span > spans) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spans);
                rows.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                used = 0;
            }
            used += span;
            place(holder, row, span);
        }
    }

    /** Puts the item view in its row: span columns wide, its own height and margins plus the decorations' offsets. */
    private void place(ViewHolder holder, LinearLayout row, int span) {
        View view = holder.itemView;
        ViewGroup.LayoutParams own = view.getLayoutParams();
        if (own == null || own != holder.placedParams) holder.ownParams = own;
        own = holder.ownParams;
        int height = own == null || own.height == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : own.height;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, span);
        if (own instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) own;
            params.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        Rect offsets = new Rect();
        for (ItemDecoration decoration : decorations) {
            offsets.setEmpty();
            decoration.getItemOffsets(offsets, view, this);
            params.setMargins(params.leftMargin + offsets.left, params.topMargin + offsets.top,
                    params.rightMargin + offsets.right, params.bottomMargin + offsets.bottom);
        }
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        holder.placedParams = params;
        row.addView(view, params);
    }

    /** The last position whose row starts above the bottom edge of what is shown, or -1. */
    int lastVisiblePosition() {
        int bottom = getScrollY() + getHeight() - getPaddingBottom(), last = -1;
        for (ViewHolder holder : holders) {
            View row = (View) holder.itemView.getParent();
            if (row != null && rows.getTop() + row.getTop() < bottom) last = holder.position;
        }
        return last;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScrollPosition >= 0) {
            int position = pendingScrollPosition;
            pendingScrollPosition = -1;
            if (position < holders.size()) {
                View row = (View) holders.get(position).itemView.getParent();
                if (row != null) scrollTo(0, rows.getTop() + row.getTop());
            }
        }
        if (laidOutAgain) {
            laidOutAgain = false;
            for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) listener.onScrolled(this, 0, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolls by code while idle report no state, as in the real view.
        if (touching || scrollState != 0) setScrollState(touching ? 1 : 2);
        removeCallbacks(settle);
        if (!touching) postDelayed(settle, 100);
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) listener.onScrolled(this, l - oldl, t - oldt);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (!touching && scrollState == 1) postDelayed(settle, 100);
        return super.dispatchTouchEvent(ev);
    }

    private void setScrollState(int state) {
        if (state == scrollState) return;
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) listener.onScrollStateChanged(this, state);
    }
}
