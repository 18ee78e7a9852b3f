// Stands in for AndroidX Fragment: a part of a screen with its own view, hosted by a FragmentActivity that passes it its lifecycle.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** Set by every lifecycle method, as the subclasses' overrides also do. */
    public boolean mCalled;
    public FragmentActivity mHost;
    public int mFragmentId;
    public View mView;

    /** getContext */
    public Context l() {
        return mHost;
    }

    /** getActivity */
    public FragmentActivity i() {
        return mHost;
    }

    /** requireActivity */
    public FragmentActivity o0() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    /** requireContext */
    public Context p0() {
        return o0();
    }

    /** getString */
    public String E(int resId) {
        return p0().getString(resId);
    }

    /** startActivity */
    public void C0(Intent intent) {
        o0().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        o0().startActivityFromFragment(this, intent, requestCode);
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        o0().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onResume */
    public void e0() {
        mCalled = true;
    }

    /** onPause */
    public void a0() {
        mCalled = true;
    }

    /** onDestroy */
    public void S() {
        mCalled = true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mCalled = true;
    }
}
