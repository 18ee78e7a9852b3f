package app.chats;

import app.notification.NotificationBuilder;

import m.c0.Body;
import m.c0.Headers;
import m.c0.o;

/**
 * Each call sends the notification body to the relative path fcm/send with these two fixed
 * headers.
 */
public interface FcmApi {
    @Headers(
            {"Content-Type:application/json",
                    "Authorization:key=YOUR_FCM_SERVER_KEY"})

    @o("fcm/send")
    m.Call<?> sendNotification(@Body NotificationBuilder body);

}
