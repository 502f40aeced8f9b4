package server;

import java.math.BigDecimal;

import static server.AppServer.bus;
import static server.AppServer.obj;

/**
 * The mine tab's invite code: a user fills in another user's code once; the first binding pays
 * a reward into the balance, and the answer names it ("0" when none).
 */
final class MineTabRoutes {
    static final BigDecimal INVITE_REWARD = new BigDecimal("0.30");

    private MineTabRoutes() {
    }

    static void register(AppServer s) {
        s.route("bindInviteCode", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            AppServer.User parent = s.userOfInviteCode(req.get("invite_code").getAsString());
            if (parent == null || parent == user) throw new AppServer.Answer(404, "invite code not found");
            synchronized (user) {
                if (user.parentId != null) throw new AppServer.Answer(409, "invite code already filled");
                user.parentId = parent.id;
                user.balance = BigDecimal.valueOf(user.balance).add(INVITE_REWARD).doubleValue();
            }
            return bus(obj("amount", INVITE_REWARD.toPlainString()));
        });
    }
}
