package server;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.AppServer.bus;
import static server.AppServer.obj;

/**
 * The skins' daily sign-in (skin id in the request): a user claims each skin's reward once a day,
 * with the key the app makes from a fresh token; the state tells whether today's can be claimed
 * and the coins the skin's sign-ins gave.
 */
final class SkinSignRoutes {
    static final int COINS = 100;

    private static final class Sign {
        LocalDate last;
        int coins;
    }

    private SkinSignRoutes() {
    }

    static void register(AppServer s) {
        Map<String, Sign> signs = new ConcurrentHashMap<>();
        s.route("skinSignCanGet", (req, ex) -> {
            Sign sign = signs.computeIfAbsent(s.signedIn(req).id + "/" + req.get("id").getAsString(), k -> new Sign());
            return bus(obj("can", LocalDate.now().equals(sign.last) ? 0 : 1, "coin", String.valueOf(sign.coins)));
        });
        s.route("skinSignGet", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            if (!VideoRoutes.keyFits(s, u, req.get("key").getAsString())) throw new AppServer.Answer(403, "bad sign key");
            Sign sign = signs.computeIfAbsent(u.id + "/" + req.get("id").getAsString(), k -> new Sign());
            synchronized (sign) {
                if (LocalDate.now().equals(sign.last)) throw new AppServer.Answer(409, "signed today already");
                sign.last = LocalDate.now();
                sign.coins += COINS;
                u.coins += COINS;
            }
            return bus(obj("can", 0, "coin", String.valueOf(COINS), "coin_status", 0));
        });
    }
}
