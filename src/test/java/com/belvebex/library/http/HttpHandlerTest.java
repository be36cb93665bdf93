/*
 * Each test starts a JDK HttpServer on a free local port and registers a canned answer per path.
 * It then calls HttpHandler.create().httpTask with a Recorder and pumps Robolectric's main looper
 * in waitFor until success or failure arrives. The server handler stores every request by path in
 * received, so a test can check method, headers and body afterwards. Recorder sets a flag when any
 * callback runs off the main looper, and waitFor fails the test on it.
 */
package com.belvebex.library.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvebex.library.http.params.HttpParams;
import com.belvebex.library.json.JSON;
import com.belvebex.library.json.annotation.JsonIgnore;
import com.belvebex.library.json.annotation.JsonName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * HttpHandler.httpTask against a real HTTP server on 127.0.0.1: what is sent (form, multipart),
 * how answers come back (JSON into beans, errors, redirects) and that every callback runs on the
 * main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpHandlerTest {

    /** One request as the server saw it. */
    static final class Received {
        /**
         * Null when the request lacked the header; body holds the raw bytes exactly as sent.
         */
        String method;
        String contentType;
        String cookie;
        byte[] body;
    }

    private HttpServer server;
    private String base;
    /**
     * Written on the server's thread and read on the test thread, hence a concurrent map; a second
     * request to the same path replaces the first.
     */
    private final Map<String, Received> received = new ConcurrentHashMap<String, Received>();

    /** Answers each path with {status, extra headers, body}. */
    private final Map<String, Object[]> answers = new ConcurrentHashMap<String, Object[]>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; backlog 0 asks for the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context on "/" receives every path, and handle tells them apart.
        server.createContext("/", this::handle);
        server.start();
        // getAddress reports the port actually bound, which the URLs of every test are built from.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Received r = new Received();
        r.method = exchange.getRequestMethod();
        r.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        r.cookie = exchange.getRequestHeaders().getFirst("Cookie");
        r.body = readAll(exchange.getRequestBody());
        // The request is recorded before any answer is chosen, so a path with an error or no
        // answer still shows up in received.
        received.put(exchange.getRequestURI().getPath(), r);

        Object[] answer = answers.get(exchange.getRequestURI().getPath());
        if (answer == null) {
            // Paths without a registered answer get a 404.
            answer = new Object[]{404, new String[0], "not found"};
        }
        String[] headers = (String[]) answer[1];
        // Extra headers are flat name, value pairs, so index i is a name and i + 1 its value.
        for (int i = 0; i < headers.length; i += 2) {
            exchange.getResponseHeaders().add(headers[i], headers[i + 1]);
        }
        byte[] body = ((String) answer[2]).getBytes(StandardCharsets.UTF_8);
        // Every answer, even a 302 or 404, is labelled as UTF-8 JSON.
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // A length of 0, as for the empty 302 body, makes the JDK server send a chunked body; only
        // -1 would announce none.
        exchange.sendResponseHeaders((Integer) answer[0], body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * headers are given as name, value, name, value, in the flat form handle expects.
     */
    private void answer(String path, int status, String body, String... headers) {
        answers.put(path, new Object[]{status, headers, body});
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Records the callbacks; fails the test if one arrives off the main thread. */
    static final class Recorder extends OnHttpListener {
        /**
         * Callback names in arrival order, so a test can assert exactly start then success.
         */
        final List<String> events = new ArrayList<String>();
        String result;
        Throwable error;
        /**
         * MIN_VALUE marks that no callback has run yet.
         */
        int what = Integer.MIN_VALUE;
        /**
         * Stays -1 until an upload progress arrives; download progress is not kept.
         */
        long uploadMax = -1, uploadCurrent = -1;
        boolean offMainThread;

        private void check(int what) {
            this.what = what;
            // The flag is sticky through |=, so one off-thread callback is enough to fail waitFor.
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
        }

        @Override
        public void onStart(int what) {
            check(what);
            events.add("start");
        }

        @Override
        public void onSuccess(int what, String res) {
            check(what);
            events.add("success");
            result = res;
        }

        @Override
        public void onFailure(int what, Throwable e) {
            check(what);
            events.add("failure");
            error = e;
        }

        @Override
        public void onProgress(int what, ProgressType type, long max, long current) {
            check(what);
            if (type == ProgressType.UPLOAD) {
                uploadMax = max;
                uploadCurrent = current;
            }
        }

        boolean done() {
            return events.contains("success") || events.contains("failure");
        }
    }

    /** Sleeps briefly and runs the main looper until the request has ended (at most ~10 s). */
    private static void waitFor(Recorder recorder) throws InterruptedException {
        // Callbacks posted to the main looper run only when the test thread idles it, so each turn
        // sleeps 10 ms and then drains the looper.
        for (int i = 0; i < 1000 && !recorder.done(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("request did not end: " + recorder.events, recorder.done());
        assertTrue("a callback ran off the main thread", !recorder.offMainThread);
    }

    // ---- beans shaped like the app's: envelope, resultData as JSON text, paged list ----

    public static class Envelope {
        /**
         * The JSON sends statusCode as the string "200", so parsing it into this int checks
         * string-to-number conversion; resultData arrives as an object and is expected back as its
         * JSON text.
         */
        int statusCode;
        String statusInfo;
        String resultData;
    }

    public static class ListBase {
        int p;
        int count;
        /**
         * Maps the snake_case JSON key onto the camelCase field.
         */
        @JsonName("page_size")
        int pageSize;
        @JsonName("total_page")
        int totalPage;
    }

    public static class PersonPage extends ListBase {
        List<Person> list;
    }

    public static class Person {
        @JsonName("user_name")
        String name;
        int age;
        double height;
        /**
         * Boxed Long, because one id, 9000000000, exceeds the int maximum of 2147483647.
         */
        Long id;
        /**
         * Stays null even though the answer contains "secret".
         */
        @JsonIgnore
        String secret;
        List<String> tags;
    }

    @Test
    public void postFormArrivesAndJsonAnswerParsesIntoBeans() throws Exception {
        // Numbers come both quoted and plain, and an unknown nested field is included, so the
        // parse must convert types and skip what it cannot map.
        answer("/api/list", 200, "{\"statusCode\":\"200\",\"statusInfo\":\"成功\",\"resultData\":"
                + "{\"p\":\"1\",\"count\":\"25\",\"page_size\":10,\"total_page\":\"3\",\"list\":["
                + "{\"user_name\":\"张三\",\"age\":\"28\",\"height\":\"1.75\",\"id\":\"9000000000\","
                + "\"secret\":\"leak\",\"unknown\":{\"a\":[1,2]},\"tags\":[\"演员\",\"歌手\"]},"
                + "{\"user_name\":\"李四\",\"age\":31,\"height\":1.6,\"id\":7,\"tags\":[]}]}}");

        HttpParams params = new HttpParams(base + "/api/list");
        // The space, "&" and "=" in the value must be URL-encoded, or the form would split into
        // extra pairs.
        params.put("user_id", 12).put("keyword", "演员 & a=b");
        Recorder recorder = new Recorder();
        // The what value 7 must come back unchanged in every callback.
        HttpHandler.create().httpTask(params, 7, recorder);
        waitFor(recorder);

        Received r = received.get("/api/list");
        assertEquals("POST", r.method);
        assertTrue(r.contentType, r.contentType.startsWith("application/x-www-form-urlencoded"));
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : new String(r.body, StandardCharsets.UTF_8).split("&")) {
            // The limit of 2 keeps any "=" in a value, though encoded values should contain none.
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("user_id", "12");
        expected.put("keyword", "演员 & a=b");
        // The expected map is a HashMap while form is a LinkedHashMap; Map equality ignores order
        // and concrete class.
        assertEquals(expected, form);

        assertEquals("[start, success]", recorder.events.toString());
        assertEquals(7, recorder.what);
        Envelope envelope = JSON.parseObject(recorder.result, Envelope.class);
        assertEquals(200, envelope.statusCode);
        assertEquals("成功", envelope.statusInfo);
        PersonPage page = JSON.parseObject(envelope.resultData, PersonPage.class);
        assertEquals(1, page.p);
        assertEquals(25, page.count);
        assertEquals(10, page.pageSize);
        assertEquals(3, page.totalPage);
        assertEquals(2, page.list.size());
        Person first = page.list.get(0);
        assertEquals("张三", first.name);
        assertEquals(28, first.age);
        assertEquals(1.75, first.height, 1e-9);
        assertEquals(Long.valueOf(9000000000L), first.id);
        assertNull(first.secret);
        assertEquals(java.util.Arrays.asList("演员", "歌手"), first.tags);
        Person second = page.list.get(1);
        assertEquals("李四", second.name);
        assertEquals(31, second.age);
        assertEquals(1.6, second.height, 1e-9);
        assertEquals(Long.valueOf(7), second.id);
        assertTrue(second.tags.isEmpty());
    }

    @Test
    public void multipartUploadCarriesFieldsAndExactFileBytes() throws Exception {
        answer("/api/upload", 200, "{\"statusCode\":200,\"resultData\":\"/upload/a.png\"}");
        // A fixed seed makes the 20000 random bytes the same on every run.
        byte[] content = new byte[20000];
        new Random(3).nextBytes(content);
        // Embeds CR LF "--", the opening of a boundary line, inside the file so that a loose split
        // on it would cut the content.
        content[100] = '\r';
        content[101] = '\n';
        content[102] = '-';
        content[103] = '-';
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();

        HttpParams params = new HttpParams(base + "/api/upload", HttpParams.HttpMethod.UPLOAD);
        // A String value becomes a plain form field and a File value a file part, in the order
        // they were put.
        params.put("title", "头像").put("image", file);
        Recorder recorder = new Recorder();
        HttpHandler.create().httpTask(params, 3, recorder);
        waitFor(recorder);

        Received r = received.get("/api/upload");
        assertEquals("POST", r.method);
        assertTrue(r.contentType, r.contentType.startsWith("multipart/form-data; boundary="));
        // 9 is the length of "boundary=", so the rest is the boundary itself.
        String boundary = r.contentType.substring(r.contentType.indexOf("boundary=") + 9);
        Map<String, String[]> parts = parseMultipart(r.body, boundary);
        assertEquals("[title, image]", parts.keySet().toString());
        // The part's chars are turned back into bytes and decoded as UTF-8 to recover the original
        // text.
        assertEquals("头像", new String(parts.get("title")[1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        assertTrue(parts.get("image")[0], parts.get("image")[0].contains("filename=\"" + file.getName() + "\""));
        // Byte-for-byte equality proves nothing was added, dropped or re-encoded in the file part.
        assertArrayEquals(content, parts.get("image")[1].getBytes(StandardCharsets.ISO_8859_1));

        assertEquals("[start, success]", recorder.events.toString());
        assertEquals("/upload/a.png", JSON.parseObject(recorder.result, Envelope.class).resultData);
        // The last upload progress reports the whole body as sent.
        assertEquals(r.body.length, recorder.uploadMax);
        assertEquals(r.body.length, recorder.uploadCurrent);
    }

    /** name -> {part headers, part content}, bytes kept 1:1 as ISO-8859-1 characters. */
    private static Map<String, String[]> parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so string indices equal byte offsets and the
        // bytes round-trip.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        assertTrue(text.startsWith(delimiter + "\r\n"));
        assertTrue(text.endsWith(delimiter + "--\r\n"));
        Map<String, String[]> parts = new LinkedHashMap<String, String[]>();
        // The first part begins after the opening delimiter and its CR LF.
        int start = delimiter.length() + 2;
        int end;
        // Every part ends at CR LF plus the delimiter, and the closing delimiter starts the same
        // way, so the last part is found too.
        while ((end = text.indexOf("\r\n" + delimiter, start)) >= 0) {
            String part = text.substring(start, end);
            // A blank line separates the part's headers from its content.
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            // "filename=" also contains name=", but the name attribute comes earlier in the
            // header, so indexOf finds it first.
            int nameAt = headers.indexOf("name=\"") + 6;
            parts.put(headers.substring(nameAt, headers.indexOf('"', nameAt)), new String[]{headers, part.substring(split + 4)});
            // Skips CR LF, the delimiter and the CR LF after it; after the closing delimiter no
            // further match exists and the loop ends.
            start = end + 2 + delimiter.length() + 2;
        }
        return parts;
    }

    @Test
    public void nonOkAnswerReachesFailure() throws Exception {
        answer("/api/broken", 500, "{\"statusCode\":500}");
        Recorder recorder = new Recorder();
        HttpHandler.create().httpTask(new HttpParams(base + "/api/broken", HttpParams.HttpMethod.GET), 5, recorder);
        waitFor(recorder);

        // The server did receive the request; only the status turned it into a failure.
        assertNotNull(received.get("/api/broken"));
        assertEquals("[start, failure]", recorder.events.toString());
        assertEquals(5, recorder.what);
        assertTrue(recorder.error instanceof IOException);
        assertTrue(recorder.error.getMessage(), recorder.error.getMessage().contains("500"));
    }

    @Test
    public void closedPortReachesFailure() throws Exception {
        // Binding and then closing a socket leaves a port with nothing listening, so every
        // connection to it is refused.
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        // GET and POST are both tried, so the failure must be reported whichever way the request
        // is sent.
        for (HttpParams.HttpMethod method : new HttpParams.HttpMethod[]{HttpParams.HttpMethod.GET, HttpParams.HttpMethod.POST}) {
            HttpParams params = new HttpParams("http://127.0.0.1:" + port + "/api/x", method);
            params.put("a", "1");
            Recorder recorder = new Recorder();
            HttpHandler.create().httpTask(params, 6, recorder);
            waitFor(recorder);

            assertEquals(method + ": " + recorder.events, "[start, failure]", recorder.events.toString());
            assertTrue(recorder.error instanceof IOException);
        }
    }

    /**
     * The JDK's HttpURLConnection follows redirects on its own; with that switched off the
     * library's HttpTask.followRedirects does it, carrying the Set-Cookie of the 302 along.
     */
    @Test
    public void redirect302IsFollowed() throws Exception {
        // A 302 with an absolute Location and a cookie to carry along, and an empty body.
        answer("/old", 302, "", "Location", base + "/new", "Set-Cookie", "sid=abc");
        answer("/new", 200, "{\"statusCode\":200,\"resultData\":\"moved\"}");
        // The setting is static and affects every HttpURLConnection in the JVM, so the old value
        // is restored in finally.
        boolean follow = HttpURLConnection.getFollowRedirects();
        HttpURLConnection.setFollowRedirects(false);
        try {
            HttpParams params = new HttpParams(base + "/old");
            params.put("k", "v");
            Recorder recorder = new Recorder();
            HttpHandler.create().httpTask(params, 1, recorder);
            waitFor(recorder);

            assertEquals("[start, success]", recorder.events.toString());
            assertEquals("moved", JSON.parseObject(recorder.result, Envelope.class).resultData);
            Received moved = received.get("/new");
            // After the redirect the request is still a POST carrying the same form body.
            assertEquals("POST", moved.method);
            assertEquals("k=v", new String(moved.body, StandardCharsets.UTF_8));
            assertEquals("sid=abc", moved.cookie);
        } finally {
            HttpURLConnection.setFollowRedirects(follow);
        }
    }
}
