// Stand-in for the backend's watch-to-earn calls (module_video): the award config, the one-time
// token, and the awards it grants (kan-kan-zhuan rounds, answer awards, coin bubbles), kept per
// user in memory for the day of the server's run.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class VideoRoutes {
    /** Seconds of watching per round, rounds per award, awards per day, coins per award. */
    static final int SECONDS_PER_ROUND = 15, ROUNDS = 3, AWARDS_PER_DAY = 10, COINS = 50;

    /** The one-time token of each user. */
    private static final Map<Integer, String> tokens = new ConcurrentHashMap<>();
    private static final Map<AppServer.User, Integer> awards = new ConcurrentHashMap<>();

    static void register(AppServer s) {
        s.route("getAdAwardNewConfig", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            JsonArray rewards = new JsonArray();
            rewards.add(AppServer.obj("type_id", 5, "ad_id", 1, "can", awardsOf(user) < AWARDS_PER_DAY ? 0 : 2));
            JsonObject kkz = AppServer.obj("duration_per", SECONDS_PER_ROUND, "complete_count", ROUNDS);
            return AppServer.bus(AppServer.obj("rewards", rewards, "basic_config", AppServer.obj("kan_kan_zhuan", kkz)));
        });
        s.route("getToken", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(user.id, token);
            return AppServer.bus(AppServer.obj("token", token));
        });
        s.route("getWelfareAdAward", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            if (!spendToken(user, req.get("key").getAsString())) throw new AppServer.Answer(403, "bad award key");
            return grant(user);
        });
        s.route("getAnswerAward", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            int coins = req.get("is_double").getAsInt() == 1 ? 2 * COINS : COINS;
            BigDecimal amount = new BigDecimal("0.01");
            user.coins += coins;
            user.balance = BigDecimal.valueOf(user.balance).add(amount).doubleValue();
            return AppServer.obj("amount", amount.toPlainString(), "coin", String.valueOf(coins));
        });
    }

    private static int awardsOf(AppServer.User user) {
        return awards.getOrDefault(user, 0);
    }

    static synchronized JsonObject grant(AppServer.User user) {
        if (awardsOf(user) >= AWARDS_PER_DAY) return AppServer.bus(AppServer.obj("coin", "0", "coin_status", -3));
        awards.put(user, awardsOf(user) + 1);
        user.coins += COINS;
        return AppServer.bus(AppServer.obj("coin", String.valueOf(COINS), "coin_status", 0));
    }

    /**
     * Spends the user's one-time token (the skin sign, SignRoutes, spends it too): whether there was
     * one and the key is the app's, SHA-256 of characters 10..40 of SHA-256(token), characters 10..50.
     */
    static boolean spendToken(AppServer.User user, String key) {
        String token = tokens.remove(user.id);
        return token != null && sha256(sha256(token).substring(10, 40)).substring(10, 50).equals(key);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
