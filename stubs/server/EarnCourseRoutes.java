// Stand-in server calls of the earning tutorial: its six video pages, and the new-user reward
// for watching them, which each user claims once.
package server;

import com.google.gson.JsonArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.AppServer.bus;
import static server.AppServer.obj;

public class EarnCourseRoutes {
    static final int REWARD_COINS = 500;
    private static final Map<Integer, Boolean> claimed = new ConcurrentHashMap<>();

    static void register(AppServer s) {
        s.route("getEarnCourseConfig", (req, ex) -> config(s, s.signedIn(req)));
        s.route("getEarnCourseAward", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            if (claimed.putIfAbsent(user.id, true) != null) throw new AppServer.Answer(400, "已领取");
            user.coins += REWARD_COINS;
            return config(s, user);
        });
    }

    private static com.google.gson.JsonObject config(AppServer s, AppServer.User user) {
        JsonArray videos = new JsonArray();
        for (int i = 1; i <= 6; i++) videos.add(s.baseUrl() + "course/video" + i + ".html");
        return bus(obj("videos", videos, "newUserVideoReward", claimed.containsKey(user.id) ? 1 : 0,
                "newUserVideoRewardCoin", String.valueOf(REWARD_COINS)));
    }
}
