// Stand-in for the online score board: an HTTP server on loopback that keeps submitted scores and answers score queries.
package scoreboard;

import com.android.volley.toolbox.HurlStack;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the app's four score requests:
 * <ul>
 * <li>{@code POST /api/SubmitScore/<board>}: keeps the JSON body as the record of its userId (200);
 * <li>{@code GET /api/GetScores/<board>?userId=U&recordsAround=0}: U's own record, or [];
 * <li>{@code GET /api/GetScores/<board>?userId=U&recordsAround=N}: the board by score, ranks
 * r-N..r+N around U's rank r, or the top N while U has none;
 * <li>the same with {@code &countryCode=cc}: the board of that country only, ranked within it.
 * </ul>
 * The app reaches it through {@link #REWRITER}, which sends the code's fixed score hosts to the
 * base URL in the system property {@code score.server} (default http://127.0.0.1:8080) and
 * blocks every other URL.
 */
public final class ScoreServer {

    /** Rewrites the code's score hosts to the score.server base; other URLs are blocked (null). */
    public static final HurlStack.UrlRewriter REWRITER = url -> {
        String base = System.getProperty("score.server", "http://127.0.0.1:8080");
        for (String host : new String[] {"https://scores.example", "https://leaderboard-api.example"}) {
            if (url.startsWith(host + "/")) {
                return base + url.substring(host.length());
            }
        }
        return null;
    };

    private static HttpServer server;
    /** Records by board, then by userId, in the order first submitted. */
    private static final Map<String, Map<String, JSONObject>> boards = new HashMap<>();

    private ScoreServer() {
    }

    /**
     * Starts the server on 127.0.0.1 at the given port (0: any free one) with an empty board, and
     * points the app at it (sets score.server). Returns its base URL.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", ScoreServer::handle);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("score.server", base);
        return base;
    }

    /** Stops the server and forgets its scores. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        boards.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> query = query(exchange.getRequestURI().getQuery());
        int status = 200;
        String body;
        try {
            if (path.length == 4 && path[2].equals("SubmitScore") && exchange.getRequestMethod().equals("POST")) {
                submit(path[3], new JSONObject(read(exchange.getRequestBody())));
                body = "{}";
            } else if (path.length == 4 && path[2].equals("GetScores") && query.containsKey("userId")) {
                String around = query.get("recordsAround");
                body = scores(path[3], query.get("userId"), around == null ? 0 : Integer.parseInt(around),
                        query.get("countryCode")).toString();
            } else {
                status = 404;
                body = "{}";
            }
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized void submit(String board, JSONObject record) throws JSONException {
        String userId = record.getString("userId");
        boards.computeIfAbsent(board, name -> new HashMap<>()).put(userId, record);
    }

    private static synchronized JSONArray scores(String board, String userId, int around, String country)
            throws JSONException {
        List<JSONObject> ranked = new ArrayList<>();
        for (JSONObject record : boards.getOrDefault(board, new HashMap<>()).values()) {
            if (country == null || country.equalsIgnoreCase(record.optString("countryCode"))) {
                ranked.add(record);
            }
        }
        // Higher score first; equal scores by userId, so the order stays the same between calls.
        ranked.sort((x, y) -> x.optLong("score") != y.optLong("score")
                ? Long.compare(y.optLong("score"), x.optLong("score"))
                : x.optString("userId").compareTo(y.optString("userId")));
        int own = -1;
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).optString("userId").equals(userId)) {
                own = i;
            }
        }
        JSONArray result = new JSONArray();
        if (around == 0) {
            if (own >= 0) {
                result.put(new JSONObject(ranked.get(own).toString()).put("rank", own + 1));
            }
            return result;
        }
        int from = own < 0 ? 0 : Math.max(0, own - around);
        int to = Math.min(ranked.size() - 1, own < 0 ? around - 1 : own + around);
        for (int i = from; i <= to; i++) {
            result.put(new JSONObject(ranked.get(i).toString()).put("rank", i + 1));
        }
        return result;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return values;
    }
}
