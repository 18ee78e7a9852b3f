// Stands in for AndroidX CursorLoader: queries the ContentResolver and gives back the Cursor.
package androidx.loader.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Unlike AndroidX, no content observer is registered, so data changes never trigger a reload.
 */
public class CursorLoader extends Loader<Cursor> {
    public final Uri mUri;
    public final String[] mProjection;
    public final String mSelection;
    public final String[] mSelectionArgs;
    public final String mSortOrder;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context);
        mUri = uri;
        mProjection = projection;
        mSelection = selection;
        mSelectionArgs = selectionArgs;
        mSortOrder = sortOrder;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = mContext.getContentResolver().query(mUri, mProjection, mSelection, mSelectionArgs, mSortOrder);
        if (cursor != null) {
            cursor.getCount();
        }
        return cursor;
    }
}
