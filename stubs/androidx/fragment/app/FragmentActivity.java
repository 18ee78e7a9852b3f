// Stands in for AndroidX FragmentActivity: an Activity that hosts Fragments and passes them its lifecycle, results and layout <fragment> tags.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike AndroidX, the upper 16 bits of a fragment's request code hold its position in mAdded plus
 * one, not a pending-request index.
 */
public class FragmentActivity extends Activity {
    public final FragmentManager mFragments = new FragmentManager(this);
    public boolean mFragmentsResumed;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String className = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        // AndroidX rejects a <fragment> lacking an id, a tag or a parent with an id; here it
        // simply gets View.NO_ID.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.id});
        int id = a.getResourceId(0, View.NO_ID);
        a.recycle();
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
        View view = mFragments.attach(fragment, id, null);
        // AndroidX throws when a <fragment> creates no view; this stub puts an empty View in its
        // place.
        if (view == null) {
            view = new View(context);
        }
        if (view.getId() == View.NO_ID) {
            view.setId(id);
        }
        return view;
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode == -1 ? -1 : mFragments.encode(fragment, requestCode));
    }

    public void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        requestPermissions(permissions, mFragments.encode(fragment, requestCode));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = mFragments.decode(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = mFragments.decode(requestCode);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        mFragmentsResumed = true;
        for (Fragment fragment : mFragments.mAdded) {
            fragment.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mFragmentsResumed = false;
        for (Fragment fragment : mFragments.mAdded) {
            fragment.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Fragment fragment : mFragments.mAdded) {
            fragment.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (Fragment fragment : mFragments.mAdded) {
            fragment.onConfigurationChanged(newConfig);
        }
    }
}
