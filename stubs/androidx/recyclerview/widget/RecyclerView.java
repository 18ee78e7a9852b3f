// Stands in for AndroidX RecyclerView: makes one view holder per adapter item, binds them all, lays the rows out as its
// LinearLayoutManager or GridLayoutManager says, scrolls them by dragging or by position and reports the scroll state.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Unlike AndroidX, which keeps holders only for rows near the viewport and leaves measuring,
 * placing and scrolling to its LayoutManager, this RecyclerView binds a view for every item and
 * does all of that itself, reading only the fields of a LinearLayoutManager or GridLayoutManager.
 */
public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public Adapter mAdapter;
    public LayoutManager mLayout;
    public final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    public OnScrollListener mScrollListener;
    public int mScrollState;
    public int mScrollOffset;
    public int mContentSize;
    public int mPendingScrollPosition = -1;
    /** Start and end of each item along the scrolling axis, in content coordinates, from the last layout. */
    public int[] mItemStart = new int[0];
    public int[] mItemEnd = new int[0];
    public float mDownPos;
    public int mDownOffset;
    public final int mTouchSlop;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract static class LayoutManager {
        public RecyclerView mRecyclerView;
    }

    public abstract static class ViewHolder {
        public final View itemView;
        public int mItemViewType;
        public int mPosition = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            mObservable.notifyItemRangeRemoved(positionStart, itemCount);
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }
    }

    public static class AdapterDataObservable {
        public final ArrayList<RecyclerView> mObservers = new ArrayList<>();

        public void notifyChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(mObservers)) {
                recyclerView.bindAll();
            }
        }

        /**
         * AndroidX animates a removal and rebinds only what moved; here the range is ignored and
         * every row is rebuilt.
         */
        public void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyChanged();
        }
    }

    /**
     * AndroidX also calls onScrolled on each scroll; this stub only reports state changes, and
     * never SCROLL_STATE_SETTLING.
     */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        bindAll();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mObservable.mObservers.remove(this);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mObservable.mObservers.add(this);
        }
        mHolders.clear();
        bindAll();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * The hint is ignored; AndroidX uses it to skip re-measuring the RecyclerView when adapter
     * contents change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public String exceptionLabel() {
        return " " + super.toString() + ", adapter:" + mAdapter + ", layout:" + mLayout + ", context:" + getContext();
    }

    public void scrollToPosition(int position) {
        if (position >= 0 && position < mItemStart.length && isLaidOut() && !isLayoutRequested()) {
            scrollToOffset(mItemStart[position]);
        } else {
            mPendingScrollPosition = position;
            requestLayout();
        }
    }

    /** Creates or reuses a holder for every item, binds it and puts its view in place; rows show at once, positions after layout. */
    public void bindAll() {
        ArrayList<ViewHolder> old = new ArrayList<>(mHolders);
        mHolders.clear();
        removeAllViews();
        for (ViewHolder holder : old) {
            holder.mPosition = -1;
        }
        if (mAdapter == null || mLayout == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = mAdapter.getItemViewType(position);
            // AndroidX recycles holders by view type from a pool and binds only rows near the
            // viewport; here a holder is reused only if the old one at the same position has the
            // same type.
            ViewHolder holder = position < old.size() && old.get(position).mItemViewType == type ? old.get(position) : null;
            if (holder == null) {
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mItemViewType = type;
            }
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position);
            mHolders.add(holder);
            if (holder.itemView.getParent() != null) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            addView(holder.itemView);
        }
        // AndroidX accepts any LayoutManager subclass; here one that is not a LinearLayoutManager
        // fails this cast.
        LinearLayoutManager lm = (LinearLayoutManager) mLayout;
        if (count > 0 && (lm.mStackFromEnd || lm.mReverseLayout)) {
            mPendingScrollPosition = lm.mReverseLayout ? 0 : count - 1;
        }
        requestLayout();
    }

    public boolean vertical() {
        return mLayout == null || ((LinearLayoutManager) mLayout).mOrientation == LinearLayoutManager.VERTICAL;
    }

    public int spans() {
        return mLayout instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) mLayout).mSpanCount) : 1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int spans = spans();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int cross = MeasureSpec.getSize(crossSpec) - (vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        int cell = Math.max(0, cross) / spans;
        int content = 0;
        int line = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int crossMargins = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int mainMargins = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int cellMode = MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
            int cellSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, cellMode), crossMargins, vertical ? lp.width : lp.height);
            int mainSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), mainMargins, vertical ? lp.height : lp.width);
            if (vertical) {
                child.measure(cellSpec, mainSpec);
            } else {
                child.measure(mainSpec, cellSpec);
            }
            line = Math.max(line, (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins);
            widest = Math.max(widest, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins);
            if (i % spans == spans - 1 || i == getChildCount() - 1) {
                content += line;
                line = 0;
            }
        }
        mContentSize = content;
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainSize = resolveSize(content + mainPadding, vertical ? heightSpec : widthSpec);
        int crossSize = resolveSize(widest * spans + crossPadding, crossSpec);
        setMeasuredDimension(vertical ? crossSize : mainSize, vertical ? mainSize : crossSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        int spans = spans();
        int n = getChildCount();
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        LinearLayoutManager lm = (LinearLayoutManager) mLayout;
        boolean reverse = lm != null && lm.mReverseLayout;
        boolean fromEnd = lm != null && (lm.mStackFromEnd || lm.mReverseLayout);
        int shift = fromEnd && mContentSize < viewport ? viewport - mContentSize : 0;
        int cell = (vertical ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom()) / spans;
        mItemStart = new int[n];
        mItemEnd = new int[n];
        int lineStart = 0;
        for (int first = 0; first < n; first += spans) {
            int line = 0;
            for (int i = first; i < Math.min(n, first + spans); i++) {
                View child = getChildAt(i);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                line = Math.max(line, vertical ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                        : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
            for (int i = first; i < Math.min(n, first + spans); i++) {
                mItemStart[i] = reverse ? mContentSize - lineStart - line : lineStart;
                mItemEnd[i] = mItemStart[i] + line;
            }
            lineStart += line;
        }
        if (mPendingScrollPosition >= 0 && mPendingScrollPosition < n) {
            mScrollOffset = mItemStart[mPendingScrollPosition];
        }
        mPendingScrollPosition = -1;
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentSize - viewport));
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int main = shift + mItemStart[i] - mScrollOffset + (vertical ? getPaddingTop() + lp.topMargin : getPaddingLeft() + lp.leftMargin);
            int crossPos = (i % spans) * cell + (vertical ? getPaddingLeft() + lp.leftMargin : getPaddingTop() + lp.topMargin);
            int x = vertical ? crossPos : main;
            int y = vertical ? main : crossPos;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    public void scrollToOffset(int offset) {
        int viewport = vertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        offset = Math.max(0, Math.min(offset, mContentSize - viewport));
        int delta = offset - mScrollOffset;
        mScrollOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical()) {
                getChildAt(i).offsetTopAndBottom(-delta);
            } else {
                getChildAt(i).offsetLeftAndRight(-delta);
            }
        }
        invalidate();
    }

    /** The lowest adapter position whose row shows in the viewport after the last layout, or -1. */
    public int firstVisiblePosition() {
        int viewport = vertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < mItemStart.length; i++) {
            if (mItemEnd[i] > mScrollOffset && mItemStart[i] < mScrollOffset + viewport) {
                return i;
            }
        }
        return -1;
    }

    public void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    public float touchPos(MotionEvent e) {
        return vertical() ? e.getY() : e.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownPos = touchPos(e);
            mDownOffset = mScrollOffset;
        }
        return handleDrag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        handleDrag(e);
        return true;
    }

    /** A move past the touch slop starts a drag that scrolls the rows; lifting the finger makes the list idle again. */
    public boolean handleDrag(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(touchPos(e) - mDownPos) > mTouchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    scrollToOffset(mDownOffset - (int) (touchPos(e) - mDownPos));
                }
                break;
            // AndroidX flings and reports SCROLL_STATE_SETTLING after a fast lift; here the rows
            // stop at once and the state goes straight to idle.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
