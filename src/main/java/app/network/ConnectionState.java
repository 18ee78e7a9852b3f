/*
 * Probes reachability with an HTTP HEAD request and records the outcome in two public flags that a
 * ConnectivityThread also writes. checked gates the probe, so after the first attempt, successful
 * or not, later calls do nothing.
 */
package app.network;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ConnectionState {
    public boolean connected;
    public boolean checked;

    public final void checkConnection() {
        if (!checked) {
            try {

                Log.e("bvbvbz", "c1");
                URL url = new URL(System.getProperty("connection.probe.url", "https://www.google.com"));
                Log.e("bvbvbz", "c2");
                URLConnection connection = url.openConnection();
                Log.e("bvbvbz", "c3");
                // This static setter turns off redirect following for every HttpURLConnection
                // created afterwards in the process, so a 301 or 302 reply leaves connected false.
                HttpURLConnection.setFollowRedirects(false);
                Log.e("bvbvbz", "c4");
                HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                Log.e("bvbvbz", "c5");
                httpURLConnection.setRequestMethod("HEAD");
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setReadTimeout(15000);
                Log.e("bvbvbz", "c6");
                httpURLConnection.setConnectTimeout(15000);
                Log.e("bvbvbz", "c7");
                connected =
                        (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK);
                httpURLConnection.disconnect();
                Log.e("bvbvbz", "c8");
                checked = true;

            } catch (Exception e) {
                // Any failure, such as a timeout after 15 seconds, still marks the probe as done,
                // so it is not retried.
                connected = false;
                checked = true;
                Log.e("bvbvbw", "B2catched " + " StateStrings:" + connected + "Exception " + e);
            }

        }

    }
}
