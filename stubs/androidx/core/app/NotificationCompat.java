// Stands in for AndroidX NotificationCompat: its Builder collects a notification's parts and builds a framework Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {
    public static class Builder {
        public final Context mContext;
        public final String mChannelId;
        /** mNotification: holds the small icon and the flags */
        public final Notification u = new Notification();
        /** mContentIntent */
        public PendingIntent g;
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public Uri mSound;
        public Bitmap mLargeIcon;

        public Builder(Context context, String channelId) {
            mContext = context;
            mChannelId = channelId;
        }

        /** setContentTitle */
        public Builder d(CharSequence title) {
            mContentTitle = title;
            return this;
        }

        /** setContentText */
        public Builder c(CharSequence text) {
            mContentText = text;
            return this;
        }

        /** setFlag */
        public void e(int mask, boolean value) {
            u.flags = value ? u.flags | mask : u.flags & ~mask;
        }

        /** setSound */
        public Builder g(Uri sound) {
            mSound = sound;
            return this;
        }

        /** setLargeIcon */
        public Builder f(Bitmap icon) {
            mLargeIcon = icon;
            return this;
        }

        /** build */
        public Notification a() {
            Notification.Builder builder = new Notification.Builder(mContext, mChannelId)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setContentIntent(g)
                    .setLargeIcon(mLargeIcon);
            if (u.icon != 0) {
                builder.setSmallIcon(u.icon);
            }
            if (mSound != null) {
                builder.setSound(mSound);
            }
            Notification notification = builder.build();
            notification.flags |= u.flags;
            return notification;
        }
    }
}
