/*
 * A stand-in for the Evnelio backend and the outside services the app calls, for tests and the
 * local start. The real backend and those services can't be reached here, so this small HTTP
 * server (JDK com.sun.net.httpserver + Gson) answers every call of the app's network code in the
 * shapes the app parses, keeping what the app creates, changes and deletes in memory (Store).
 *
 * The app reaches it through com.evnelio.helper.Constants.serverUrl: with the system property
 * evnelio.server set to this server's base URL, "https://<host>/<path>" becomes
 * "<base>/<host>/<path>", so the first path segment names the host this server stands in for:
 *   www.service.example/api/v2.8/...  the backend (Backend*, token in X-Evnelio-App-Token)
 *   www.service.example/promoq...     the site-root PromoQ calls (BackendPromo)
 *   api.giphy.com, g.tenor.com, api.gfycat.com, s3.amazonaws.com, the OAuth pages and token
 *   endpoints of the networks and shop platforms, cdn.service.example (the files this server
 *   hands out URLs for) and the hosts of the app's own fixed art      (Outside)
 * The AWS Pinpoint/Cognito library of the app calls its own AWS hosts, not this server.
 *
 * Tests: StandIn.start(0) starts it in-process on a free port and returns the base URL;
 * StandIn.store() is what it holds; StandIn.reset() seeds it again; StandIn.stop() ends it.
 * As a process: java standin.StandIn [port] (default 8123). Seeded sign-in: Store.EMAIL /
 * Store.PASSWORD.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandIn {

    static final String SERVICE = "www.service.example";
    static final String API = SERVICE + "/api/v2.8/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static String base;
    private static Store store;
    private static final Router router = new Router();
    /** Requests being answered, and when the last answer was sent (System.nanoTime). */
    private static final AtomicInteger answering = new AtomicInteger();
    private static volatile long lastAnswer;

    static {
        BackendAccount.routes(router);
        BackendPosts.routes(router);
        BackendMedia.routes(router);
        BackendSocial.routes(router);
        BackendPromo.routes(router);
        Outside.routes(router);
        router.finish();
    }

    private StandIn() {
    }

    /** Starts the server on this machine (port 0 = a free one) with fresh seed data; returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(base);
        server.createContext("/", StandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Drops everything the app created and seeds the data again. */
    public static synchronized void reset() {
        store = new Store(base);
    }

    public static String baseUrl() {
        return base;
    }

    public static Store store() {
        return store;
    }

    /** Whether no request is being answered and none was answered in the last millis. */
    public static boolean quietFor(long millis) {
        return answering.get() == 0 && System.nanoTime() - lastAnswer >= millis * 1_000_000L;
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Evnelio stand-in backend at " + url + " (run the app with -Devnelio.server=" + url + ")");
        System.out.println("Sign in with " + Store.EMAIL + " / " + Store.PASSWORD);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        answering.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswer = System.nanoTime();
            answering.decrementAndGet();
        }
    }

    private static void answer(HttpExchange ex) throws IOException {
        Object result;
        try {
            String raw = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            Req q = new Req(ex.getRequestMethod(), raw.startsWith("/") ? raw.substring(1) : raw,
                    query, body, ex.getRequestHeaders(), base);
            Store s = store;
            synchronized (s) {
                result = router.dispatch(q, s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = Raw.text(500, "text/plain", "stand-in error: " + e);
        }
        Raw r = result instanceof Raw ? (Raw) result
                : Raw.text(200, "application/json; charset=utf-8", GSON.toJson(result));
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
        // No connection is kept for another request: the server drops idle ones past its limit (the
        // app's many clients leave theirs open), and an upload sent on a dropped one cannot be retried.
        ex.getResponseHeaders().set("Connection", "close");
        boolean empty = r.data.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(r.status, empty ? -1 : r.data.length);
        if (!empty) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(r.data);
            }
        }
        ex.close();
    }

    /** One request: method, path (host first), path variables, query and form fields, body. */
    public static final class Req {
        public final String method, path, base;
        public final Map<String, String> vars = new HashMap<>(), query, form;
        public final byte[] body;
        public final Headers headers;
        public Store.Account acct;
        public String token;

        Req(String method, String path, String rawQuery, byte[] body, Headers headers, String base) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.headers = headers;
            this.base = base;
            this.query = decodeForm(rawQuery);
            String type = headers.getFirst("Content-Type");
            // A form, or a body without a type that reads as one (HttpURLConnection writes).
            String text = new String(body, StandardCharsets.UTF_8);
            boolean formBody = type != null ? type.startsWith("application/x-www-form-urlencoded")
                    : text.contains("=") && !text.trim().startsWith("{");
            this.form = formBody ? decodeForm(text) : new LinkedHashMap<>();
        }

        /** A path variable, form field or query parameter; "" when absent. */
        public String p(String key) {
            if (vars.containsKey(key)) return vars.get(key);
            if (form.containsKey(key)) return form.get(key);
            return query.getOrDefault(key, "");
        }

        public boolean has(String key) {
            return vars.containsKey(key) || form.containsKey(key) || query.containsKey(key);
        }

        public String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object (the app's @Body calls). */
        public J json() {
            return J.parseObject(text());
        }
    }

    static Map<String, String> decodeForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A reply that is not backend JSON: a status, a type, bytes and headers. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] data;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }

        static Raw text(int status, String type, String text) {
            return new Raw(status, type, text.getBytes(StandardCharsets.UTF_8));
        }

        static Raw json(int status, Object body) {
            return text(status, "application/json; charset=utf-8", GSON.toJson(body));
        }

        static Raw redirect(String location) {
            Raw r = text(302, "text/html; charset=utf-8", "<a href=\"" + location + "\">Continue</a>");
            r.headers.put("Location", location);
            return r;
        }
    }

    interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** Matches "host/segment/{var}/.../**" patterns in the order they were added. */
    static final class Router {
        enum Kind { API, OPEN, WEB, HOST }

        private static final class Route {
            final String method;
            final String[] parts;
            final Kind kind;
            final Handler handler;

            Route(String method, String pattern, Kind kind, Handler handler) {
                this.method = method;
                this.parts = pattern.split("/");
                this.kind = kind;
                this.handler = handler;
            }
        }

        private final List<Route> routes = new ArrayList<>();
        private final List<Route> last = new ArrayList<>();

        /** A backend call that needs the user's token. */
        void api(String method, String path, Handler h) {
            routes.add(new Route(method, API + path, Kind.API, h));
        }

        /** A backend call made before sign-in (app code header only). */
        void open(String method, String path, Handler h) {
            routes.add(new Route(method, API + path, Kind.OPEN, h));
        }

        /** A backend call whose pattern would shadow others; matched after all the rest. */
        void apiLast(String method, String path, Handler h) {
            last.add(new Route(method, API + path, Kind.API, h));
        }

        /** A site-root call with the web token (PromoQ). */
        void web(String method, String path, Handler h) {
            routes.add(new Route(method, SERVICE + "/" + path, Kind.WEB, h));
        }

        /** Any other host; "*" as method matches every method. */
        void host(String method, String hostAndPath, Handler h) {
            routes.add(new Route(method, hostAndPath, Kind.HOST, h));
        }

        void finish() {
            routes.addAll(last);
            last.clear();
        }

        Object dispatch(Req q, Store s) throws Exception {
            String[] segs = q.path.split("/", -1);
            for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            for (Route r : routes) {
                if (!r.method.equals("*") && !r.method.equals(q.method)) continue;
                Map<String, String> vars = match(r.parts, segs);
                if (vars == null) continue;
                q.vars.putAll(vars);
                if (r.kind == Kind.API) {
                    q.token = q.header("X-Evnelio-App-Token");
                    q.acct = s.session(q.token);
                    if (q.acct == null) return Api.fail(401, "Invalid Token");
                    s.tick(q.acct);
                } else if (r.kind == Kind.WEB) {
                    q.token = q.header("x-evnelio-token");
                    q.acct = s.byWebToken(q.token);
                    if (q.acct == null) return J.of("success", false, "message", "Invalid Token");
                    s.tick(q.acct);
                }
                return r.handler.handle(q);
            }
            return Raw.json(404, J.of("error", "no such path in the stand-in: " + q.method + " /" + q.path));
        }

        private static Map<String, String> match(String[] parts, String[] segs) {
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("**")) {
                    vars.put("rest", String.join("/", java.util.Arrays.copyOfRange(segs, i, segs.length)));
                    return vars;
                }
                if (i >= segs.length) return null;
                if (parts[i].startsWith("{")) {
                    if (segs[i].isEmpty()) return null;
                    vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                } else if (!parts[i].equals(segs[i])) {
                    return null;
                }
            }
            // A trailing slash (".../authorize/") matches the pattern without it.
            boolean trailingSlash = segs.length == parts.length + 1 && segs[segs.length - 1].isEmpty();
            return segs.length == parts.length || trailingSlash ? vars : null;
        }
    }
}
