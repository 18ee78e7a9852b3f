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

    /** setSupportActionBar */
    public void G(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return mActionBar;
    }

    /** getSupportActionBar */
    public ActionBar C() {
        return getSupportActionBar();
    }
}
