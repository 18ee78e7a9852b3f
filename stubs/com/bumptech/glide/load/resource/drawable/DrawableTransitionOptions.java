// Stands in for Glide's DrawableTransitionOptions: a cross-fade of the given length in milliseconds.
package com.bumptech.glide.load.resource.drawable;

public class DrawableTransitionOptions {
    public final int duration;

    DrawableTransitionOptions(int duration) {
        this.duration = duration;
    }

    public static DrawableTransitionOptions withCrossFade(int duration) {
        return new DrawableTransitionOptions(duration);
    }
}
