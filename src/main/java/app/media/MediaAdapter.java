/*
 * Shows media files from a cursor as thumbnails and reports taps to the host activity. Each row's
 * DATA path becomes a content URI through FileProvider, using the package name plus
 * ".fileprovider" as the authority. Glide loads that URI for the thumbnail. A tap resolves the
 * same URI and passes it to the listener according to the row's MEDIA_TYPE. The binding code and
 * the click code share one cursor and move it to the row before every read. Only swapCursor()
 * replaces that cursor.
 */
package app.media;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.learningway.R;

import java.io.File;

public class MediaAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * The constructor fills this by casting the activity, so the activity must implement
     * MediaSelectListener or construction throws ClassCastException.
     */
    public MediaSelectListener listener;

    public interface MediaSelectListener {
        void onImageSelected(Uri uri);
        void onVideoSelected(Uri uri);
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumbnail;

        public MediaViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.mediastoreImageView);

            // add a click listener to handle single clicks
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // handle single clicks
            int position = getAdapterPosition();

            int indexMediaType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
            int indexMediaPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToPosition(position);
            String dataPath = cursor.getString(indexMediaPath);
            final String authority = activity.getPackageName() + ".fileprovider";
            Log.e("zxzxz1",authority+"\n"+dataPath);
            // getUriForFile throws IllegalArgumentException when the path lies outside the
            // directories configured for this provider authority.
            Uri data = FileProvider.getUriForFile(activity, authority, new File(dataPath));

            Log.e("zxzxz2",""+data);

            // Rows whose MEDIA_TYPE is neither image nor video fall through the switch, and no
            // listener method is called.
            switch (cursor.getInt(indexMediaType)) {
                case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                    listener.onImageSelected(data);
                    break;
                case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                    listener.onVideoSelected(data);
                    break;
            }
        }
    }


    /**
     * The adapter owns this cursor, because swapCursor() closes the one it replaces; while it is
     * null, getItemCount() returns 0.
     */
    public Cursor cursor;

    /**
     * Passing the current cursor again does nothing, so it is not closed while still in use.
     * Otherwise the new cursor is installed and the view refreshed before the old one is closed.
     */
    public void swapCursor(Cursor newCursor) {
        Cursor oldCursor;
        if (cursor == newCursor) {
            oldCursor = null;
        } else {
            oldCursor = cursor;
            cursor = newCursor;
            notifyDataSetChanged();
        }
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

  public MediaAdapter(Activity activity) {
        this.activity = activity;
        listener = (MediaSelectListener) activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // get your custom layout
        final View v = inflater.inflate(R.layout.media_image_view, parent, false);

        return new MediaViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return (cursor == null) ? 0 : cursor.getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        int indexMediaPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        cursor.moveToPosition(position);
        final String dataPath = cursor.getString(indexMediaPath);
        final Uri data = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(dataPath));

        // Thumbnails are center-cropped and decoded at 96 by 96 pixels rather than at the file's
        // full size.
        com.bumptech.glide.Glide.with(activity).load(data).centerCrop().override(96, 96).into(mediaHolder.thumbnail);

    }
}
