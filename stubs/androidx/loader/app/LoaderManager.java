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
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader loader, Object data);

        void onLoaderReset(Loader loader);
    }

    public static synchronized LoaderManager getInstance(Object owner) {
        LoaderManager manager = sManagers.get(owner);
        if (manager == null) {
            manager = new LoaderManager();
            sManagers.put(owner, manager);
        }
        return manager;
    }

    /** Reuses the loader with this id if there is one, else creates it; then loads and delivers the result. */
    public Loader initLoader(int id, Bundle args, LoaderCallbacks callbacks) {
        Loader loader = mLoaders.get(id);
        if (loader == null) {
            loader = callbacks.onCreateLoader(id, args);
            mLoaders.put(id, loader);
        }
        callbacks.onLoadFinished(loader, loader.loadInBackground());
        return loader;
    }
}
