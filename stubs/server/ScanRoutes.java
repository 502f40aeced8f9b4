// Stand-in server calls of the scan-recognition pages: each user's scan orders, made
// by createOrderSmw, then given their picture, status and text, and edited later; the order list's
// actions rename (updateScanOrderTitle) and delete (deleteScanOrder) an order of the user's own.
// A user's first scan goes straight to recognition; later ones pass the ad gate (show_ad 1) first.
// Uploaded pictures are kept by name (the upload carries no token, so it is signed by no user).
package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static server.AppServer.bus;
import static server.AppServer.obj;
import static server.MineRoutes.text;

public class ScanRoutes {
    /** One scan order. */
    public static class Order {
        public String id;
        public int userId;
        public int type;
        public String status = "1";
        public String headImg = "";
        public String result = "";
        public String title = "";
    }

    private static final AtomicInteger ids = new AtomicInteger();
    private static final Map<String, Order> orders = new ConcurrentHashMap<>();

    static final int FREE_SCANS = 1;
    private static final Map<String, Integer> uploads = new ConcurrentHashMap<>();

    static void register(AppServer s) {
        s.route("getScanConfig", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            long made = orders.values().stream().filter(o -> o.userId == user.id).count();
            return bus(obj("coin_balance", String.valueOf(user.coins), "show_ad", made < FREE_SCANS ? 0 : 1, "show_flttz", false));
        });
        s.rawRoute("zb/uploadFileSmw", (body, ex) -> {
            String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"uploadFile\"; filename=\"([^\"]+)\"").matcher(text);
            if (!name.find()) return obj("code", 400, "msg", "no file");
            String path = "scan/" + ids.incrementAndGet() + "-" + name.group(1);
            uploads.put(path, body.length);
            return obj("path", path);
        });
        s.route("createOrderSmw", (req, ex) -> {
            int type = req.get("type").getAsInt();
            if (type < 1 || type > 6) throw new AppServer.Answer(400, "no such scan type");
            Order order = new Order();
            order.id = "smw" + ids.incrementAndGet();
            order.userId = s.signedIn(req).id;
            order.type = type;
            orders.put(order.id, order);
            return bus(obj("order_id", order.id));
        });
        s.route("updateScanOrderStatus", (req, ex) -> {
            Order order = owned(s, req);
            String status = text(req, "status");
            if (!status.equals("2") && !status.equals("3")) throw new AppServer.Answer(400, "bad status");
            order.status = status;
            order.headImg = text(req, "head_img");
            order.result = text(req, "result");
            return obj("order_id", order.id);
        });
        s.route("updateScanOrderTitle", (req, ex) -> {
            Order order = owned(s, req);
            String title = text(req, "title");
            if (title.isEmpty()) throw new AppServer.Answer(400, "标题不能为空");
            order.title = title;
            return obj("order_id", order.id);
        });
        s.route("deleteScanOrder", (req, ex) -> {
            orders.remove(owned(s, req).id);
            return obj("deleted", true);
        });
        s.route("updateScanContent", (req, ex) -> {
            Order order = owned(s, req);
            order.result = text(req, "result");
            return obj("order_id", order.id);
        });
    }

    private static Order owned(AppServer s, JsonObject req) {
        Order order = orders.get(text(req, "order_id"));
        if (order == null || order.userId != s.signedIn(req).id) throw new AppServer.Answer(404, "no such order");
        return order;
    }

    /** Whether a picture was uploaded under this path. */
    public static boolean uploaded(String path) {
        return uploads.containsKey(path);
    }

    public static Order order(String id) {
        return orders.get(id);
    }
}
