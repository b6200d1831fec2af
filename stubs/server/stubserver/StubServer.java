// Stand-in for the app's server (app_wbgly), which can't be had here: a small working server on the JDK's
// HttpServer that answers every request type the app sends from an in-memory store seeded from seed/*.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import java.util.Map;

public class StubServer {
    private final HttpServer http;
    private final Store store = new Store();
    private final Map<Integer, Handler> handlers = new HashMap<>();

    private StubServer(int port) throws IOException {
        AccountHandlers.register(handlers);
        DispatchHandlers.register(handlers);
        FleetHandlers.register(handlers);
        WorkHandlers.register(handlers);
        MonitorHandlers.register(handlers);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/app_wbgly/request", this::request);
        http.createContext("/app_wbgly/wbdownPic", this::picture);
        http.createContext("/app_wbgly/files/", this::file);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Scheme, host and port, the value of the app's yygk.server setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 7006);
        System.out.println("stand-in server at " + server.url() + " (set -Dyygk.server=" + server.url() + ")");
    }

    private void request(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            Map<String, byte[]> form = Forms.parse(ex);
            byte[] raw = form.get("paramData");
            if (raw == null) throw new Refusal("缺少参数paramData");
            JSONObject param = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
            int type = param.getIntValue("type");
            Object data = param.get("data");
            JSONObject body = data instanceof JSONObject ? (JSONObject) data
                    : data == null || data.toString().trim().isEmpty() ? new JSONObject() : JSON.parseObject(data.toString());
            Handler handler = handlers.get(type);
            if (handler == null) throw new Refusal("未知的请求类型" + type);
            String token = ex.getRequestHeaders().getFirst("authorization");
            Call call = new Call(type, body, token, store, form);
            call.host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            Object result;
            synchronized (store) {
                if (!handler.open() && call.user() == null) {
                    reply.put("status", -2);
                    reply.put("msg", "登录已失效，请重新登录");
                    send(ex, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
                    return;
                }
                result = handler.handle(call);
            }
            reply.put("status", 1);
            reply.put("msg", call.message);
            reply.put("data", result == null ? new JSONObject() : result);
            System.out.println("[server] " + type + " " + body + " -> ok");
        } catch (Refusal r) {
            reply.put("status", r.status);
            reply.put("msg", r.getMessage());
            if (r.extra != null) reply.putAll(r.extra);
            System.out.println("[server] refused: " + r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("status", 0);
            reply.put("msg", "参数或程序内部错误");
        }
        send(ex, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private void picture(HttpExchange ex) throws IOException {
        Map<String, String> query = Forms.query(ex.getRequestURI().getRawQuery());
        // The token comes in the authorization header, as on /request; the query form is still taken.
        String token = ex.getRequestHeaders().getFirst("authorization");
        if (token == null) token = query.get("authorization");
        byte[] bytes;
        synchronized (store) {
            bytes = store.tokenUser(token) == null ? null : store.picture(query.get("c_tpid"));
        }
        if (bytes == null) send(ex, 404, new byte[0], "text/plain");
        else send(ex, 200, bytes, "image/jpeg");
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/app_wbgly/files/".length());
        InputStream in = StubServer.class.getResourceAsStream("files/" + name);
        if (in == null || name.contains("..")) {
            send(ex, 404, new byte[0], "text/plain");
            return;
        }
        send(ex, 200, readAll(in), "application/octet-stream");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String contentType) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields of a request: the query string, an urlencoded body or a multipart body. */
    static class Forms {
        static Map<String, byte[]> parse(HttpExchange ex) throws IOException {
            Map<String, byte[]> fields = new HashMap<>();
            for (Map.Entry<String, String> e : query(ex.getRequestURI().getRawQuery()).entrySet()) {
                fields.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
            }
            byte[] body = readAll(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            int b = contentType.indexOf("boundary=");
            if (contentType.startsWith("multipart/") && b >= 0) {
                multipart(body, contentType.substring(b + 9).replace("\"", "").split(";")[0], fields);
            } else {
                for (Map.Entry<String, String> e : query(new String(body, StandardCharsets.ISO_8859_1)).entrySet()) {
                    fields.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
                }
            }
            return fields;
        }

        static Map<String, String> query(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw == null || raw.isEmpty()) return map;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return map;
        }

        private static void multipart(byte[] body, String boundary, Map<String, byte[]> fields) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                int n = head.indexOf("name=\"");
                if (n < 0) continue;
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                fields.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
    }
}
