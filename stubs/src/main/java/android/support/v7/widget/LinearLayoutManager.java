// Stand-in for the support library's android.support.v7.widget.LinearLayoutManager: answers
// from the RecyclerView's list it is set on (only the vertical orientation is stood in for).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    RecyclerView mRecyclerView;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        // The real manager also takes HORIZONTAL; this one throws for it.
        if (orientation != VERTICAL) {
            throw new IllegalArgumentException("only VERTICAL is stood in for: " + orientation);
        }
    }

    /** Number of row views the list holds now (the shown ones). */
    public int getChildCount() {
        return mRecyclerView == null ? 0 : mRecyclerView.mList.getChildCount();
    }

    /** Number of items of the adapter. */
    public int getItemCount() {
        return mRecyclerView == null ? 0 : mRecyclerView.getItemCount();
    }

    /** Adapter position of the first (even partly) shown row, or -1 when none is shown. */
    public int findFirstVisibleItemPosition() {
        if (mRecyclerView == null || mRecyclerView.mList.getChildCount() == 0) {
            return -1;
        }
        return mRecyclerView.mList.getFirstVisiblePosition();
    }
}
