// Stand-in server calls of the exchange-coins page: the rate and each user's past
// exchanges, and an exchange, which takes whole steps of coins (rate / 100) and credits the yuan.
package server;

import com.google.gson.JsonArray;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.AppServer.bus;
import static server.AppServer.obj;

class ExchangeRoutes {
    /** Coins to one yuan. */
    static final int RATE = 10000;
    static final int PAGE_SIZE = 20;

    /** A user's exchanges, newest first. */
    static final Map<Integer, List<com.google.gson.JsonObject>> history = new ConcurrentHashMap<>();

    static void register(AppServer s) {
        s.route("getExchangeCoinHistory", (req, ex) -> {
            List<com.google.gson.JsonObject> all = history.getOrDefault(s.signedIn(req).id, List.of());
            int page = req.has("page") ? req.get("page").getAsInt() : 1;
            JsonArray rows = new JsonArray();
            all.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).forEach(rows::add);
            return bus(obj("exchangeRate", RATE, "history", rows));
        });
        s.route("exchangeCoins", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            int coin = req.get("coin").getAsInt();
            int step = RATE / 100;
            if (coin <= 0 || coin % step != 0) throw new AppServer.Answer(400, "coins are exchanged in steps of " + step);
            if (coin > u.coins) throw new AppServer.Answer(409, "not enough coins");
            BigDecimal amount = BigDecimal.valueOf(coin).divide(BigDecimal.valueOf(RATE), 2, RoundingMode.DOWN);
            u.coins -= coin;
            u.balance += amount.doubleValue();
            history.computeIfAbsent(u.id, id -> new ArrayList<>()).add(0, obj("coin", coin,
                    "amount", amount.toPlainString(),
                    "time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
            return bus(obj("amount", amount.doubleValue()));
        });
    }
}
