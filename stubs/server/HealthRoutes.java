// Stand-in for the backend's health check-ins (belvalin): each user's drinks, meals and exercise
// of the current day, kept in memory for the server's run; every check-in earns coins.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

class HealthRoutes {
    static final int COINS = 10;

    /** One user's day. */
    static class Day {
        String date = LocalDate.now().toString();
        JsonArray drinks = new JsonArray();
        int water;
        TreeSet<Integer> meals = new TreeSet<>();
        int sportMinutes;
    }

    private final Map<Integer, Day> days = new ConcurrentHashMap<>();

    private Day today(AppServer.User user) {
        Day day = days.get(user.id);
        if (day == null || !day.date.equals(LocalDate.now().toString())) {
            day = new Day();
            days.put(user.id, day);
        }
        return day;
    }

    static void register(AppServer s) {
        HealthRoutes h = new HealthRoutes();
        s.route("getHealthView", (req, ex) -> {
            Day day = h.today(s.signedIn(req));
            return AppServer.obj("water_total", day.water, "water_records", day.drinks,
                    "meals", day.meals, "sport_minutes", day.sportMinutes);
        });
        s.route("reportHealth", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            Day day = h.today(user);
            switch (req.get("type").getAsString()) {
                case "drink":
                    int water = req.get("water").getAsInt();
                    if (water <= 0) throw new AppServer.Answer(400, "no water");
                    day.water += water;
                    JsonObject record = AppServer.obj("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), "water", water);
                    day.drinks.add(record);
                    break;
                case "eat":
                    if (!day.meals.add(req.get("meal").getAsInt())) throw new AppServer.Answer(400, "meal already checked in");
                    break;
                case "sport":
                    day.sportMinutes += req.get("minutes").getAsInt();
                    break;
                default:
                    throw new AppServer.Answer(400, "unknown check-in");
            }
            user.coins += COINS;
            return AppServer.obj("coin", COINS, "total_coins", user.coins);
        });
    }
}
