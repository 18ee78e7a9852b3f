/*
 * Retrofit interface with one call: a JSON POST to the relative path fcm/send carrying a
 * NotificationBuilder body and a fixed authorization header.
 */
package app.chats;

import app.notification.NotificationBuilder;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FcmApi {
    @Headers(
            {"Content-Type:application/json",
                    "Authorization:key=YOUR_FCM_SERVER_KEY"})

    @POST("fcm/send")
    retrofit2.Call<Object> sendNotification(@Body NotificationBuilder body);

}
