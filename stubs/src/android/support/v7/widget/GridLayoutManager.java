// Stand-in for the support library class android.support.v7.widget.GridLayoutManager, written
// for this project because the support library can't be loaded here. It only carries the
// column count that RecyclerView applies to its grid.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount, int orientation,
            boolean reverseLayout) {
        // Orientation and reverseLayout are ignored here, unlike the real GridLayoutManager.
        this.spanCount = spanCount;
    }

    int getSpanCount() {
        return spanCount;
    }
}
