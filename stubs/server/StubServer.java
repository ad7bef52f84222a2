// Stand-in for the app's policy/content server (ApiConfig.baseUrl): the policy API, its pages and the content files the bundled data names.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves on 127.0.0.1, everything under /m/ (the app's base address ends with /m/):
 * POST /m/api/getPolicyInfo (form fields umengid, channelId) answers {code, obj:{pageUrl}} or
 * {code, msg}; GET /m/pages/&lt;f&gt; from pages/, GET /m/files/&lt;path&gt; from files/.
 * Run: java stubs/server/StubServer.java &lt;port&gt; [root], root defaulting to stubs/server;
 * tests call start(port) (port 0 picks a free one) and stop the returned server.
 */
public class StubServer {

    public static final String POLICY = "desktop.pet.wallpaper";
    public static final String USER_RULE = "desktop.pet.wallpaper.UserRule";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        HttpServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
    }

    public static HttpServer start(int port) throws IOException {
        return start(port, Paths.get("stubs", "server"));
    }

    public static HttpServer start(int port, Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/m/api/getPolicyInfo", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) form(query).forEach(form::putIfAbsent);
            send(ex, 200, "application/json;charset=utf-8",
                    policy(root, form.get("umengid"), form.get("channelId")).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/m/pages/", ex -> file(ex, root, "pages"));
        server.createContext("/m/files/", ex -> file(ex, root, "files"));
        server.start();
        return server;
    }

    /**
     * The policy API's answer: the policy page (the channel's own page where pages/ has one), the
     * user agreement, 404 for an unknown umengid, 400 without one.
     */
    static String policy(Path root, String umengid, String channelId) {
        if (umengid == null || umengid.isEmpty()) return "{\"code\":400,\"msg\":\"umengid missing\"}";
        String page;
        if (POLICY.equals(umengid)) {
            String own = "pages/privacy_policy_" + channelId + ".html";
            page = channelId != null && channelId.matches("[A-Za-z0-9]+") && Files.isRegularFile(root.resolve(own))
                    ? own : "pages/privacy_policy.html";
        } else if (USER_RULE.equals(umengid)) {
            page = "pages/user_agreement.html";
        } else {
            return "{\"code\":404,\"msg\":\"unknown umengid\"}";
        }
        return "{\"code\":200,\"msg\":\"ok\",\"obj\":{\"pageUrl\":\"" + page + "\"}}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * GET or HEAD of a file: the path after /m/&lt;dir&gt;/, kept inside root/&lt;dir&gt;.
     */
    private static void file(HttpExchange ex, Path root, String dir) throws IOException {
        String method = ex.getRequestMethod();
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            send(ex, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path base = root.resolve(dir).toAbsolutePath().normalize();
        Path path = base.resolve(ex.getRequestURI().getPath().substring(dir.length() + 4)).normalize();
        if (!path.startsWith(base) || !Files.isRegularFile(path)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.getFileName().toString();
        String type = name.endsWith(".html") ? "text/html;charset=utf-8" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".gif") ? "image/gif" : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(path));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }
}
