/*
 * Shows the device's images and videos as a three-column thumbnail grid, newest first, and opens a
 * tapped item in a full-screen image or video screen. onCreate builds the grid and its
 * MediaAdapter, then either starts the loader at once or first asks for storage read permission; a
 * granted permission result starts the same loader. The CursorLoader queries MediaStore, and the
 * finished cursor goes to the adapter through swapCursor, which gets null on reset. The adapter
 * reports taps through MediaSelectListener, and the chosen item's Uri travels to the next screen
 * as the intent's data.
 */
package com.bravovel.learningway.MyUi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.learningway.R;

import app.media.MediaAdapter;

public class MediaThumbMainActivity extends AppCompatActivity
        implements androidx.loader.app.LoaderManager.LoaderCallbacks, MediaAdapter.MediaSelectListener {


    public RecyclerView thumbnailRecyclerView;
    public MediaAdapter thumbnailAdapter;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_thumb_main);

        thumbnailRecyclerView = (RecyclerView)findViewById(R.id.thumbnailRecyclerView);

        //Grid with 3 columns
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        thumbnailRecyclerView.setLayoutManager(layoutManager);

        // The activity is passed as the adapter's MediaSelectListener, so taps come back to
        // onImageSelected and onVideoSelected.
        thumbnailAdapter = new MediaAdapter(this);
        thumbnailRecyclerView.setAdapter(thumbnailAdapter);

        // The runtime check only runs from API 23 (M); below that, or when the permission is
        // already held, the loader starts straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && androidx.core.content.ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("devlog", "per1");
            // Should we show an explanation
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "App needs to view thumbnails", Toast.LENGTH_LONG).show();
            }
            // Request code 1 must match the case in onRequestPermissionsResult, which is the only
            // place the loader starts after this branch.
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            // Loader id 0 with no arguments; onCreateLoader uses neither.
            androidx.loader.app.LoaderManager.getInstance(this)
                    .initLoader(0, null, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                {
                    // An empty grantResults means the request was cancelled; on denial or cancel
                    // nothing is loaded and the grid stays empty.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        androidx.loader.app.LoaderManager.getInstance(this)
                                .initLoader(0, null, this);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void showCursor(Cursor data) {
        thumbnailAdapter.swapCursor(data);
    }

    @Override
    public void onImageSelected(Uri imageUri) {
        Intent imageIntent = new Intent(this, FullScreenImageActivity.class);
        imageIntent.setData(imageUri);
        startActivity(imageIntent);
    }

    @Override
    public void onVideoSelected(Uri videoUri) {
        Intent videoIntent = new Intent(this, VideoPlayActivity.class);
        videoIntent.setData(videoUri);
        startActivity(videoIntent);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
        // The raw Loader type hands data over as Object, so it is cast back to the Cursor that
        // onCreateLoader's CursorLoader produces.
        showCursor((Cursor) data);
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // _ID, DATE_ADDED, DATA and MEDIA_TYPE are the only columns the adapter can read from the
        // cursor.
        String[] mediaProjection = {MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE
        };

        // Builds "media_type=<image> OR media_type=<video>", so audio and other files in the
        // external Files table are left out.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        // DATE_ADDED with DESC puts the newest media first, at the top of the grid.
        return new androidx.loader.content.CursorLoader(
                this,
                MediaStore.Files.getContentUri("external"),
                mediaProjection,
                selection,
                null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        );
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader loader) {
        // With null the adapter is left holding no cursor once the loader's data is reset.
        thumbnailAdapter.swapCursor(null);
    }
}
