// Stand-in server calls of the ID-photo pages: the specs (size, print size,
// background colours), each photo's preview (kept under a key, its pictures served back), the
// price in coins and the exports that spend them (standard or HD, a few a day), each user's
// ID-photo orders, listed a page at a time, and the e-mails sent with a finished order (kept as
// the outbox).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static server.AppServer.bus;
import static server.AppServer.obj;
import static server.MineRoutes.text;

public class IdPhotoRoutes {
    /** Coins an ID photo costs. */
    static final int PRICE = 200;
    /** Coins an HD (retouched) ID photo costs; exports a user may make a day. */
    static final int HD_PRICE = 500, EXPORTS_PER_DAY = 3;

    /** One ID-photo spec: name, pixel size, print size in mm (width, height), background colours. */
    static class Spec {
        final String title;
        final List<String> size, spec, color;

        Spec(String title, int w, int h, int wMm, int hMm, String... colors) {
            this.title = title;
            size = List.of(String.valueOf(w), String.valueOf(h));
            spec = List.of(String.valueOf(wMm), String.valueOf(hMm));
            color = List.of(colors);
        }
    }

    static final Map<String, Spec> SPECS = Map.of(
            "1", new Spec("一寸", 295, 413, 25, 35, "white", "blue", "red"),
            "2", new Spec("二寸", 413, 579, 35, 49, "white", "blue", "red"),
            "3", new Spec("小一寸", 260, 378, 22, 32, "white", "blue", "red"),
            "4", new Spec("社保证", 358, 441, 26, 32, "white"));

    /** A photo made into the ID photo of one spec, kept for its HD export. */
    static class Preview {
        int userId;
        String specId;
        byte[] photo;
    }

    private static final Map<String, Preview> previews = new ConcurrentHashMap<>();
    /** Exports per user and day ("id/yyyy-MM-dd"). */
    private static final Map<String, Integer> exports = new ConcurrentHashMap<>();
    private static final AtomicInteger keys = new AtomicInteger();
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
                    "hd_order", String.valueOf(HD_PRICE), "today_can", exports.getOrDefault(user.id + "/" + java.time.LocalDate.now(), 0) < EXPORTS_PER_DAY,
                    "show_ad", 1, "show_flttz", user.coins < PRICE));
        });
        s.route("getDetailById", (req, ex) -> bus(new Gson().toJsonTree(spec(text(req, "id")))));
        s.route("previewZJZ", (req, ex) -> {
            Preview preview = new Preview();
            preview.userId = s.signedIn(req).id;
            preview.specId = text(req, "id");
            spec(preview.specId);
            preview.photo = photo(req);
            String key = "zjz" + keys.incrementAndGet();
            previews.put(key, preview);
            return bus(obj("photo_key", key, "preview_urls", urls(s, key, "preview"), "print_preview_urls", urls(s, key, "print")));
        });
        // A preview's pictures are its photo; an order's photo and print sheet are plain pictures.
        s.fileRoute("/zjz/", path -> {
            Preview preview = previews.get(path.replaceFirst("-(preview|print)-.*", ""));
            if (preview != null) return preview.photo;
            boolean ordered = orders.values().stream().flatMap(List::stream)
                    .anyMatch(o -> ("zjz/" + path).equals(o.res_photo) || ("zjz/" + path).equals(o.print_url));
            return ordered ? AppServer.picture(path) : null;
        });
        s.route("makeZJZSimple", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            Spec spec = spec(text(req, "id"));
            photo(req);
            return export(user, spec, text(req, "color"), PRICE, spec.title);
        });
        s.route("saveZJZHd", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            Preview preview = previews.get(text(req, "photo_key"));
            if (preview == null || preview.userId != user.id) throw new AppServer.Answer(404, "no such photo");
            Spec spec = SPECS.get(preview.specId);
            return export(user, spec, text(req, "color"), HD_PRICE, spec.title + "（高清）");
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

    public static List<Order> ordersOf(int userId) {
        return orders.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
    }

    private static Spec spec(String id) {
        Spec spec = SPECS.get(id);
        if (spec == null) throw new AppServer.Answer(404, "no such spec");
        return spec;
    }

    private static byte[] photo(JsonObject req) {
        byte[] photo = Base64.getMimeDecoder().decode(text(req, "base64"));
        if (photo.length == 0) throw new AppServer.Answer(400, "no photo");
        return photo;
    }

    private static JsonObject urls(AppServer s, String key, String kind) {
        String base = s.baseUrl() + "zjz/" + key + "-" + kind + "-";
        return obj("white", base + "white.jpg", "blue", base + "blue.jpg", "red", base + "red.jpg");
    }

    /** Spends the price on an export in an offered colour, within the day's exports; makes its order. */
    private static synchronized JsonObject export(AppServer.User user, Spec spec, String color, int price, String name) {
        if (!spec.color.contains(color)) throw new AppServer.Answer(400, "no such colour");
        if (exports.getOrDefault(user.id + "/" + java.time.LocalDate.now(), 0) >= EXPORTS_PER_DAY) throw new AppServer.Answer(400, "今日已达上限");
        if (user.coins < price) throw new AppServer.Answer(400, "金币不足");
        user.coins -= price;
        exports.merge(user.id + "/" + java.time.LocalDate.now(), 1, Integer::sum);
        return bus(obj("order_id", add(user.id, name).id));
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
