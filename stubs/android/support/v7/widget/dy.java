// Stand-in for the support RecyclerView.Adapter: makes and binds view holders; notify calls refresh the RecyclerView.
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class dy<VH extends ey> {
    RecyclerView recyclerView;

    /** getItemCount */
    public abstract int a();

    /** getItemViewType */
    public int a(int position) {
        return 0;
    }

    /** onCreateViewHolder */
    public abstract VH a(ViewGroup parent, int viewType);

    /** onBindViewHolder */
    public abstract void a(VH holder, int position);

    /** notifyDataSetChanged */
    public final void c() {
        if (recyclerView != null) recyclerView.refresh();
    }

    /** notifyItemChanged */
    public final void c(int position) {
        if (recyclerView != null) recyclerView.refresh(position);
    }

    /** notifyItemRemoved */
    public final void d(int position) {
        c();
    }

    /** notifyItemInserted (any other single-item change also lays out all items again). */
    public final void e(int position) {
        c();
    }
}
