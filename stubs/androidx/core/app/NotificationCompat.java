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
        /** holds the small icon and the flags */
        public final Notification mNotification = new Notification();
        public PendingIntent mContentIntent;
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public Uri mSound;
        public Bitmap mLargeIcon;

        public Builder(Context context, String channelId) {
            mContext = context;
            mChannelId = channelId;
        }

        public Builder setSmallIcon(int icon) {
            mNotification.icon = icon;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mContentTitle = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mContentText = text;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            mNotification.flags = autoCancel ? mNotification.flags | Notification.FLAG_AUTO_CANCEL
                    : mNotification.flags & ~Notification.FLAG_AUTO_CANCEL;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mContentIntent = intent;
            return this;
        }

        public Builder setSound(Uri sound) {
            mSound = sound;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            mLargeIcon = icon;
            return this;
        }

        public Notification build() {
            // Uses the framework Builder that takes a channel id, which needs API 26; the library
            // also builds notifications on older platforms.
            Notification.Builder builder = new Notification.Builder(mContext, mChannelId)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setContentIntent(mContentIntent)
                    .setLargeIcon(mLargeIcon);
            if (mNotification.icon != 0) {
                builder.setSmallIcon(mNotification.icon);
            }
            if (mSound != null) {
                builder.setSound(mSound);
            }
            Notification notification = builder.build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }
}
