package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the joke API server that the app calls (route.showapi.com), which can't be had
 * here. It serves the entries of data.json in its folder, in the response shapes the app reads,
 * and the files of media/ under /media/. The app's fixed host name reaches it through a hosts
 * file that points that name at 127.0.0.1 (stubs/hosts, see the README).
 * <ul>
 * <li>/255-1?type=&amp;page=: the "255-1" entries of that type (all for an empty type), PAGE_SIZE a
 * page, as pagebean.contentlist;</li>
 * <li>/197-1?num=: the first num (at most 10) "197-1" entries, keyed "0" to "9";</li>
 * <li>/107-32 and /107-33?page=: that route's entries, PAGE_SIZE a page, as list.</li>
 * </ul>
 * Errors come in the same JSON envelope: 404 for an unknown route, 500 where the data lacks the
 * route's entries.
 */
public class ApiServer {
    public static final int PAGE_SIZE = 5;

    private final File mFolder;
    private final JsonObject mData;
    private final HttpServer mServer;

    public ApiServer(File folder, int port) throws IOException {
        mFolder = folder;
        mData = JsonParser.parseString(new String(Files.readAllBytes(new File(folder, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Serves the folder given, stubs/apiserver by default, on port 80. */
    public static void main(String[] args) throws IOException {
        new ApiServer(new File(args.length > 0 ? args[0] : "stubs/apiserver"), 80);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/media/")) {
                File file = new File(mFolder, "media/" + new File(path).getName());
                if (!file.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonArray entries = mData.getAsJsonArray(path.substring(1));
            JsonObject body;
            if (path.equals("/255-1")) {
                body = new JsonObject();
                body.add("pagebean", page(entries, query.get("type"), parseInt(query.get("page"), 1)));
            } else if (path.equals("/197-1")) {
                body = new JsonObject();
                int num = Math.min(parseInt(query.get("num"), 10), 10);
                for (int i = 0; i < Math.min(num, entries.size()); i++) {
                    body.add(String.valueOf(i), entries.get(i));
                }
            } else if (path.equals("/107-32") || path.equals("/107-33")) {
                body = new JsonObject();
                body.add("list", page(entries, null, parseInt(query.get("page"), 1)).get("contentlist"));
            } else {
                sendJson(exchange, 404, "no such route", null);
                return;
            }
            body.addProperty("ret_code", 0);
            sendJson(exchange, 200, "", body);
        } catch (RuntimeException e) {
            sendJson(exchange, 500, String.valueOf(e), null);
        }
    }

    /** The API's envelope: a code, an error message and, on success, the body. */
    private static void sendJson(HttpExchange exchange, int status, String error, JsonObject body) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("showapi_res_code", status == 200 ? 0 : -1);
        response.addProperty("showapi_res_error", error);
        response.add("showapi_res_body", body);
        send(exchange, status, "application/json; charset=utf-8", response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject page(JsonArray entries, String type, int page) {
        JsonArray matching = new JsonArray();
        for (JsonElement entry : entries) {
            if (type == null || type.isEmpty() || type.equals(entry.getAsJsonObject().get("type").getAsString())) {
                matching.add(entry);
            }
        }
        JsonArray contentlist = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(page * PAGE_SIZE, matching.size()); i++) {
            contentlist.add(matching.get(i));
        }
        JsonObject pagebean = new JsonObject();
        pagebean.addProperty("allNum", matching.size());
        pagebean.addProperty("allPages", (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        pagebean.addProperty("currentPage", page);
        pagebean.addProperty("maxResult", PAGE_SIZE);
        pagebean.add("contentlist", contentlist);
        return pagebean;
    }

    private static int parseInt(String value, int defValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType != null ? contentType : "application/octet-stream");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
