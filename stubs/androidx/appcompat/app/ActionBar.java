// Stands in for AndroidX ActionBar: passes title and display options to the framework action bar that a Toolbar provides.
package androidx.appcompat.app;

public class ActionBar {
    public final android.app.ActionBar mBar;

    public ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    /** setDisplayHomeAsUpEnabled */
    public void m(boolean showHomeAsUp) {
        mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setDisplayShowTitleEnabled */
    public void n(boolean showTitle) {
        mBar.setDisplayShowTitleEnabled(showTitle);
    }

    /** setTitle */
    public void p(CharSequence title) {
        mBar.setTitle(title);
    }
}
