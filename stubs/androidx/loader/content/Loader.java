// Stands in for AndroidX Loader: loads one piece of data for a LoaderManager.
package androidx.loader.content;

import android.content.Context;

public abstract class Loader<D> {
    public final Context mContext;

    public Loader(Context context) {
        mContext = context.getApplicationContext();
    }

    public abstract D loadInBackground();
}
