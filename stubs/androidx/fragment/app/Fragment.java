// Stands in for AndroidX Fragment: a part of a screen with its own view, hosted by a FragmentActivity that passes it its lifecycle.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike AndroidX, host, id and view are public fields set by FragmentManager.attach, and the
 * fragment gets no onAttach, onCreate, onStart or onStop calls.
 */
public class Fragment {
    public FragmentActivity mHost;
    public int mFragmentId;
    public View mView;

    public Context getContext() {
        return mHost;
    }

    public FragmentActivity getActivity() {
        return mHost;
    }

    public FragmentActivity requireActivity() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    public Context requireContext() {
        return requireActivity();
    }

    public String getString(int resId) {
        return requireContext().getString(resId);
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
