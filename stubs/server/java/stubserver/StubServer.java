// Stand-in for the app's backend (its real server is not available): a small in-memory HTTP server
// on the JDK's com.sun.net.httpserver, serving every Constants URL, the two web pages, the seed's media and uploaded files.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class StubServer {

    private static final String HOST = System.getProperty("stubserver.host", "127.0.0.1");

    private final HttpServer server;
    private final Backend backend = new Backend();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void reset() {
        backend.reset();
    }

    public void setLatestVersion(int code, String name) {
        backend.setLatestVersion(code, name);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port);
        System.out.println(stub.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("GET".equals(exchange.getRequestMethod())) {
                if (path.startsWith("/web/")) {
                    String html = Backend.page(path.substring(5));
                    if (html != null) {
                        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                } else if (path.startsWith("/files/")) {
                    String key = path.substring(7);
                    byte[] data = backend.file(key);
                    if (data != null) {
                        send(exchange, 200, contentType(key), data);
                        return;
                    }
                }
                notFound(exchange);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod()) || !path.startsWith("/api/")) {
                notFound(exchange);
                return;
            }
            Backend.Request request = new Backend.Request();
            request.path = path.substring(5);
            request.token = exchange.getRequestHeaders().getFirst("Authorization");
            request.appVersion = exchange.getRequestHeaders().getFirst("App-Version");
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            request.baseUrl = hostHeader != null ? "http://" + hostHeader + "/" : baseUrl();
            parseBody(request, exchange.getRequestHeaders().get("Content-Type"), body);
            Backend.Response response = backend.handle(request);
            if (response == null) {
                notFound(exchange);
                return;
            }
            if (response.token != null) {
                exchange.getResponseHeaders().add("Authorization", response.token);
            }
            send(exchange, 200, "application/json;charset=utf-8", response.body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject error = Backend.obj("code", 500, "msg", String.valueOf(e));
            send(exchange, 500, "application/json;charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(Backend.Request request, List<String> contentTypes, byte[] body) {
        request.json = new JsonObject();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = null;
        if (contentTypes != null) {
            for (String type : contentTypes) {
                int at = type.indexOf("boundary=");
                if (at >= 0) {
                    boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
                }
            }
        }
        if (boundary == null && text.startsWith("--")) {
            int end = text.indexOf("\r\n");
            if (end > 2) {
                boundary = text.substring(2, end);
            }
        }
        if (boundary != null) {
            parseMultipart(request, text, boundary);
            return;
        }
        String utf8 = new String(body, StandardCharsets.UTF_8).trim();
        if (utf8.startsWith("{")) {
            request.json = JsonParser.parseString(utf8).getAsJsonObject();
        }
    }

    private static void parseMultipart(Backend.Request request, String text, String boundary) {
        String[] parts = text.split("--" + java.util.regex.Pattern.quote(boundary));
        for (String part : parts) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = new String(part.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            if (name == null) {
                continue;
            }
            String filename = headerValue(headers, "filename");
            if (filename != null) {
                request.files.put(name, new Backend.Upload(filename, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                request.json.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String item : line.split(";")) {
                String trimmed = item.trim();
                if (trimmed.startsWith(key + "=")) {
                    String value = trimmed.substring(key.length() + 1);
                    if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                        value = value.substring(1, value.length() - 1);
                    }
                    return value;
                }
            }
        }
        return null;
    }

    private static final Map<String, String> TYPES = Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg",
            "png", "image/png", "mp4", "video/mp4", "mp3", "audio/mpeg", "pdf", "application/pdf",
            "txt", "text/plain; charset=utf-8", "apk", "application/vnd.android.package-archive");

    private static String contentType(String key) {
        String lower = key.toLowerCase();
        return TYPES.getOrDefault(lower.substring(lower.lastIndexOf('.') + 1), "application/octet-stream");
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
