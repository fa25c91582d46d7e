/*
 * Stand-in for the catalogue server that the app loads over HTTP (remote-config values, video and
 * particle catalogues with their token endpoints, the song list, the app list and the media files).
 * That server cannot be had, so this small replacement serves the same JSON shapes from the files
 * in stubs/catalogue/data/ on this machine. Used by the tests (start / stop in-process) and by the
 * start command (main).
 */
package catalogue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CatalogueServer {
    // Endpoint paths handed out by remote-config. The app's Retrofit calls are @POST(" ") on these
    // as base URLs, so each path is matched as a prefix.
    static final String VIDEO_TOKEN = "api/video/token/";
    static final String VIDEO_CAT = "api/video/categories/";
    static final String VIDEO_DATA = "api/video/data/";
    static final String PARTICLE_TOKEN = "api/particle/token/";
    static final String PARTICLE_CAT = "api/particle/categories/";
    static final String PARTICLE_DATA = "api/particle/data/";
    static final String SONGS = "api/songs/";
    static final int RECORDS_PER_PAGE = 4;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** When true every request answers 500. */
    public volatile boolean refuse;

    private final HttpServer server;
    private final String baseUrl;
    private final File mediaDir;
    private final Set<String> videoTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> particleTokens = ConcurrentHashMap.newKeySet();
    private final JsonObject remoteConfig;
    private final JsonArray categories, videos, particleCategories, particles, songs, apps;

    private CatalogueServer(int port, File dataDir) throws IOException {
        remoteConfig = load(dataDir, "remote-config.json").getAsJsonObject();
        categories = load(dataDir, "categories.json").getAsJsonArray();
        videos = load(dataDir, "videos.json").getAsJsonArray();
        particleCategories = load(dataDir, "particle-categories.json").getAsJsonArray();
        particles = load(dataDir, "particles.json").getAsJsonArray();
        songs = load(dataDir, "songs.json").getAsJsonArray();
        apps = load(dataDir, "apps.json").getAsJsonArray();
        mediaDir = new File(dataDir, "media");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Starts serving the files of dataDir on port (0 = any free port). */
    public static CatalogueServer start(int port, File dataDir) throws IOException {
        CatalogueServer s = new CatalogueServer(port, dataDir);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: [port, default 8321] [data dir, default stubs/catalogue/data]. Serves until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8321;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/catalogue/data");
        System.out.println(start(port, dataDir).baseUrl());
    }

    private static JsonElement load(File dataDir, String name) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath().substring(1);
            Set<String> tokens = path.startsWith(VIDEO_CAT) || path.startsWith(VIDEO_DATA) ? videoTokens
                    : path.startsWith(PARTICLE_CAT) || path.startsWith(PARTICLE_DATA) ? particleTokens : null;
            if (refuse) {
                send(ex, 500, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
            } else if (tokens != null && !authorized(ex, tokens)) {
                send(ex, 401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("remote-config")) {
                JsonObject o = remoteConfig.deepCopy();
                o.addProperty("video_token", baseUrl + VIDEO_TOKEN);
                o.addProperty("video_cat", baseUrl + VIDEO_CAT);
                o.addProperty("video_data", baseUrl + VIDEO_DATA);
                o.addProperty("particle_token", baseUrl + PARTICLE_TOKEN);
                o.addProperty("particle_cat", baseUrl + PARTICLE_CAT);
                o.addProperty("particle_data", baseUrl + PARTICLE_DATA);
                o.addProperty("SongApi", baseUrl + SONGS);
                sendJson(ex, o);
            } else if (path.startsWith(VIDEO_TOKEN)) {
                sendJson(ex, token(videoTokens));
            } else if (path.startsWith(PARTICLE_TOKEN)) {
                sendJson(ex, token(particleTokens));
            } else if (path.startsWith(VIDEO_CAT)) {
                sendJson(ex, wrap("Data", categories));
            } else if (path.startsWith(VIDEO_DATA)) {
                sendJson(ex, videoPage(intHeader(ex, "currentpage", 1), intHeader(ex, "indexnumber", 0)));
            } else if (path.startsWith(PARTICLE_CAT)) {
                JsonObject o = wrap("Data", particleCategories);
                o.addProperty("Status", 1);
                o.addProperty("Total Category", particleCategories.size());
                sendJson(ex, o);
            } else if (path.startsWith(PARTICLE_DATA)) {
                // Not paged: the app asks for page 0 and keeps every item it gets.
                sendJson(ex, wrap("Data", byKey(particles, "ParticleCategoryID", intHeader(ex, "indexnumber", 0))));
            } else if (path.startsWith(SONGS)) {
                sendJson(ex, wrap("Data", songs));
            } else if (path.equals("console/api/api.php")) {
                // The form field account_name is not looked at: every account gets the same list.
                sendJson(ex, wrap("data", apps));
            } else if (path.startsWith("media/") && path.indexOf('/', 6) < 0 && !path.contains("..")
                    && new File(mediaDir, path.substring(6)).isFile()) {
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
                send(ex, 200, type, Files.readAllBytes(new File(mediaDir, path.substring(6)).toPath()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static JsonObject token(Set<String> issued) {
        String token = UUID.randomUUID().toString();
        issued.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("Token", token);
        return o;
    }

    private static boolean authorized(HttpExchange ex, Set<String> issued) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") && issued.contains(auth.substring(7));
    }

    /** Pages are counted from 1; a page past the end has an empty Data list. */
    private JsonObject videoPage(int page, int indexNumber) {
        JsonArray all = byKey(videos, "CategoryID", indexNumber);
        JsonArray data = new JsonArray();
        for (int i = Math.max(page - 1, 0) * RECORDS_PER_PAGE; i < Math.min(page * RECORDS_PER_PAGE, all.size()); i++) {
            data.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        o.addProperty("Total Records", all.size());
        o.addProperty("Records/Page", RECORDS_PER_PAGE);
        o.addProperty("Total Pages", (all.size() + RECORDS_PER_PAGE - 1) / RECORDS_PER_PAGE);
        o.addProperty("Current Page", page);
        o.add("Data", data);
        return o;
    }

    /** Items whose key equals value; value 0 means all items. */
    private static JsonArray byKey(JsonArray items, String key, int value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (value == 0 || e.getAsJsonObject().get(key).getAsInt() == value) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject wrap(String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add(key, items);
        return o;
    }

    private static int intHeader(HttpExchange ex, String name, int fallback) {
        try {
            return Integer.parseInt(ex.getRequestHeaders().getFirst(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Copy of e with every string starting "media/" made absolute with the base URL. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), absolute(en.getValue()));
            }
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media/")) {
            return new JsonPrimitive(baseUrl + e.getAsString());
        }
        return e;
    }

    private void sendJson(HttpExchange ex, JsonElement e) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(absolute(e)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
