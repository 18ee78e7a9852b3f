/*
 * Opens the http or https address carried in the launching intent's data in a WebView. When the
 * connectivity check fails, it instead shows the disconnected message centered and finishes
 * without setting a layout.
 */
package com.bravovel.learningway.ChatGroup;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.ConnectionProbe;

import com.bravovel.learningway.R;

public class MywebViewReceiveActivity extends AppCompatActivity  {
    public ConnectionProbe connectivity = new ConnectionProbe();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isConnected=connectivity.checkConnection(getBaseContext());
        String disconnectedMessage = getString(R.string.DisConnected);
        if (!isConnected){
            Toast t =  Toast.makeText(this, disconnectedMessage, Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER,0,0);
            t.show();
            finish();
        }
        else{
            setContentView(R.layout.my_webview);
            WebView view = findViewById(R.id.my_web_v1);
            try {
                Uri data = getIntent().getData();
                // Any other scheme, or no data at all, leaves the WebView blank; exceptions from
                // the load are dropped by the empty catch.
                if (data != null && isWebScheme(data.getScheme())) {
                    view.loadUrl(getIntent().getDataString());
                }
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * Matching ignores case, so HTTPS passes; a null scheme returns false because
     * equalsIgnoreCase(null) is false.
     */
    private static boolean isWebScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
