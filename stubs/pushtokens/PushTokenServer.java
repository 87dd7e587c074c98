// Stand-in for the push-token server LogToken posts to: a small HTTP server on 127.0.0.1 keeping posted tokens in memory.
package pushtokens;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushTokenServer {
    private final HttpServer mServer;
    private final Map<String, Map<String, String>> mTokens = new ConcurrentHashMap<>();

    private PushTokenServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/registertokens", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> fields = parseForm(exchange.getRequestBody());
                String token = fields.get("device_token");
                if (token != null) mTokens.put(token, fields);
                System.out.println("PushTokenServer: posted " + fields);
                byte[] reply = ("{\"success\":" + (token != null ? 1 : 0) + "}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        mServer.start();
    }

    public static PushTokenServer start() throws IOException {
        return start(0);
    }

    // port 0 takes any free port
    public static PushTokenServer start(int port) throws IOException {
        return new PushTokenServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/registertokens";
    }

    public Map<String, Map<String, String>> tokens() {
        return mTokens;
    }

    public void stop() {
        mServer.stop(0);
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }
}
