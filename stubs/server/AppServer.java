// Stand-in for the app's backends, which can't be had here: one small HTTP server on loopback
// (the JDK's com.sun.net.httpserver) that keeps users, logins and invitations in memory and
// answers each CommonService call (path = the method's name, "zb/" for the task backend), and the
// GET calls of the outside hosts the app names (by path, through openRoute), from the
// request and that state, plain pages at the web addresses the app's screens load (page) and plain
// pictures at the picture paths it hands out (picture); any other path answers HTTP 404. Every
// call must carry the app's signature: header "sign" = MD5(body + body.length()), else it answers
// code 401.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class AppServer {
    /** A signed-in user of the app. */
    public static class User {
        public int id;
        public String openid;
        public String nickname = "";
        public String headimgurl = "";
        public String appId = "";
        public String inviteCode;
        public Integer parentId;
        public int coins;
        public double balance;
        /** Credited by the task awards, taken by the task balance withdrawal. */
        public double taskBalance;
    }

    private final HttpServer http;
    private final Map<String, User> usersByKey = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, BiFunction<JsonObject, HttpExchange, JsonElement>> routes = new ConcurrentHashMap<>();
    private final Map<String, Function<Map<String, String>, JsonElement>> openRoutes = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    /** The main screen's tabs, as the navigation config answers them. */
    public final JsonArray navigation = new JsonArray();
    /** The mistake rate (percent) that the mistake config answers and each scratch card is dealt with. */
    public int errorRate = 10;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        String[][] tabs = {{"1", "猜成语", "/moduleGameGuessIdiom/GuessIdiomSkin4Fragment"},
                {"75", "邀请", "/moduleMine/Mine94Fragment"},
                {"134", "兼职", "/Modulecore_Part_Time/HomeFragment"},
                {"121", "排行", "/moduleECommerce/E_C_1_RankListFragment"}};
        for (String[] tab : tabs) navigation.add(obj("master_id", Integer.parseInt(tab[0]), "title", tab[1], "path", tab[2]));
        routes.put("getWechatSecret", (req, ex) -> bus(obj("wechat_app_id", "wx" + md5("wechat" + req.get("app_id")).substring(0, 16),
                "wechat_secret", md5("secret" + req.get("app_id")))));
        routes.put("getQQ", (req, ex) -> bus(obj("about_qq", "800800800", "about_qq_group", "600600600", "first_qq", 1,
                "wechat_account", "zaltavia_service", "wechat_qr_code", "qr/wechat.png",
                "login_wechat_qr_code", "qr/login.png", "qq_img", "qr/qq.png")));
        fileRoute("/qr/", AppServer::picture);
        routes.put("getOtherConfig", (req, ex) -> bus(obj("video_path", "video/tutorial.mp4", "browse_coin_status", 1)));
        routes.put("getAdConfig2", (req, ex) -> {
            // Each slot type with the styles that the readers of its saved keys look for: type 2
            // (the banners) 12, 18, 19; type 3 (the express dialogs) 12, 35; type 4 (the scratch
            // card's full-screen video) 32; type 6 (the draw videos) 42. Each style: CSJ, then GDT,
            // each capped per hour, day and in all, with no extra codes (remark) beside its own.
            String app = req.get("app_id").getAsString();
            String[][] types = {{"2", "12", "18", "19"}, {"3", "12", "35"}, {"4", "32"}, {"6", "42"}};
            JsonArray slots = new JsonArray();
            for (String[] type : types) {
                String code = app + "0" + type[0];
                JsonArray styles = new JsonArray();
                for (int i = 1; i < type.length; i++) {
                    JsonArray ads = new JsonArray();
                    ads.add(obj("ad_id", "1", "code", "csj" + code, "remark", new JsonArray(), "status", "1", "hour", 5, "day", 20, "max", 100, "interval", 30));
                    ads.add(obj("ad_id", "2", "code", "gdt" + code, "remark", new JsonArray(), "status", "1", "hour", 5, "day", 20, "max", 100, "interval", 30));
                    // The draw videos also load Kuaishou's ad (ad_id 5), whose position id is a number.
                    if (type[0].equals("6")) ads.add(obj("ad_id", "5", "code", code, "remark", new JsonArray(), "status", "1", "hour", 5, "day", 20, "max", 100, "interval", 30));
                    styles.add(obj("style_id", type[i], "ads", ads, "final_ad_id", "1", "final_ad_code", "csj" + code));
                }
                slots.add(obj("type_id", type[0], "styles", styles));
            }
            return bus(slots);
        });
        routes.put("getGromoreAdConfig", (req, ex) -> {
            JsonArray slots = new JsonArray();
            int[] types = {1, 3, 4, 5};
            for (int type : types) slots.add(obj("type_id", type, "code", "gm" + req.get("app_id").getAsString() + "0" + type));
            return bus(slots);
        });
        routes.put("getNavigation", (req, ex) -> bus(navigation));
        routes.put("updateVersion", (req, ex) -> obj("ip_limit", !ex.getRemoteAddress().getAddress().isLoopbackAddress(),
                "busData", obj("version", PopupsRoutes.VERSION + ".0.0", "version_number", PopupsRoutes.VERSION,
                        "apk_url", PopupsRoutes.UPDATE_APK, "content", "修复已知问题", "text", "", "update_type", 1)));
        routes.put("deviceLogin", (req, ex) -> loginAnswer(user("device:" + req.get("android_id").getAsString(), req)));
        routes.put("wechatLogin", (req, ex) -> {
            User user = user("wechat:" + req.get("openid").getAsString(), req);
            user.openid = req.get("openid").getAsString();
            WithdrawRoutes.wechat.putIfAbsent(user.openid, user.id);
            user.nickname = req.get("nickname").getAsString();
            user.headimgurl = req.get("headimgurl").getAsString();
            return bus(loginAnswer(user));
        });
        routes.put("uploadInviteCode", (req, ex) -> {
            User user = signedIn(req);
            String code = req.get("invite_code").getAsString();
            User parent = usersByKey.values().stream().filter(u -> code.equals(u.inviteCode)).findFirst().orElse(null);
            if (parent == null || parent == user) throw new Answer(404, "invite code not found");
            user.parentId = parent.id;
            return obj("parent_id", parent.id);
        });
        routes.put("bindParent", (req, ex) -> obj("parent_id", signedIn(req).parentId));
        // Each area's calls stand in their own file beside this one and register here.
        CommentRoutes.register(this);
        GglRoutes.register(this);
        HealthRoutes.register(this);
        VideoRoutes.register(this);
        AppApiRoutes.register(this);
        PopupsRoutes.register(this);
        MineRoutes.register(this);
        WithdrawRoutes.register(this);
        SignRoutes.register(this);
        ZbTaskRoutes.register(this);
        CollectRoutes.register(this);
        StealCoinRoutes.register(this);
        EarnCourseRoutes.register(this);
        ScanRoutes.register(this);
        IdPhotoRoutes.register(this);
        BellsRoutes.register(this);
        RecordRoutes.register(this);
        InvitationRoutes.register(this);
        ExchangeRoutes.register(this);
        AnswerRoutes.register(this);
        MineTabRoutes.register(this);
        WebPageRoutes.register(this);
        http.start();
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The user signed in with this token, or null. */
    public User userOfToken(String token) {
        return usersByToken.get(token);
    }

    /** The user whose invite code this is, or null. */
    User userOfInviteCode(String code) {
        return usersByKey.values().stream().filter(u -> code.equals(u.inviteCode)).findFirst().orElse(null);
    }

    /** Signs the user of this token out. */
    void signOut(String token) {
        usersByToken.remove(token);
    }

    /** Serves the call of this name (the Retrofit method's name or path). */
    void route(String name, BiFunction<JsonObject, HttpExchange, JsonElement> answer) {
        routes.put(name, answer);
    }

    /**
     * Serves an outside host's GET call of this path (no signature, its own answer format) from
     * the query's parameters.
     */
    void openRoute(String path, Function<Map<String, String>, JsonElement> answer) {
        openRoutes.put(path, answer);
    }

    /** Serves a call whose body is not signed JSON (a multipart upload), answering as it is. */
    void rawRoute(String path, BiFunction<byte[], HttpExchange, JsonElement> answer) {
        http.createContext("/" + path, exchange -> {
            byte[] bytes = answer.apply(exchange.getRequestBody().readAllBytes(), exchange).toString()
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Serves the files under this path prefix (GET, no signature): the bytes for the rest of the path, none a 404. */
    void fileRoute(String prefix, Function<String, byte[]> file) {
        http.createContext(prefix, exchange -> {
            byte[] bytes = file.apply(exchange.getRequestURI().getPath().substring(prefix.length()));
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Serves this web page (GET, no signature) at this path. */
    void page(String path, String html) {
        pages.put(path, html);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String name = exchange.getRequestURI().getPath().replaceFirst("^/(zb/)?", "");
        JsonElement answer;
        BiFunction<JsonObject, HttpExchange, JsonElement> route = routes.get(name);
        if (pages.containsKey(name)) {
            send(exchange, "text/html; charset=utf-8", pages.get(name));
            return;
        } else if (openRoutes.containsKey(name)) {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            answer = openRoutes.get(name).apply(query);
        } else if (route == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        } else if (!md5(body + body.length()).equals(exchange.getRequestHeaders().getFirst("sign"))) {
            answer = obj("code", 401, "msg", "bad sign");
        } else {
            try {
                JsonObject ok = obj("code", 200, "msg", "ok");
                JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                User user = req.has("token") && req.get("token").isJsonPrimitive() ? usersByToken.get(req.get("token").getAsString()) : null;
                int coins = user == null ? 0 : user.coins;
                double balance = user == null ? 0 : user.balance;
                ok.add("data", route.apply(req, exchange));
                if (user != null) RecordRoutes.note(user, name, coins, balance);
                answer = ok;
            } catch (Answer a) {
                answer = obj("code", a.code, "msg", a.getMessage());
            } catch (RuntimeException e) {
                answer = obj("code", 400, "msg", "bad request: " + e);
            }
        }
        send(exchange, "application/json; charset=utf-8", answer.toString());
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized User user(String key, JsonObject req) {
        User user = usersByKey.computeIfAbsent(key, k -> {
            User u = new User();
            u.id = usersByKey.size() + 1;
            u.inviteCode = "jm" + (100000 + u.id);
            return u;
        });
        String appId = req.get("app_id").getAsString();
        user.appId = appId.isEmpty() ? "0" : appId;
        return user;
    }

    User signedIn(JsonObject req) {
        User user = usersByToken.get(req.get("token").getAsString());
        if (user == null) throw new Answer(403, "not signed in");
        return user;
    }

    private JsonObject loginAnswer(User user) {
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        JsonObject info = new Gson().toJsonTree(user).getAsJsonObject();
        info.addProperty("app_id", user.appId);
        info.addProperty("is_lock", 0);
        return obj("token", token, "info", info);
    }

    static JsonObject bus(JsonElement data) {
        JsonObject bus = new JsonObject();
        bus.add("busData", data);
        return bus;
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** A plain picture (a PNG of one colour, taken from the path) of a phone poster's size. */
    static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(750, 1334, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[750 * 1334];
        Arrays.fill(pixels, path.hashCode() & 0xffffff);
        image.setRGB(0, 0, 750, 1334, pixels, 0, 750);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An answer other than 200, with its message. */
    static class Answer extends RuntimeException {
        final int code;

        Answer(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
