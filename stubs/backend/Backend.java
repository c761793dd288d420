// Stand-in for the app's server: one small HTTP server on the JDK that answers every request the app
// sends. Its state is kept in memory, seeded from backend/data.json; each area of the app adds its
// answers in its own *Api class. The JVM's HTTP proxy points at it, and HTTPS goes through a CONNECT
// relay that ends TLS with the test certificate (target/backend.jks), so every host the app names
// reaches this server.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class Backend {

    /** One request: its path, its query and form fields, and any uploaded files. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** An answer: a JSONObject is sent as JSON, a byte[] as it is, anything else as text. */
    public interface Handler {
        Object handle(Request request);
    }

    public static final String KEYSTORE = "target/backend.jks";
    public static final String KEYSTORE_PASSWORD = "changeit";

    /** The state every area shares, seeded from data.json. */
    public final JSONObject data;
    /** Users by id, and the user id of each token handed out. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();
    public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    /** Every request received, for a test to look at. */
    public final List<Request> requests = new ArrayList<Request>();

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private HttpServer server;
    private ServerSocket relay;
    private int nextId = 100000;

    public Backend() {
        InputStream in = Backend.class.getResourceAsStream("/backend/data.json");
        data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        JSONArray seededUsers = data.getJSONArray("users");
        for (int i = 0; seededUsers != null && i < seededUsers.size(); i++) {
            JSONObject user = seededUsers.getJSONObject(i);
            users.put(user.getString("user_id"), user);
        }
        MainApi.register(this);
        AccountApi.register(this);
        TaxpayerApi.register(this);
        HelperApi.register(this);
        TaxchatApi.register(this);
        ConsultApi.register(this);
        OrderApi.register(this);
        MapApi.register(this);
        InvoiceApi.register(this);
        FeedbackApi.register(this);
    }

    /** Starts a backend on free ports of this machine and points the JVM's proxies at it. */
    public static Backend start() {
        Backend backend = new Backend();
        try {
            backend.listen();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    /** Answers requests named name: the last part of a /v2/Tax/ path, an act, or a file name. */
    public void on(String name, Handler handler) {
        handlers.put(name, handler);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The user whose access_token the request carries, or null. */
    public JSONObject user(Request request) {
        String userId = tokens.get(request.get("access_token"));
        return userId == null ? null : users.get(userId);
    }

    public static JSONObject ok() {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 0);
        answer.put("message", "成功");
        return answer;
    }

    public static JSONObject error(int code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    /** The answer for a call that needs a user and carries no valid token. */
    public static JSONObject notLoggedIn() {
        return error(1304, "您的账号已在其他地方登录，请重新登录");
    }

    /** The items as {code, items}; 10000 with the message when there are none. */
    public static JSONObject items(List<?> items, String emptyMessage) {
        if (items.isEmpty()) {
            return error(10000, emptyMessage);
        }
        JSONObject answer = ok();
        answer.put("items", items);
        return answer;
    }

    /** One page of items, by pagesize and pagenumber (from 1), as {code, items}; 10000 when empty. */
    public static JSONObject page(Request request, List<?> all) {
        int size = request.getInt("pagesize", 10);
        int number = request.getInt("pagenumber", 1);
        int from = Math.max(0, (number - 1) * size);
        if (from >= all.size()) {
            return error(10000, "暂无数据");
        }
        JSONObject answer = ok();
        answer.put("items", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
        answer.put("total", all.size());
        return answer;
    }

    private void listen() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this::serve);
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", loopback.getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        if (new java.io.File(KEYSTORE).isFile()) {
            relay = new ServerSocket(0, 50, loopback);
            Thread thread = new Thread(this::relayLoop, "backend-relay");
            thread.setDaemon(true);
            thread.start();
            System.setProperty("https.proxyHost", loopback.getHostAddress());
            System.setProperty("https.proxyPort", String.valueOf(relay.getLocalPort()));
        }
    }

    public void stop() {
        server.stop(0);
        try {
            if (relay != null) {
                relay.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getRawPath();
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        synchronized (requests) {
            requests.add(request);
        }
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (request.path.contains("/etax_admin/") && request.params.containsKey("act")) {
            name = request.params.get("act");
        }
        Handler handler = handlers.get(name);
        Object answer;
        int status = 200;
        if (handler == null) {
            status = 404;
            answer = error(404, "no such call: " + request.path);
        } else {
            synchronized (this) {
                answer = handler.handle(request);
            }
        }
        byte[] bytes;
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            String guessed = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            exchange.getResponseHeaders().set("Content-Type", guessed == null ? "application/octet-stream" : guessed);
        } else {
            String text = answer instanceof JSONObject
                    ? JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect) : String.valueOf(answer);
            bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    answer instanceof JSONObject ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = attribute(head, "name");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(head, "filename") != null) {
                request.files.put(name, bytes);
            } else if (name != null) {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    /** Takes CONNECT requests, answers them with TLS under the test certificate and relays to the server. */
    private void relayLoop() {
        try {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            try (FileInputStream in = new FileInputStream(KEYSTORE)) {
                keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            while (!relay.isClosed()) {
                Socket client = relay.accept();
                new Thread(() -> tunnel(client, tls), "backend-tunnel").start();
            }
        } catch (Exception e) {
            // the relay was closed
        }
    }

    private void tunnel(Socket client, SSLContext tls) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            client.getOutputStream().flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
            secure.setUseClientMode(false);
            Socket origin = new Socket(server.getAddress().getAddress(), server.getAddress().getPort());
            Thread back = new Thread(() -> pipe(origin, secure), "backend-tunnel-back");
            back.start();
            pipe(secure, origin);
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        } finally {
            try {
                to.close();
                from.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** The array under key in owner, added empty when missing. */
    public static JSONArray array(JSONObject owner, String key) {
        JSONArray array = owner.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            owner.put(key, array);
        }
        return array;
    }

    /** The items of array whose key holds value. */
    public static List<JSONObject> find(JSONArray array, String key, String value) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; array != null && i < array.size(); i++) {
            if (value.equals(array.getJSONObject(i).getString(key))) {
                found.add(array.getJSONObject(i));
            }
        }
        return found;
    }

    /** The first item of array whose key holds value, or null. */
    public static JSONObject first(JSONArray array, String key, String value) {
        List<JSONObject> found = find(array, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A picture of one colour. */
    public static byte[] solid(int width, int height, int rgb, String format) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(rgb & 0xffffff));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        return encode(image, format);
    }

    /** The image in a format ImageIO writes: png, jpg or bmp. */
    public static byte[] encode(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
