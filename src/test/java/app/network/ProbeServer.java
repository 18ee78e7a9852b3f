package app.network;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

/** Test support: points the app's connection probe at a local server that answers 200, or at a closed port. */
public final class ProbeServer {
    public static final String PROBE = "connection.probe.url";
    static HttpServer server;

    public static void online() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            server.start();
        }
        System.setProperty(PROBE, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The probe waits a bounded number of spins, so one request first keeps a cold start from missing it.
        ((HttpURLConnection) new URL(System.getProperty(PROBE)).openConnection()).getResponseCode();
    }

    /** Nothing listens on port 1, so the probe reports "offline". */
    public static void offline() {
        System.setProperty(PROBE, "http://127.0.0.1:1/");
    }
}
