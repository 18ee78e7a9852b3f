// Stands in for AndroidX ViewPager: shows the current page of its adapter; pages next to it are made ahead and kept.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    public PagerAdapter mAdapter;
    public Object[] mPages = new Object[0];
    public int mCurItem;
    public final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        removeAllViews();
        mAdapter = adapter;
        mPages = new Object[adapter == null ? 0 : adapter.getCount()];
        mCurItem = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mPages.length == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mPages.length - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    /** Makes the current page and its neighbours, then shows only the current page's view. */
    public void populate() {
        // Pages are only ever added here; the library's ViewPager also calls destroyItem on pages
        // that fall beyond its offscreen limit.
        for (int i = Math.max(0, mCurItem - 1); i <= Math.min(mPages.length - 1, mCurItem + 1); i++) {
            if (mPages[i] == null) {
                mPages[i] = mAdapter.instantiateItem(this, i);
            }
        }
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            boolean current = mPages.length > 0 && mPages[mCurItem] != null && mAdapter.isViewFromObject(child, mPages[mCurItem]);
            // Other pages are made GONE here, while the library lays neighbouring pages out beside
            // the current one, ready to scroll in.
            child.setVisibility(current ? View.VISIBLE : View.GONE);
        }
    }
}
