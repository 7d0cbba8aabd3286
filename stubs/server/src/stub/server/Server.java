// Stand-in for the app's backend (not the real service): HTTP API, h5 pages and images, plus the map feed, all in memory.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Start with {@link #start(int, int)} (0 = a free port); point the app at it with
 * -Dbigdata.api=baseUrl() -Dbigdata.img=baseUrl() -Dbigdata.map.host=127.0.0.1. State lives until stop().
 */
public final class Server implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Store store = new Store();
    private final HttpServer http;
    private final MapFeed map;
    private final ExecutorService pool;

    private Server(int httpPort, int mapPort) throws IOException {
        map = new MapFeed(mapPort, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-http");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", this);
        store.mapPort = map.port();
        store.selfBase = "http://127.0.0.1:" + http.getAddress().getPort();
        http.start();
    }

    public static Server start(int httpPort, int mapPort) {
        try {
            return new Server(httpPort, mapPort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL with the trailing slash Retrofit needs, e.g. "http://127.0.0.1:8080/". */
    public String baseUrl() { return store.selfBase + "/"; }

    public int httpPort() { return http.getAddress().getPort(); }

    public int mapPort() { return map.port(); }

    /** Feedback received so far ("contact: content"); the app has no call that reads it back. */
    public List<String> feedback() { return store.feedback(); }

    public void stop() {
        http.stop(0);
        map.stop();
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        System.out.println("Stand-in backend at " + s.baseUrl() + " (map feed on port " + s.mapPort() + ")");
        System.out.println("-Dbigdata.api=" + s.baseUrl() + " -Dbigdata.img=" + s.baseUrl() + " -Dbigdata.map.host=127.0.0.1");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            // from the raw target: getPath() would read "//img/x.png" as host "img"
            String path = Store.pathOf(ex.getRequestURI().toString());
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("/img/")) {
                byte[] up = store.uploaded(path);
                send(ex, 200, up != null ? type(path) : "image/png", up != null ? up : png(path));
            } else if ("GET".equals(method) && path.startsWith("/h5/")) {
                String page = store.page(path);
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", (page == null
                        ? "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>404</title></head><body>页面不存在</body></html>"
                        : page).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(method)) {
                byte[] body = readAll(ex.getRequestBody());
                String token = ex.getRequestHeaders().getFirst("token");
                String host = ex.getRequestHeaders().getFirst("Host");
                String base = host != null ? "http://" + host : store.selfBase;
                JsonElement res;
                String ctype = ex.getRequestHeaders().getFirst("Content-Type");
                if ("/common/upload".equals(path)) {
                    Map<String, Part> parts = multipart(body, ctype);
                    Part mode = parts.get("mode"), file = parts.get("filed1");
                    res = store.upload(token, mode == null ? null : new String(mode.bytes, StandardCharsets.UTF_8).trim(),
                            file == null ? null : file.filename, file == null ? null : file.bytes);
                } else {
                    JsonObject q = json(body);
                    res = q == null ? Store.err(1, "请求格式错误") : store.call(path, q, token, base);
                }
                if (res == null) sendJson(ex, 404, Store.err(404, "未知接口"));
                else sendJson(ex, 200, res);
            } else {
                sendJson(ex, 405, Store.err(405, "不支持的请求方式"));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, Store.err(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Empty body = empty object; anything but a JSON object = null. */
    private static JsonObject json(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : p.endsWith(".gif") ? "image/gif"
                : p.endsWith(".webp") ? "image/webp" : "image/png";
    }

    // ---------------------------------------------------------------- multipart/form-data

    static final class Part {
        String filename;
        byte[] bytes;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    static Map<String, Part> multipart(byte[] body, String ctype) {
        Map<String, Part> parts = new HashMap<String, Part>();
        Matcher bm = BOUNDARY.matcher(ctype == null ? "" : ctype);
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4, to = next - 2; // content ends before the CRLF of the next delimiter
            Matcher n = NAME.matcher(head);
            if (n.find() && to >= from) {
                Part p = new Part();
                Matcher f = FILENAME.matcher(head);
                p.filename = f.find() ? f.group(1) : null;
                p.bytes = new byte[to - from];
                System.arraycopy(body, from, p.bytes, 0, to - from);
                parts.put(n.group(1), p);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int k = from; k <= a.length - b.length; k++) {
            for (int j = 0; j < b.length; j++) if (a[k + j] != b[j]) continue outer;
            return k;
        }
        return -1;
    }

    // ---------------------------------------------------------------- placeholder picture

    /** A 160x120 PNG of one colour taken from the path, so different pictures look different. */
    static byte[] png(String path) {
        int w = 160, h = 120, hash = path.hashCode();
        byte r = (byte) (110 + (hash & 0x7f)), g = (byte) (110 + ((hash >> 8) & 0x7f)), b = (byte) (110 + ((hash >> 16) & 0x7f));
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + 3 * w); // filter byte 0 at the row start
            for (int x = 0; x < w; x++) {
                raw[row + 1 + 3 * x] = r;
                raw[row + 2 + 3 * x] = g;
                raw[row + 3 + 3 * x] = b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int32(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
