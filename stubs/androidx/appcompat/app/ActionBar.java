// Stands in for AndroidX ActionBar: passes title and display options to the framework action bar that a Toolbar provides.
package androidx.appcompat.app;

public class ActionBar {
    public final android.app.ActionBar mBar;

    public ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        mBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setTitle(CharSequence title) {
        mBar.setTitle(title);
    }
}
