// Stand-in server calls of the 7-day sign-in dialog: the days' state and the sign
// itself. A day signs once; the day after today's can be signed early once today's is signed,
// except the seventh; a missed day starts the week again. Each day gives its coins.
// The skin sign (skinSignGet): one per skin (1..4) a day, with the key derived from the one-time
// token (getToken); a skin without a configured award is refused. skinSignCanGet tells whether
// today's can still be claimed, and the skin's coins. getCategoryList: the skin-2 page's categories.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.AppServer.bus;
import static server.AppServer.obj;

class SignRoutes {
    static final int[] DAY_COINS = {10, 20, 30, 40, 50, 60, 100};

    private static class Week {
        int signed;
        LocalDate lastSign;
        LocalDate earlySign;
        int lastCoins;
    }

    static final int[] SKIN_COINS = {0, 88, 66, 100, 120};

    static void register(AppServer s) {
        Map<Integer, Week> weeks = new ConcurrentHashMap<>();
        Map<String, LocalDate> skinSigns = new ConcurrentHashMap<>();
        s.route("skinSignGet", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            if (!VideoRoutes.spendToken(user, req.get("key").getAsString())) throw new AppServer.Answer(403, "bad sign key");
            int skin = req.get("id").getAsInt();
            if (skin < 1 || skin >= SKIN_COINS.length) return bus(obj("coin", "0", "coin_status", -1));
            synchronized (skinSigns) {
                if (LocalDate.now().equals(skinSigns.put(user.id + "/" + skin, LocalDate.now()))) {
                    return bus(obj("coin", "0", "coin_status", -3));
                }
                user.coins += SKIN_COINS[skin];
            }
            return bus(obj("coin", String.valueOf(SKIN_COINS[skin]), "coin_status", 0));
        });
        s.route("skinSignCanGet", (req, ex) -> {
            int skin = req.get("id").getAsInt();
            boolean signed = LocalDate.now().equals(skinSigns.get(s.signedIn(req).id + "/" + skin));
            return bus(obj("can", signed ? 0 : 1, "coin", String.valueOf(skin >= 1 && skin < SKIN_COINS.length ? SKIN_COINS[skin] : 0)));
        });
        // The skin-2 sign page's fifth task reloads a page (ten) of one type's categories.
        s.route("getCategoryList", (req, ex) -> {
            s.signedIn(req);
            int type = req.get("type").getAsInt(), page = req.get("page").getAsInt();
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 10; i++) list.add(obj("id", type * 1000 + (page - 1) * 10 + i, "type", type));
            return bus(list);
        });
        s.route("getEveryDaySign", (req, ex) -> {
            Week w = weeks.computeIfAbsent(s.signedIn(req).id, id -> new Week());
            return bus(state(w));
        });
        s.route("everyDaySign", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            Week w = weeks.computeIfAbsent(u.id, id -> new Week());
            synchronized (w) {
                state(w);
                int day = req.get("id").getAsInt();
                LocalDate today = LocalDate.now();
                if (day <= w.signed) throw new AppServer.Answer(409, "day " + day + " signed already");
                if (day != w.signed + 1) throw new AppServer.Answer(409, "sign the day before first");
                if (today.equals(w.lastSign)) {
                    if (day == DAY_COINS.length) throw new AppServer.Answer(409, "the last day can't be signed early");
                    if (today.equals(w.earlySign)) throw new AppServer.Answer(409, "signed early today already");
                    w.earlySign = today;
                }
                w.signed = day;
                w.lastSign = today;
                w.lastCoins = DAY_COINS[day - 1];
                u.coins += w.lastCoins;
                return bus(state(w));
            }
        });
    }

    /** The days of this week as the dialog shows them; a missed day or a full week starts anew. */
    private static JsonObject state(Week w) {
        LocalDate today = LocalDate.now();
        boolean signedToday = today.equals(w.lastSign);
        if (w.lastSign != null && !signedToday && (w.lastSign.isBefore(today.minusDays(1)) || w.signed == DAY_COINS.length)) {
            w.signed = 0;
        }
        JsonArray rules = new JsonArray();
        for (int day = 1; day <= DAY_COINS.length; day++) {
            int status = day <= w.signed ? 3 : day > w.signed + 1 ? 1 : signedToday ? 2 : 4;
            rules.add(obj("id", day, "is_coin", 1, "amount", String.valueOf(DAY_COINS[day - 1]), "status", status));
        }
        return obj("coin_status", 1, "coin", String.valueOf(w.lastCoins), "rules", rules);
    }
}
