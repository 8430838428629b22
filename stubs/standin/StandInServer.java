/*
 * Stand-in for the app's servers (not the product's code): one HTTP(S) server on the JDK's
 * com.sun.net.httpserver, listening on 127.0.0.1 at each port the code names. stubs/hosts maps the
 * code's host names to 127.0.0.1. Each part registers its endpoints in a Routes class made in
 * start(); state is kept in memory (STATE), seeded from the JSON files in stubs/standin/seed/ (one a part).
 * Start it alone with: mvn -q exec:java -Dexec.mainClass=standin.StandInServer
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** A part's endpoints. */
    public interface Routes {
        void register(StandInServer server);
    }

    /** Answers one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final int[] HTTP_PORTS = {80, 6000, 6050, 6080, 6082, 6110, 7250, 7260, 7760, 8470, 8540, 9080, 40000, 56701, 56811};
    public static final int[] HTTPS_PORTS = {443, 6003, 7263};
    public static final String PASSWORD = "standin";

    /** In-memory state, shared by all parts; seeded from seed/*.json. */
    public final Map<String, Object> state;
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<Route> routes = new ArrayList<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private static StandInServer running;
    /** Robolectric may load this class in several class loaders of one JVM: they share one server. */
    private static final String SHARED = "standin.state";

    private StandInServer(Map<String, Object> state) {
        this.state = state;
    }

    /** Starts the server once in this JVM and returns it. */
    public static synchronized StandInServer start() {
        @SuppressWarnings("unchecked")
        Map<String, Object> shared = (Map<String, Object>) System.getProperties().get(SHARED);
        if (running == null && shared != null) {
            running = new StandInServer(shared);
        }
        if (running == null) {
            StandInServer server = new StandInServer(new ConcurrentHashMap<>());
            try {
                server.seed();
                StartRoutes start = new StartRoutes();
                Routes[] parts = {new MallRoutes(), new ScenesRoutes(), new DevicesRoutes(), new BindingRoutes(),
                        new DeviceScreensRoutes(), new ForumRoutes(), new Conditioner2Routes(start), start,
                        new SdkRoutes(), new AnalyticsRoutes(), new StateGridRoutes(), new ServicePortalRoutes()};
                for (Routes routes : parts) {
                    routes.register(server);
                }
                server.listen();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            running = server;
            System.getProperties().put(SHARED, server.state);
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server listening; ctrl-c stops it");
        Thread.currentThread().join();
    }

    /** Registers a handler; port 0 matches every port; the path is a regular expression. */
    public void on(int port, String method, String pathRegex, Handler handler) {
        routes.add(new Route(port, method, Pattern.compile(pathRegex), handler));
    }

    public void on(String method, String pathRegex, Handler handler) {
        on(0, method, pathRegex, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T table(String name) {
        return (T) state.computeIfAbsent(name, k -> new ConcurrentHashMap<String, Object>());
    }

    /** The operator's SMS messages not yet delivered, each {number, text}; the phone (AppRunner) takes them. */
    @SuppressWarnings("unchecked")
    public Queue<String[]> sms() {
        return (Queue<String[]>) state.computeIfAbsent("sms", k -> new ConcurrentLinkedQueue<String[]>());
    }

    private void seed() throws IOException {
        File[] files = new File(base(), "stubs/standin/seed").listFiles((d, n) -> n.endsWith(".json"));
        java.util.Arrays.sort(files == null ? new File[0] : files);
        for (File file : files == null ? new File[0] : files) {
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                Map<String, Object> seed = gson.fromJson(in, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
                if (seed != null) {
                    state.putAll(seed);
                }
            }
        }
    }

    static File base() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null && !new File(dir, "stubs/standin").isDirectory()) {
            dir = dir.getParentFile();
        }
        return dir == null ? new File(".") : dir;
    }

    private void listen() throws Exception {
        for (int port : HTTP_PORTS) {
            servers.add(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50));
        }
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(base(), "stubs/standin.jks"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);
        for (int port : HTTPS_PORTS) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            servers.add(https);
        }
        for (HttpServer server : servers) {
            server.createContext("/", this::dispatch);
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange, gson);
            response = null;
            for (Route route : routes) {
                Matcher m = route.path.matcher(request.path);
                if ((route.port == 0 || route.port == request.port)
                        && (route.method.equals("*") || route.method.equalsIgnoreCase(request.method))
                        && m.matches()) {
                    request.match = m;
                    response = route.handler.handle(request);
                    break;
                }
            }
            if (response == null) {
                response = new Response(404, "{\"retCode\":\"404\",\"retInfo\":\"no such endpoint\"}");
            }
        } catch (Exception e) {
            response = new Response(500, "{\"retCode\":\"500\",\"retInfo\":\"" + e + "\"}");
        }
        byte[] body = response.body;
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class Route {
        final int port;
        final String method;
        final Pattern path;
        final Handler handler;

        Route(int port, String method, Pattern path, Handler handler) {
            this.port = port;
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** One request: method, host, port, path, query and form parameters, headers and body. */
    public static final class Request {
        public final String method;
        public final String host;
        public final int port;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;
        public Matcher match;
        private final Gson gson;

        /** A page's parameter that carries Base64 of "key=value##key=value..."; null when it doesn't decode. */
        public Map<String, String> hashFields(String name) {
            Map<String, String> fields = new LinkedHashMap<>();
            try {
                String plain = new String(java.util.Base64.getDecoder().decode(params.getOrDefault(name, "")), StandardCharsets.UTF_8);
                for (String pair : plain.split("##")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            } catch (IllegalArgumentException e) {
                return null;
            }
            return fields;
        }

        Request(HttpExchange exchange, Gson gson) throws IOException {
            this.gson = gson;
            method = exchange.getRequestMethod();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
            port = exchange.getLocalAddress().getPort();
            path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(buf);
            }
            body = buf.toByteArray();
            parse(exchange.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(text());
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON, as maps and lists. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> json() {
            Map<String, Object> map = gson.fromJson(text(), Map.class);
            return map == null ? new LinkedHashMap<>() : map;
        }

        /** A form or query parameter, else the field of a JSON body; "" if neither has it. */
        public String field(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            Object value = text().trim().startsWith("{") ? json().get(name) : null;
            return value == null ? "" : value.toString();
        }

        public String group(int i) {
            return match.group(i);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** One answer. */
    public static final class Response {
        public final int status;
        public final byte[] body;
        public String contentType = "application/json;charset=UTF-8";

        public Response(int status, String body) {
            this(status, body.getBytes(StandardCharsets.UTF_8));
        }

        public Response(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public Response type(String contentType) {
            this.contentType = contentType;
            return this;
        }
    }

    /** The {retCode, retInfo} head of an answer, to which a route adds its fields. */
    public static Map<String, Object> result(String code, String info) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("retCode", code);
        out.put("retInfo", info);
        return out;
    }

    /** A JSON answer with status 200. */
    public Response json(Object value) {
        return new Response(200, gson.toJson(value));
    }
}
