// Stand-in for Firebase Cloud Messaging's send endpoint (POST fcm/send), which pushes to other
// machines: a local HTTP server on 127.0.0.1 that delivers nothing, keeps each body it is sent and
// answers with the endpoint's success body. Point the app at it with -Dfcm.base.url=<baseUrl>.
package app.fcm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FcmServer {
    public final String baseUrl;
    /** The JSON bodies received, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public FcmServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/fcm/send", this::send);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void send(HttpExchange exchange) throws IOException {
        byte[] reply = new byte[0];
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            long id = received.size();
            reply = ("{\"multicast_id\":" + (1000 + id) + ",\"success\":1,\"failure\":0,\"canonical_ids\":0,"
                    + "\"results\":[{\"message_id\":\"0:" + id + "\"}]}").getBytes(StandardCharsets.UTF_8);
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
