// Stands in for Glide's entry point: with(context) gives the RequestManager that starts image loads.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
