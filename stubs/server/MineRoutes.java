// Stand-in server calls of module_mine's pages: the real-name form's SMS code and the
// real-name record.
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.AppServer.obj;

public class MineRoutes {
    /** An SMS code as sent: to which phone, for which ID number, and when. */
    private static class Sms {
        String phone;
        String idCard;
        String code;
        long sentAt;
    }

    /** A user's real-name record. */
    public static class RealName {
        public String name;
        public String idCard;
        public String phone;
    }

    private static final long CODE_LIFE_MS = 5 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Integer, Sms> smsByUser = new ConcurrentHashMap<>();
    private static final Map<Integer, RealName> realNames = new ConcurrentHashMap<>();

    static void register(AppServer s) {
        s.route("jmSendSms", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            String phone = text(req, "phone");
            if (!phone.matches("1\\d{10}")) throw new AppServer.Answer(400, "手机号码有误");
            Sms sms = new Sms();
            sms.phone = phone;
            sms.idCard = text(req, "id_card");
            sms.code = String.format("%06d", RANDOM.nextInt(1_000_000));
            sms.sentAt = System.currentTimeMillis();
            smsByUser.put(user.id, sms);
            return obj("sent", true);
        });
        s.route("jmRealName", (req, ex) -> {
            AppServer.User user = s.signedIn(req);
            Sms sms = smsByUser.get(user.id);
            if (sms == null || !sms.phone.equals(text(req, "phone")) || !sms.code.equals(text(req, "code"))
                    || System.currentTimeMillis() - sms.sentAt > CODE_LIFE_MS) {
                throw new AppServer.Answer(400, "验证码错误");
            }
            RealName record = new RealName();
            record.name = text(req, "name");
            record.idCard = text(req, "id_card");
            record.phone = sms.phone;
            realNames.put(user.id, record);
            smsByUser.remove(user.id);
            return obj("verified", true);
        });
    }

    static String text(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
    }

    /** The code last sent to the user's phone (what the user reads on the phone). */
    public static String sentCode(int userId) {
        Sms sms = smsByUser.get(userId);
        return sms == null ? null : sms.code;
    }

    public static RealName realName(int userId) {
        return realNames.get(userId);
    }
}
