// Stand-in server calls of the withdraw and promotion pages and their bridges: the
// withdraw bubble (how it is earned, then its coins), binding WeChat and Alipay to the signed-in
// user, and the withdrawal the withdraw page asks for.
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.AppServer.bus;
import static server.AppServer.obj;

class WithdrawRoutes {
    static final int BUBBLE_COINS = 100;
    static final int BUBBLES_A_DAY = 5;

    /** A user's bubbles today and the way the last asked-for bubble is to be earned. */
    static class Bubbles {
        LocalDate day = LocalDate.now();
        int taken;
        Integer pendingType;
        String alipayCode;
    }

    static final Map<Integer, Bubbles> bubbles = new ConcurrentHashMap<>();
    /** WeChat openid -> the user it signed in or is bound to. */
    static final Map<String, Integer> wechat = new ConcurrentHashMap<>();

    static Bubbles of(AppServer.User u) {
        Bubbles b = bubbles.computeIfAbsent(u.id, id -> new Bubbles());
        if (!b.day.equals(LocalDate.now())) {
            b.day = LocalDate.now();
            b.taken = 0;
        }
        return b;
    }

    static void register(AppServer s) {
        // The first bubble of the day is taken directly (0), the others after a reward video (1).
        s.route("acquireBubbleConfig", (req, ex) -> {
            Bubbles b = of(s.signedIn(req));
            b.pendingType = b.taken == 0 ? 0 : 1;
            return bus(obj("rewardType", b.pendingType, "type", req.get("type")));
        });
        s.route("completeBubbleAward", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            // Reward type 5: the watch-to-earn feed's bubble, one of its round awards.
            if (req.get("reward_type").getAsInt() == 5) return VideoRoutes.grant(u);
            Bubbles b = of(u);
            if (b.pendingType == null) throw new AppServer.Answer(409, "no bubble asked for");
            if (b.pendingType != 0 && "0".equals(req.get("ad_id").getAsString())) {
                throw new AppServer.Answer(409, "this bubble is earned by a reward video");
            }
            b.pendingType = null;
            if (b.taken >= BUBBLES_A_DAY) return bus(obj("coin", "0", "coin_status", -3));
            b.taken++;
            int coins = req.get("is_all").getAsInt() == 1 ? BUBBLE_COINS * 2 : BUBBLE_COINS;
            u.coins += coins;
            return bus(obj("coin", String.valueOf(coins), "coin_status", 0));
        });
        // An openid bound to another user moves the sign-in there: the app must sign in again.
        s.route("bindWxCode", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            String openid = req.get("openid").getAsString();
            Integer owner = wechat.putIfAbsent(openid, u.id);
            if (owner != null && owner != u.id) return bus(obj("reload", true));
            u.openid = openid;
            u.nickname = req.get("nickname").getAsString();
            u.headimgurl = req.get("headimgurl").getAsString();
            return bus(obj("reload", false));
        });
        s.route("bindWx", (req, ex) -> obj("openid", s.signedIn(req).openid));
        s.route("getAuthInfo", (req, ex) -> bus(obj("auth_info",
                "apiname=com.alipay.account.auth&scope=kuaijie&target_id=" + s.signedIn(req).id + "&sign="
                        + AppServer.md5("auth" + s.signedIn(req).id))));
        s.route("getAliUserInfo", (req, ex) -> {
            Bubbles b = of(s.signedIn(req));
            b.alipayCode = req.get("auth_code").getAsString();
            return bus(obj("auth_info", b.alipayCode));
        });
        // The withdraw page's own call: the amount leaves the balance, never more than it holds.
        s.route("withdraw", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            BigDecimal amount = req.get("amount").getAsBigDecimal();
            BigDecimal balance = BigDecimal.valueOf(u.balance);
            if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
                throw new AppServer.Answer(409, "amount above the balance");
            }
            u.balance = balance.subtract(amount).doubleValue();
            return bus(obj("amount", amount.toPlainString(), "balance", String.format("%.2f", u.balance)));
        });
    }
}
