// Stands in for Material TabLayout: a row of tabs, one per ViewPager page title; selecting a tab shows its page.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public final ArrayList<Tab> mTabs = new ArrayList<>();
    public ViewPager mViewPager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public class Tab {
        public final int position;
        public final TextView view;

        public Tab(int position, CharSequence text) {
            this.position = position;
            view = new TextView(getContext());
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setPadding(8, 24, 8, 24);
            view.setOnClickListener(v -> select());
        }

        public void select() {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(position);
            }
            showSelected(position);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        mTabs.clear();
        // A null ViewPager throws here, while the real TabLayout accepts null and just clears its
        // tabs.
        PagerAdapter adapter = viewPager.getAdapter();
        // Tabs are built only once, while the real TabLayout rebuilds them when the adapter's data
        // changes.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Tab tab = new Tab(i, adapter.getPageTitle(i));
            mTabs.add(tab);
            addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(this::showSelected);
        showSelected(viewPager.getCurrentItem());
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public void showSelected(int position) {
        for (Tab tab : mTabs) {
            boolean selected = tab.position == position;
            tab.view.setSelected(selected);
            tab.view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.view.setTextColor(selected ? Color.BLACK : Color.DKGRAY);
            tab.view.setBackgroundColor(selected ? 0xFFB3D4FC : Color.TRANSPARENT);
        }
    }
}
