// Stands in for AndroidX FragmentPagerAdapter: each ViewPager page is the view of the fragment that getItem gives.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Unlike AndroidX, which reuses fragments by tag, instantiateItem always calls getItem and
 * attaches anew.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    public final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        View view = mFragmentManager.attach(fragment, container.getId(), container);
        if (view != null) {
            container.addView(view);
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).mView == view;
    }
}
