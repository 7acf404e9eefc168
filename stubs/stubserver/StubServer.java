/*
 * Stub server: plays the two remote ends of the app, the market server and the trade server, on
 * this machine. It answers from its own data in stubs/data and from what each request asks:
 *   market  GET /?codes=code|exchange,...&key=&token=  the asked quotes in asked order (403 for a
 *           wrong key or token)
 *   trade   GET /quotes?marketcode=      that market's quote lines
 *           GET /heartbeat?username=&token=  "0" for a signed-in user's token, else "-1019"
 *           GET /logout?username=        ends that user's session
 * A body goes gzipped when the request accepts gzip. start() points the JVM's http proxy at it,
 * so the app's requests to its example hosts arrive here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

public class StubServer {
    private final HttpServer http;
    private final Map<String, JsonElement> quotes = new HashMap<>();
    private final Map<String, String> access = new HashMap<>();
    private final Map<String, List<String>> marketLines = new HashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The headers of the last request, for a caller that checks what its client sent. */
    public volatile Headers lastRequestHeaders;

    private StubServer(String dataDir) throws IOException {
        for (JsonElement quote : JsonParser.parseString(read(dataDir + "/quotes.json")).getAsJsonArray()) {
            quotes.put(quote.getAsJsonObject().get("price_code").getAsString(), quote);
        }
        for (String line : read(dataDir + "/market.txt").split("\n")) {
            String[] f = line.split(" ", 2);
            access.put(f[0], f[1]);
        }
        for (String line : read(dataDir + "/trade.txt").split("\n")) {
            String[] f = line.split(" ", 3);
            if (f[0].equals("session")) {
                sessions.put(f[1], f[2]);
            } else {
                marketLines.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f[1]);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on a free loopback port and sends the JVM's http traffic to it. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer("stubs/data");
        System.setProperty("http.proxyHost", server.http.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastRequestHeaders = exchange.getRequestHeaders();
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        int status = 200;
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/quotes":
                body = String.join("\n", marketLines.getOrDefault(params.get("marketcode"), new ArrayList<>()));
                break;
            case "/heartbeat":
                String token = sessions.get(String.valueOf(params.get("username")));
                body = token != null && token.equals(params.get("token")) ? "0" : "-1019";
                break;
            case "/logout":
                sessions.remove(String.valueOf(params.get("username")));
                body = "0";
                break;
            default:
                if (!access.get("key").equals(params.get("key")) || !access.get("token").equals(params.get("token"))) {
                    status = 403;
                    body = "refused";
                    break;
                }
                JsonArray answer = new JsonArray();
                for (String position : String.valueOf(params.get("codes")).split(",")) {
                    JsonElement quote = quotes.get(position.split("\\|")[0]);
                    if (quote != null) {
                        answer.add(quote);
                    }
                }
                body = answer.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
