// Stands in for AndroidX AppCompatActivity: a FragmentActivity whose Toolbar can act as its action bar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public ActionBar mActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        mActionBar = toolbar == null ? null : new ActionBar(getActionBar());
    }

    public ActionBar getSupportActionBar() {
        return mActionBar;
    }
}
