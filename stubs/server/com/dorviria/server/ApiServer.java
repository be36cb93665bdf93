/*
 * Stand-in for the app's backend API (stubs/server, not the real server): the JDK's HTTP server with
 * in-memory data (Data). Every call is a POST of form fields or multipart/form-data to
 * "<Controller>/<action>"; the answer is the envelope {"statusCode","statusInfo","resultData"}.
 * Uploaded files are kept and served at Image/get_image?image_id=<id>.
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.dorviria.server.ApiServer
 */
package com.dorviria.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {

    /** The code BasisBean.isCodeOk() accepts. */
    public static final int CODE_OK = 200;
    public static final int CODE_FAIL = 400;

    /** One endpoint: answers resultData (a Map, a List or a String) or throws Failure. */
    public interface Handler {
        Object handle(Request request) throws Failure;
    }

    /** A refused call: its message is the statusInfo the app toasts. */
    public static class Failure extends Exception {
        /** resultData of the refusal ("" when null), e.g. {"code":402} for Notice/publish. */
        public final Object result;

        public Failure(String message) {
            this(message, null);
        }

        public Failure(String message, Object result) {
            super(message);
            this.result = result;
        }
    }

    /** A non-JSON answer (a share page, a static file): sent as it is, without the envelope. */
    public static class Raw {
        public final String type;
        public final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Form fields and uploaded files of one call. */
    public static class Request {
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        /** statusInfo of a success; handlers set it where the app toasts it. */
        public String info = "操作成功";

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String fallback) {
            String v = params.get(key);
            return v == null || v.length() == 0 ? fallback : v;
        }

        public String need(String key, String message) throws Failure {
            String v = params.get(key);
            if (v == null || v.trim().length() == 0) {
                throw new Failure(message);
            }
            return v.trim();
        }

        public int getInt(String key, int fallback) {
            try {
                return (int) Double.parseDouble(params.get(key));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public Data data;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private HttpServer http;

    public ApiServer() {
        reset();
    }

    /** Starts again from the seed data (each test does, so none sees another's users and orders). */
    public synchronized void reset() {
        String base = data == null ? null : data.base;
        data = new Data();
        if (base != null) {
            data.base = base;
        }
        routes.clear();
        UserApi.register(this);
        SystemApi.register(this);
        CertApi.register(this);
        ArtistApi.register(this);
        AlbumApi.register(this);
        RewardApi.register(this);
        LiveApi.register(this);
        NoticeApi.register(this);
        OrderApi.register(this);
        WalletApi.register(this);
        PostApi.register(this);
        AskApi.register(this);
        ActivityApi.register(this);
        ShareApi.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts on 127.0.0.1 (port 0: a free one) and returns the base URL the app's Constants.IP takes. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        data.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return data.base;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Request request = new Request();
            parseQuery(exchange.getRequestURI().getRawQuery(), request);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), request);
            }
            if (path.equals("Image/get_image")) {
                byte[] image = data.images.get(request.get("image_id"));
                send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<String, Object>();
            try {
                Object result;
                synchronized (data) {
                    result = handler.handle(request);
                }
                if (result instanceof Raw) {
                    send(exchange, 200, ((Raw) result).type, ((Raw) result).body);
                    return;
                }
                envelope.put("statusCode", CODE_OK);
                envelope.put("statusInfo", request.info);
                envelope.put("resultData", result == null ? "" : result);
            } catch (Failure f) {
                envelope.put("statusCode", CODE_FAIL);
                envelope.put("statusInfo", f.getMessage());
                envelope.put("resultData", f.result == null ? "" : f.result);
            }
            send(exchange, 200, "application/json; charset=utf-8", Json.write(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Request request) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            request.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                request.files.put(name.group(1), bytes);
            } else {
                request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer();
        System.out.println("API stand-in at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
