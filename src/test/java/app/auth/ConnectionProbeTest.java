/*
 * Tests ConnectionProbe.checkConnection against a local HttpServer. The server's address reaches
 * the probe through the connection.probe.url system property, which clearProbeAddress removes
 * after each test so it cannot leak into others.
 */
package app.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionProbeTest {
    HttpServer server;

    /** A local server on the probe's address that answers every request with the given status. */
    void serve(int status) throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("connection.probe.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    boolean probe() {
        return new ConnectionProbe().checkConnection(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearProbeAddress() {
        System.clearProperty("connection.probe.url");
    }

    @Test
    public void onlineOnlyWhenTheProbeAddressAnswersOk() throws Exception {
        // Only a 200 counts as online: 503 fails, 200 passes, and a stopped server fails.
        serve(503);
        assertFalse(probe());
        server.stop(0);
        serve(200);
        assertTrue(probe());
        server.stop(0);
        // Nothing listens on that port any more.
        assertFalse(probe());
    }
}
