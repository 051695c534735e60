// Stand-in for the support RecyclerView.OnScrollListener under its short names.
package android.support.v7.widget;

public abstract class en {
    /** onScrollStateChanged: 0 idle, 1 dragging, 2 settling. */
    public void a(RecyclerView recyclerView, int newState) {
    }

    /** onScrolled, by dx and dy pixels; 0, 0 after the items were laid out again. */
    public void a(RecyclerView recyclerView, int dx, int dy) {
    }
}
