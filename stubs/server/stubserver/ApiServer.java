// Stand-in for the app's API server: serves /config, /connection, /report and /ftoken on
// 127.0.0.1 with answers encrypted the way the stand-in core (libv2ray.Libv2ray.decrypt) reads them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    /** Same stand-in passphrase and secret as the stand-in core (libv2ray.Libv2ray). */
    private static final String PASSPHRASE = "stand-in passphrase";
    private static final String SECRET = "stand-in secret";
    private static final SecureRandom RANDOM = new SecureRandom();

    private record Handout(String uid, int serverId) {}

    private final int requestedPort;
    private final Path dataDir;
    private final Map<String, Handout> handouts = new ConcurrentHashMap<>();
    private final Map<String, Set<Integer>> failed = new ConcurrentHashMap<>();
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public ApiServer(int port, Path dataDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/config", ex -> handle(ex, this::config));
        server.createContext("/connection", ex -> handle(ex, this::connection));
        server.createContext("/report", ex -> handle(ex, this::report));
        server.createContext("/ftoken", ex -> handle(ex, this::ftoken));
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
        executor = null;
    }

    public int port() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    public List<String> tokens() {
        return List.copyOf(tokens);
    }

    public List<String> reports() {
        return List.copyOf(reports);
    }

    // ---- handlers ----

    private record Reply(int status, String body) {}

    private interface Handler {
        Reply apply(HttpExchange ex) throws IOException;
    }

    private static void handle(HttpExchange ex, Handler h) throws IOException {
        Reply reply;
        try {
            reply = h.apply(ex);
        } catch (RuntimeException e) {
            reply = new Reply(500, "{\"error\": \"internal\"}");
        }
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply config(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) return new Reply(405, "");
        Map<String, String> q = query(ex);
        String uid = q.get("uid");
        if (uid == null || uid.isEmpty()) return new Reply(400, "{\"error\": \"uid missing\"}");
        if (!validValue(q.get("value"))) return new Reply(403, "{\"error\": \"forbidden\"}");
        String json = Files.readString(dataDir.resolve("app_config.json"), StandardCharsets.UTF_8);
        return new Reply(200, encrypt(json));
    }

    private Reply connection(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) return new Reply(405, "");
        Map<String, String> q = query(ex);
        String uid = q.get("uid");
        if (uid == null || uid.isEmpty()) return new Reply(400, "{\"error\": \"uid missing\"}");
        if (!validValue(q.get("value"))) return new Reply(403, "{\"error\": \"forbidden\"}");
        JsonArray servers = JsonParser.parseString(
                Files.readString(dataDir.resolve("servers.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        Set<Integer> failedForUid = failed.getOrDefault(uid, Set.of());
        for (JsonElement e : servers) {
            JsonObject s = e.getAsJsonObject();
            int id = s.get("id").getAsInt();
            if (failedForUid.contains(id)) continue;
            String handoutId = UUID.randomUUID().toString();
            handouts.put(handoutId, new Handout(uid, id));
            JsonObject conn = new JsonObject();
            conn.addProperty("id", id);
            conn.addProperty("link", s.get("link").getAsString());
            conn.addProperty("name", s.get("name").getAsString());
            JsonObject body = new JsonObject();
            body.add("connection", conn);
            body.addProperty("id", handoutId);
            return new Reply(200, encrypt(body.toString()));
        }
        return new Reply(503, "{\"error\": \"no server left\"}");
    }

    private Reply report(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) return new Reply(405, "");
        String id = jsonField(ex, "info_id");
        Handout h = id == null ? null : handouts.get(id);
        if (h == null) return new Reply(404, "{\"success\": false}");
        failed.computeIfAbsent(h.uid(), k -> ConcurrentHashMap.newKeySet()).add(h.serverId());
        reports.add(id);
        return new Reply(200, "{\"success\": true}");
    }

    private Reply ftoken(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) return new Reply(405, "");
        String token = jsonField(ex, "token");
        if (token == null || token.isEmpty()) return new Reply(400, "{\"success\": false}");
        tokens.add(token);
        return new Reply(200, "{\"success\": true}");
    }

    // ---- helpers ----

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A string field of the JSON request body, or null when absent or not JSON. */
    private static String jsonField(HttpExchange ex, String name) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) return null;
            JsonElement v = root.getAsJsonObject().get(name);
            return v == null || v.isJsonNull() ? null : v.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Checks "<unixSeconds>:<hex HMAC-SHA256(SECRET, unixSeconds)>". No freshness window: the app
     * builds its connection call once and sends clones of it for as long as the screen is open.
     */
    static boolean validValue(String value) {
        if (value == null) return false;
        int colon = value.indexOf(':');
        if (colon <= 0) return false;
        String ts = value.substring(0, colon);
        byte[] expected = hex(hmac(ts)).getBytes(StandardCharsets.US_ASCII);
        byte[] given = value.substring(colon + 1).getBytes(StandardCharsets.US_ASCII);
        return MessageDigest.isEqual(expected, given);
    }

    private static byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /** Base64(random IV(16) + AES/CBC/PKCS5Padding ciphertext), key = first 16 bytes of SHA-256(PASSPHRASE). */
    public static String encrypt(String plain) {
        try {
            byte[] key = Arrays.copyOf(
                    MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes(StandardCharsets.UTF_8)), 16);
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] ct = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + ct.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(ct, 0, all, iv.length, ct.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Args: [port] [dataDir]; defaults 8765 and stubs/server/data. Prints the encrypted link_data. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        ApiServer api = new ApiServer(port, data);
        api.start();
        System.out.println("serving on http://127.0.0.1:" + api.port() + "/ from " + data.toAbsolutePath());
        System.out.println("link_data: " + encrypt("[\"http://127.0.0.1:" + api.port() + "/\"]"));
    }
}
