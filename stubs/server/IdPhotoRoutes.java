// Stand-in server calls of the ID-photo pages (MN7, MN21, MN22, J70, J71): the ID-photo config, each
// user's ID-photo orders, listed a page at a time, and the e-mails sent with a finished order (kept as the outbox).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static server.AppServer.bus;
import static server.AppServer.obj;

public class IdPhotoRoutes {
    /** Coins an ID photo costs. */
    static final int PRICE = 200;
    static final int PAGE_SIZE = 10;

    /** One finished ID-photo order. */
    public static class Order {
        public String id;
        public String name;
        public String res_photo;
        public String print_url;
        public String create_time;
    }

    /** One e-mail sent with an order. */
    public static class Mail {
        public String orderId;
        public String email;
        public String fileName;
        public String title;
        public String content;
    }

    private static final Map<Integer, List<Order>> orders = new ConcurrentHashMap<>();
    public static final List<Mail> outbox = new CopyOnWriteArrayList<>();

    static void register(AppServer s) {
        // The user's coins and an order's price; a user who can't pay for one is shown the welfare
        // entry (show_flttz), where coins are earned.
        s.route("getZJZConfig", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            return bus(obj("coin_balance", String.valueOf(user.coins), "simple_order", String.valueOf(PRICE),
                    "show_flttz", user.coins < PRICE));
        });
        s.route("getZJZOrder", (req, ex) -> {
            List<Order> mine = ordersOf(s.signedIn(req).id);
            int page = Math.max(1, req.get("page").getAsInt());
            int from = Math.min(mine.size(), (page - 1) * PAGE_SIZE);
            int to = Math.min(mine.size(), from + PAGE_SIZE);
            JsonObject answer = new JsonObject();
            answer.add("busData", new Gson().toJsonTree(new ArrayList<>(mine.subList(from, to))));
            answer.addProperty("hasNext", to < mine.size());
            return answer;
        });
        s.route("sendZJZEmail", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            String id = text(req, "order_id");
            if (ordersOf(user.id).stream().noneMatch(o -> o.id.equals(id))) throw new AppServer.Answer(404, "no such order");
            String email = text(req, "email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new AppServer.Answer(400, "bad address");
            Mail mail = new Mail();
            mail.orderId = id;
            mail.email = email;
            mail.fileName = text(req, "file_name");
            mail.title = text(req, "title");
            mail.content = text(req, "content");
            outbox.add(mail);
            return bus(obj("sent", true));
        });
    }

    static List<Order> ordersOf(int userId) {
        return orders.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
    }

    private static String text(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
    }

    /** An order the user finished (what the ID-photo export makes), newest first. */
    public static Order add(int userId, String name) {
        List<Order> mine = ordersOf(userId);
        Order order = new Order();
        order.id = "zjz" + userId + "-" + (mine.size() + 1);
        order.name = name;
        order.res_photo = "zjz/" + order.id + ".jpg";
        order.print_url = "zjz/" + order.id + "-print.jpg";
        order.create_time = java.time.LocalDate.now().toString();
        mine.add(0, order);
        return order;
    }
}
