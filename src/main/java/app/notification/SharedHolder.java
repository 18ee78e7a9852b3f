/*
 * Keeps one process-wide Retrofit instance, which stays null until some caller assigns it.
 */
package app.notification;

import retrofit2.Retrofit;

public class SharedHolder {
    public static Retrofit retrofit;

}
