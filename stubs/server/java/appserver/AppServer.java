// Stand-in for the app's own HTTP server, which can't be had here: the API under api/<group>/<name>
// that http.api.http.ApiUrls and the Retrofit interfaces name, the uploads (files, OSS PutObject,
// VOD upload) and the h5 pages. It runs on loopback, keeps its state in memory (Store; optionally
// in a JSON file) and answers from that state with the envelope the app's parsers read:
// {"result":true|false,"code":0|<error>,"message":"...","data":...}. Verification codes are
// printed on the console instead of being sent by SMS or mail.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Runs a loopback HTTP server whose single context strips leading slashes from the path and looks
 * it up in the route table that the static block fills through each group's register call, falling
 * back to Files.rawRoute and then to a plain 404. Every route runs holding the Store class lock,
 * and state is saved after any request that is not a GET. A route's result is wrapped in the
 * success envelope unless it is a Raw reply, and a Said replaces only the message. A Fail becomes
 * a failure envelope with its code, message and optional data, and any other exception gives code
 * -1.
 */
public final class AppServer {

    /** A handler of one API path: returns the "data" of a success reply, or throws Fail. */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** An error reply: code and message of the envelope. */
    public static class Fail extends RuntimeException {
        final int code;
        Object data;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        /** Data sent along with the error (the app reads some errors' data). */
        public Fail with(Object data) {
            this.data = data;
            return this;
        }
    }

    /** A success reply whose envelope message is shown by the app (a tip) instead of "success". */
    public static class Said {
        final String message;

        public Said(String message) {
            this.message = message;
        }
    }

    /** A reply that is not the JSON envelope (files, pages, raw text). */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static String baseUrl;

    static void add(String path, Route route) {
        ROUTES.put(path, route);
    }

    static {
        Accounts.register();
        Profiles.register();
        Relations.register();
        Moments.register();
        Gifts.register();
        Wallet.register();
        Live.register();
        Messages.register();
        Misc.register();
        Files.register();
    }

    /** Base URL of the running server, ending in "/"; null before start. */
    public static String baseUrl() {
        return baseUrl;
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one) and returns its base URL, e.g.
     * "http://127.0.0.1:8080/", which is what the app's ziliao.server.url property takes. State is
     * loaded from the file named by the system property ziliao.server.state, if set.
     */
    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl;
        }
        Store.load(System.getProperty("ziliao.server.state"));
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", AppServer::serve);
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        baseUrl = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        return baseUrl;
    }

    /** Forgets all state (a fresh server, for tests); the state file, if any, is overwritten. */
    public static void reset() {
        synchronized (Store.class) {
            Store.db = new Store();
            Seed.ensure();
            Store.save();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    /**
     * The operator's one action: coins put on an account (there is no payment service to buy them
     * with). Returns the new balance.
     */
    public static long grantCoins(String customerId, long coins) {
        synchronized (Store.class) {
            Store.User u = Store.db.users.get(customerId);
            if (u == null) {
                throw new IllegalArgumentException("no account " + customerId);
            }
            Wallet.grant(u, coins);
            Store.save();
            return u.coins;
        }
    }

    /**
     * Standalone: java appserver.AppServer [port] (default 8080). The console takes
     * "coins <customerId> <n>" (the operator's grant of coins) and "quit".
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String url = start(port);
        System.out.println("app server at " + url + " (set -Dziliao.server.url=" + url + " on the app)");
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                if (w.length == 3 && "coins".equals(w[0])) {
                    System.out.println("balance of " + w[1] + ": " + grantCoins(w[1], Long.parseLong(w[2])));
                } else if ("quit".equals(w[0])) {
                    break;
                } else if (!w[0].isEmpty()) {
                    System.out.println("commands: coins <customerId> <n> | quit");
                }
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
        if (line != null) {
            stop();
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        if (Boolean.getBoolean("ziliao.server.log")) {
            System.out.println("[app server] " + ex.getRequestMethod() + " " + ex.getRequestURI());
        }
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Object out;
        try {
            Req r = new Req(ex, path);
            Route route = ROUTES.get(path);
            if (route == null) {
                route = Files.rawRoute(r);
            }
            if (route == null) {
                out = new Raw(404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (Store.class) {
                    try {
                        out = envelope(route.handle(r));
                    } catch (Fail f) {
                        JsonObject o = failure(f.code, f.getMessage());
                        if (f.data != null) {
                            o.add("data", GSON.toJsonTree(f.data));
                        }
                        out = o;
                    }
                    if (!"GET".equals(r.method)) {
                        Store.save();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = failure(-1, "server error: " + e);
        }
        Raw raw;
        if (out instanceof Raw) {
            raw = (Raw) out;
        } else {
            raw = new Raw(200, "application/json;charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, String> h : raw.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().add("Content-Type", raw.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
        if (!head && raw.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        }
        ex.close();
    }

    private static Object envelope(Object data) {
        if (data instanceof Raw) {
            return data;
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        o.addProperty("code", 0);
        o.addProperty("message", data instanceof Said ? ((Said) data).message : "success");
        data = data instanceof Said ? null : data;
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static JsonObject failure(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }
}
