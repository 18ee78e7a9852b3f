// Stands in for AndroidX LinearLayoutManager: tells RecyclerView to lay its rows out in one line, vertical or horizontal, possibly from the end.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public int mOrientation;
    public boolean mReverseLayout;
    public boolean mStackFromEnd;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        mStackFromEnd = stackFromEnd;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    public int findFirstVisibleItemPosition() {
        return mRecyclerView == null ? -1 : mRecyclerView.firstVisiblePosition();
    }
}
