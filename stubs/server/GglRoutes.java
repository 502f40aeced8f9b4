// Stand-in for the backend's scratch card (module_ggl): deals each user a card from five free
// ones a day and settles it, paying the card's amount times the video multiple into the balance.
package server;

import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class GglRoutes {
    static final int FREE_CARDS = 5;
    /** Per user id: cards left, and the dealt card's id and amount (in cents). */
    public static final Map<Integer, int[]> CARDS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static void register(AppServer s) {
        s.route("getGameValue", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            int[] card = CARDS.computeIfAbsent(u.id, id -> new int[]{FREE_CARDS, 0, 0});
            card[1] = 1 + RANDOM.nextInt(3);
            card[2] = 10 * (4 - card[1]);
            return AppServer.bus(AppServer.obj("id", card[1], "balance_count", card[0],
                    "content", "刮中" + (4 - card[1]) + "个图案得" + money(card[2]),
                    "account_balance", money(Math.round(u.balance * 100)), "error_rate", s.errorRate, "is_coin", 0,
                    "amount", money(card[2]), "multiple", 2, "inspire_error_rate", 0));
        });
        s.route("gameOver", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            if (req.get("check").getAsInt() != req.get("situation").getAsInt() + u.id + req.get("app_id").getAsInt() + 100) {
                throw new AppServer.Answer(403, "bad check value");
            }
            int[] card = CARDS.computeIfAbsent(u.id, id -> new int[]{FREE_CARDS, 0, 0});
            int status = -3;
            int paid = 0;
            if (card[0] > 0 && card[1] > 0) {
                paid = card[2] * Math.max(1, req.get("multiple").getAsInt());
                u.balance += paid / 100.0;
                card[0]--;
                card[1] = 0;
                status = 1;
            }
            return AppServer.bus(AppServer.obj("reward", money(paid), "balance_count", card[0],
                    "account_balance", money(Math.round(u.balance * 100)), "coin_status", status));
        });
        // The skin step after a card, by the cards the user settled: every other card settles at
        // once (type 0), the others go through the skin dialog (type 1) with an ad in it.
        s.route("getSkinRewardConfig", (req, ex) -> {
            int step = (FREE_CARDS - CARDS.computeIfAbsent(s.signedIn(req).id, id -> new int[]{FREE_CARDS, 0, 0})[0]) % 2;
            return AppServer.bus(AppServer.obj("show_ad", step == 1, "addition", AppServer.obj("type", step)));
        });
    }

    private static String money(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }
}
