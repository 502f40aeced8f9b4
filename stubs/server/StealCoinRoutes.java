// Stand-in server calls of the steal-coins page: each call deals a new batch of eight
// neighbours with the coins lying in their bubbles. What a steal grants goes through the bubble
// calls (acquireBubbleConfig with type 2, completeBubbleAward) that WithdrawRoutes answers.
package server;

import com.google.gson.JsonArray;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.AppServer.bus;
import static server.AppServer.obj;

public class StealCoinRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Integer, Integer> batches = new ConcurrentHashMap<>();

    static void register(AppServer s) {
        s.route("stealCoin", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            int batch = batches.merge(user.id, 1, Integer::sum);
            JsonArray neighbours = new JsonArray();
            for (int i = 1; i <= 8; i++) {
                int number = (batch - 1) * 8 + i;
                neighbours.add(obj("name", "邻居" + number, "head_img", "head/" + number + ".png",
                        "coin", 10 * (1 + RANDOM.nextInt(20))));
            }
            return bus(neighbours);
        });
    }
}
