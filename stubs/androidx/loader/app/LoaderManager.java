// Stands in for AndroidX LoaderManager: creates an owner's loader through its callbacks and hands the loaded data back to them.
package androidx.loader.app;

import android.os.Bundle;

import androidx.loader.content.Loader;

import java.util.HashMap;
import java.util.WeakHashMap;

public class LoaderManager {
    public static final WeakHashMap<Object, LoaderManager> sManagers = new WeakHashMap<>();
    public final HashMap<Integer, Loader> mLoaders = new HashMap<>();

    public interface LoaderCallbacks<D> {
        /** onCreateLoader */
        Loader<D> o(int id, Bundle args);

        /** onLoadFinished */
        void m(Loader loader, Object data);

        /** onLoaderReset */
        void r(Loader loader);
    }

    /** getInstance */
    public static synchronized LoaderManager b(Object owner) {
        LoaderManager manager = sManagers.get(owner);
        if (manager == null) {
            manager = new LoaderManager();
            sManagers.put(owner, manager);
        }
        return manager;
    }

    /** initLoader: reuses the loader with this id if there is one, else creates it; then loads and delivers the result. */
    public Loader c(int id, Bundle args, LoaderCallbacks callbacks) {
        Loader loader = mLoaders.get(id);
        if (loader == null) {
            loader = callbacks.o(id, args);
            mLoaders.put(id, loader);
        }
        callbacks.m(loader, loader.loadInBackground());
        return loader;
    }
}
