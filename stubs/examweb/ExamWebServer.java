// Stand-in for the app's ExamWeb order/VIP server: a local HTTP server on 127.0.0.1 that issues
// order strings (/getalikey) and records reported payments (/setvip), so runs and tests stay on
// this machine.
package examweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a local HTTP server on a free loopback port that issues payment order strings and records
 * reported payments. start must come before baseUrl, which reads the bound port. A /getalikey
 * request with a user_id gets a URL-encoded order whose trade number is the id cut to letters,
 * digits and underscores plus a counter, so "ab-c" gives "abc_1". /setvip records a payment only
 * for a pay_key issued before, payments() returns a copy of the records, and other paths get 404.
 */
public class ExamWebServer {
    static final String APP_ID = "2021000000000001";
    static final String PRICE = "18.00";

    private final AtomicInteger counter = new AtomicInteger();
    private final Set<String> issuedOrders = ConcurrentHashMap.newKeySet();
    private final List<Map<String, String>> payments = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public ExamWebServer() {
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Recorded successful setvip calls, each with keys pay_key, total_mount, app_id. */
    public List<Map<String, String>> payments() {
        return new ArrayList<>(payments);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        if (path.endsWith("/getalikey")) {
            String userId = q.get("user_id");
            if (userId == null || userId.isEmpty()) {
                body = "{\"success\":false}";
            } else {
                String tradeNo = userId.replaceAll("[^A-Za-z0-9_]", "") + "_" + counter.incrementAndGet();
                issuedOrders.add(tradeNo);
                String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + PRICE + "\"}";
                String order = "app_id=" + enc(APP_ID) + "&biz_content=" + enc(biz)
                        + "&method=alipay.trade.app.pay&charset=utf-8&sign=" + enc("local-stand-in-sign");
                body = "{\"success\":true,\"data\":\"" + order + "\"}"; // URL-encoded: no JSON escaping needed
            }
        } else if (path.endsWith("/setvip")) {
            String payKey = q.get("pay_key");
            if (payKey == null || !issuedOrders.contains(payKey)) {
                body = "{\"success\":false}";
            } else {
                Map<String, String> payment = new LinkedHashMap<>();
                payment.put("pay_key", payKey);
                payment.put("total_mount", q.get("total_mount"));
                payment.put("app_id", q.get("app_id"));
                payments.add(payment);
                body = "{\"success\":true}";
            }
        } else {
            status = 404;
            body = "{\"success\":false}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(dec(key), dec(value));
        }
        return map;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // malformed %-escape: keep the raw text
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
