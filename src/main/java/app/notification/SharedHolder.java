package app.notification;

import m.w;

public class SharedHolder {
    /**
     * Process-wide static slot. Every reader sees the last value assigned.
     */
    public static w instance;

}
