// Stand-in for recyclerview-v7's GridLayoutManager, which no reachable registry serves: RecyclerView
// lays its items out in spanCount columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * The real GridLayoutManager rejects a span count below 1; this one does not check.
     */
    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
