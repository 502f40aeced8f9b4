// Stand-in server calls of the scan-recognition pages (MN9, MN10): each user's scan orders, made
// by createOrderSmw, then given their picture, status and text, and edited later; the order list's
// actions rename (updateScanOrderTitle) and delete (deleteScanOrder) an order of the user's own.
package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static server.AppServer.bus;
import static server.AppServer.obj;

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

    static void register(AppServer s) {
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

    private static String text(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
    }

    public static Order order(String id) {
        return orders.get(id);
    }
}
