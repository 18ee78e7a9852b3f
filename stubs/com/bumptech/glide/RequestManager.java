// Stands in for Glide's RequestManager: starts a request for an image model.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public class RequestManager {
    public final Context mContext;

    public RequestManager(Context context) {
        mContext = context;
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(mContext, uri);
    }

    public RequestBuilder load(String string) {
        return new RequestBuilder(mContext, string);
    }
}
