// Backend stand-in for the game box app's servers (not the real service): a small HTTP server on the
// JDK's com.sun.net.httpserver. This file starts/stops it, reads each request (query, form, JSON,
// multipart, and the gzip+Base64 bodies of GetDataImpl), hands /cdcloud/<Endpoint> and the other API
// paths to the handler named in Api's table, and serves the static files (generated icons, APKs,
// theme pages, settings JSON, uploads).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class StubServer {
    private final HttpServer http;
    final Store store;

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            // Bound to the loopback address only, so the server can be reached from this machine
            // alone and not from a device on the network.
            HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer s = new StubServer(h, new Store());
            h.createContext("/", s::handle);
            h.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            h.start();
            s.store.base = s.base();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server can't start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT" */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Sets and returns the System properties that point the app's HttpUrl at this server. */
    public String[] props() {
        String[] p = {"gamebox.www", base() + "/", "gamebox.msg", base(), "gamebox.stat", base(), "gamebox.pages", base()};
        for (int i = 0; i < p.length; i += 2) System.setProperty(p[i], p[i + 1]);
        return p;
    }

    /** The SMS code last "sent" to phone and not used yet (also printed to stdout), or null. */
    public String lastSms(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("stub server at " + s.base() + "/  (app: -Dgamebox.www=" + s.base()
                + "/ -Dgamebox.msg=" + s.base() + " -Dgamebox.stat=" + s.base() + " -Dgamebox.pages=" + s.base() + ")");
    }

    // ---------------------------------------------------------------- request handling

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            byte[] body = readAll(ex.getRequestBody());
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            boolean coded = body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b
                    && ctype.startsWith("text/html");
            Req r = new Req(store, path, ex.getRequestMethod(), coded);
            r.parseQuery(ex.getRequestURI().getRawQuery());
            if (coded) r.parseJson(decode(body));
            else if (ctype.startsWith("multipart/")) r.parseMultipart(body, ctype);
            else if (ctype.contains("json") || (body.length > 0 && body[0] == '{')) r.parseJson(new String(body, StandardCharsets.UTF_8));
            else r.parseQuery(new String(body, StandardCharsets.UTF_8));

            String key = path.replaceAll("^/+|/+$", "").replaceFirst("(?i)^cdcloud/", "").toLowerCase();
            Api.Handler h = Api.routes().get(key);
            if (h == null && key.startsWith("index")) h = Api.routes().get("index"); // message host
            if (h != null) {
                Object out;
                // Every handler runs while holding the store's lock, so API calls are served one
                // at a time whatever the pool size; only static files and APK downloads are sent
                // outside it.
                synchronized (store) {
                    out = h.handle(r);
                }
                log(ex, r, key);
                if (out instanceof Static.Res) {
                    send(ex, 200, ((Static.Res) out).type, ((Static.Res) out).bytes);
                    return;
                }
                String text = out instanceof String ? (String) out
                        : JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
                if (coded && !key.endsWith("listscomments")) {
                    send(ex, 200, "text/html", encode(text));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Static.Res res = Static.get(store, path);
            if (res != null && path.toLowerCase().endsWith(".apk")) {
                sendApk(ex, res);
            } else if (res != null) {
                send(ex, 200, res.type, res.bytes);
            } else {
                log(ex, r, "404 " + path);
                send(ex, 404, "application/json; charset=utf-8",
                        "{\"a\":\"0\",\"b\":\"接口不存在\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    ("{\"a\":\"0\",\"b\":\"服务器错误\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void log(HttpExchange ex, Req r, String what) {
        if (Boolean.getBoolean("stubserver.quiet")) return;
        System.out.println("[stub] " + ex.getRequestMethod() + " " + what + " " + r.params);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** An APK file: "Range: bytes=N-" gives 206 and the rest; sent 32 KB every 50 ms, as a slow line would. */
    private static void sendApk(HttpExchange ex, Static.Res res) throws IOException {
        byte[] b = res.bytes;
        String range = String.valueOf(ex.getRequestHeaders().getFirst("Range"));
        int from = range.matches("bytes=\\d+-") ? Math.min(b.length, Integer.parseInt(range.substring(6, range.length() - 1))) : 0;
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
        ex.sendResponseHeaders(from > 0 ? 206 : 200, from == b.length ? -1 : b.length - from);
        try (OutputStream o = ex.getResponseBody()) {
            for (int i = from; i < b.length; i += 32768) {
                o.write(b, i, Math.min(32768, b.length - i));
                o.flush();
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // the app paused or cancelled the download: the client went away
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    /** GetDataImpl body: gunzip, then Base64 (util.Encrypt.decode) to UTF-8 JSON. */
    static String decode(byte[] body) throws IOException {
        byte[] b64 = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        String s = new String(b64, StandardCharsets.US_ASCII).trim();
        return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
    }

    /** Reply for GetDataImpl: gzip(Base64(UTF-8 JSON)), mirroring util.Encrypt.encode. */
    static byte[] encode(String json) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (GZIPOutputStream g = new GZIPOutputStream(o)) {
            g.write(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.US_ASCII));
        }
        return o.toByteArray();
    }

    static JSONObject parseObj(String s) {
        try {
            return JSON.parseObject(s);
        } catch (Exception e) {
            return null;
        }
    }
}
