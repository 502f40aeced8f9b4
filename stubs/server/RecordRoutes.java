package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each user's balance and coin records: every change that a call makes to the user's balance or
 * coins, under the call's name, newest first, served a page at a time (page 1 first).
 */
final class RecordRoutes {
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static final class Ledger {
        final List<JsonObject> balance = new ArrayList<>();
        final List<JsonObject> coins = new ArrayList<>();
    }

    private static final Map<AppServer.User, Ledger> LEDGERS = Collections.synchronizedMap(new WeakHashMap<>());

    private RecordRoutes() {
    }

    static void register(AppServer s) {
        s.route("getIncomeRecord", (req, ex) -> page(s.signedIn(req), true, req));
        s.route("getCoinRecord", (req, ex) -> page(s.signedIn(req), false, req));
    }

    /** Records what the call [call] changed, given the user's coins and balance before it. */
    static void note(AppServer.User u, String call, int coinsBefore, double balanceBefore) {
        String time = LocalDateTime.now().format(TIME);
        Ledger ledger = ledger(u);
        synchronized (ledger) {
            if (Math.abs(u.balance - balanceBefore) >= 0.005) {
                ledger.balance.add(0, AppServer.obj("title", call, "amount", String.format("%+.2f", u.balance - balanceBefore), "time", time));
            }
            if (u.coins != coinsBefore) {
                ledger.coins.add(0, AppServer.obj("title", call, "amount", String.format("%+d", u.coins - coinsBefore), "time", time));
            }
        }
    }

    private static Ledger ledger(AppServer.User u) {
        return LEDGERS.computeIfAbsent(u, k -> new Ledger());
    }

    private static JsonObject page(AppServer.User u, boolean balance, JsonObject req) {
        int page = Math.max(1, req.get("page").getAsInt());
        JsonArray rows = new JsonArray();
        Ledger ledger = ledger(u);
        synchronized (ledger) {
            List<JsonObject> records = balance ? ledger.balance : ledger.coins;
            int from = Math.min(records.size(), (page - 1) * PAGE_SIZE);
            int to = Math.min(records.size(), from + PAGE_SIZE);
            for (JsonObject row : records.subList(from, to)) rows.add(row);
            JsonObject answer = new JsonObject();
            answer.add("busData", rows);
            answer.addProperty("hasNext", to < records.size());
            return answer;
        }
    }
}
