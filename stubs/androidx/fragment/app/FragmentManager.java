// Stands in for AndroidX FragmentManager: keeps the fragments an activity hosts and brings each one up to the activity's state.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    public final FragmentActivity mHost;
    public final ArrayList<Fragment> mAdded = new ArrayList<>();

    public FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment fragment = mAdded.get(i);
            if (fragment.mFragmentId == id) {
                return fragment;
            }
        }
        return null;
    }

    /** Attaches the fragment, creates its view inside container (which it does not add) and resumes it if the host is resumed. */
    public View attach(Fragment fragment, int id, ViewGroup container) {
        fragment.mHost = mHost;
        fragment.mFragmentId = id;
        mAdded.add(fragment);
        fragment.mView = fragment.onCreateView(LayoutInflater.from(mHost), container, null);
        if (mHost.mFragmentsResumed) {
            fragment.onResume();
        }
        return fragment.mView;
    }

    public int encode(Fragment fragment, int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        return ((mAdded.indexOf(fragment) + 1) << 16) + requestCode;
    }

    public Fragment decode(int requestCode) {
        int index = (requestCode >> 16) - 1;
        return index >= 0 && index < mAdded.size() ? mAdded.get(index) : null;
    }
}
