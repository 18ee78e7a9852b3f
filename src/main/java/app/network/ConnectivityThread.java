/*
 * Runs a HEAD probe with 10-second timeouts on its own thread and writes the result into the
 * callable's ConnectionState. A 200 reply sets checked directly. A non-200 reply or any exception
 * falls back to checkConnection(), which repeats the probe with 15-second timeouts only if checked
 * is still false.
 */
package app.network;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ConnectivityThread extends Thread {

    public final ConnectivityCallable callable;

    public ConnectivityThread(ConnectivityCallable callable) {
        this.callable = callable;
    }

    @Override
    public void run() {
          ConnectionState state = callable.state;
       URL url;

        try {

            url = new URL(System.getProperty("connection.probe.url", "https://www.google.com"));
            URLConnection connection = url.openConnection();
            Log.e("bvbvbz", "3");
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            httpURLConnection.setRequestMethod("HEAD");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setReadTimeout(10000);
            Log.e("bvbvbz", "6");
            httpURLConnection.setConnectTimeout(10000);
            Log.e("bvbvbz", "7");
            state.connected =
                    (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK);
            httpURLConnection.disconnect();
            Log.e("bvbvbz", "8" +  state.connected);
            // For example, a 404 reply sets connected false here, and the fallback probe then sets
            // checked true, provided checked was still false.
            if (!state.connected){
                Log.e("bvbvbz", "9");
                state.checkConnection();
            }
             else {
                Log.e("bvbvbz", "10");
                state.checked = true;
            }
        } catch (Exception e) {
            Log.e("bvbvbz", "11");
            state.checkConnection();
        }
     }
}
