// Stands in for Glide's RequestBuilder: decodes a file path, file Uri or content Uri into the ImageView, else shows the placeholder.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.InputStream;

public class RequestBuilder {
    public final Context mContext;
    public final Object mModel;
    public int mPlaceholderId;
    public boolean mCenterCrop;
    public int mOverrideWidth;
    public int mOverrideHeight;
    public DrawableTransitionOptions mTransition;

    public RequestBuilder(Context context, Object model) {
        mContext = context;
        mModel = model;
    }

    public RequestBuilder placeholder(int resourceId) {
        mPlaceholderId = resourceId;
        return this;
    }

    public RequestBuilder centerCrop() {
        mCenterCrop = true;
        return this;
    }

    /** Nothing animates here, so there is no animation to leave out. */
    public RequestBuilder dontAnimate() {
        return this;
    }

    public RequestBuilder override(int width, int height) {
        mOverrideWidth = width;
        mOverrideHeight = height;
        return this;
    }

    public RequestBuilder transition(DrawableTransitionOptions options) {
        mTransition = options;
        return this;
    }

    /**
     * Decodes on the calling thread and sets the image before returning, where Glide loads in the
     * background and sets it later.
     */
    public void into(ImageView view) {
        Bitmap bitmap = decode();
        if (bitmap != null) {
            // Only the view's scale type changes here; Glide's centerCrop crops the bitmap itself.
            if (mCenterCrop) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (mTransition != null) {
                android.graphics.drawable.TransitionDrawable fade = new android.graphics.drawable.TransitionDrawable(new android.graphics.drawable.Drawable[]{
                        new android.graphics.drawable.ColorDrawable(0), new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap)});
                view.setImageDrawable(fade);
                fade.startTransition(mTransition.duration);
            } else {
                view.setImageBitmap(bitmap);
            }
        } else if (mPlaceholderId != 0) {
            view.setImageResource(mPlaceholderId);
        } else {
            view.setImageDrawable(null);
        }
    }

    /** Decodes a local file or a file/content/resource Uri; web addresses and failures give null. */
    public Bitmap decode() {
        Uri uri = mModel instanceof Uri ? (Uri) mModel : null;
        if (mModel instanceof String && !((String) mModel).isEmpty()) {
            uri = Uri.parse((String) mModel);
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new java.io.File((String) mModel));
            }
        }
        // Web addresses give null here and fall back to the placeholder, unlike Glide, which
        // fetches them.
        if (uri == null || "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return null;
        }
        Bitmap bitmap;
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
        if (bitmap != null && mOverrideWidth > 0 && mOverrideHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, mOverrideWidth, mOverrideHeight, true);
        }
        return bitmap;
    }
}
