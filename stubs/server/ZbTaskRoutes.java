// Stand-in server calls of what an employer does with a posted task on the task backend:
// binding the phone by SMS code, buying refresh times and pinning or recommending a
// task now for some hours, paid from the balance with the bounty balance first if asked, or on a
// schedule (kept, paid at its start) that can be paused. Each task-backend token (loginZb) has its own account.
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.AppServer.obj;
import static server.MineRoutes.text;

public class ZbTaskRoutes {
    /** A task-backend account: what it holds and what it bought for its posted tasks. */
    public static class Account {
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal bounty = BigDecimal.ZERO;
        public String phone;
        String smsPhone;
        String smsCode;
        public final Map<String, Integer> refreshTimes = new ConcurrentHashMap<>();
        /** Hours bought per task: "task/1" pinned, "task/2" recommended. */
        public final Map<String, Integer> promotedHours = new ConcurrentHashMap<>();
        /** Scheduled pins and recommendations, keyed like promotedHours. */
        public final Map<String, Schedule> schedules = new ConcurrentHashMap<>();
    }

    /** A scheduled pin or recommendation: hours from the start time, daily (repeat 1) or that day (2). */
    public static class Schedule {
        public int hour;
        public int repeat;
        public String start_time;
        /** 1 while it runs, 0 paused. */
        public int status;
    }

    /** One purchase of refresh times: this many refreshes for this price. */
    static final int REFRESH_PACK = 10;
    static final BigDecimal REFRESH_PRICE = new BigDecimal("1.00");

    /** The price of an hour pinned (type 1) or recommended (type 2): whole yuan, as the app reads it. */
    static final BigDecimal[] HOUR_PRICE = {null, new BigDecimal("1.00"), new BigDecimal("1.00")};

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();

    static void register(AppServer s) {
        s.route("sendSms", (req, ex) -> {
            Account a = account(req);
            String phone = text(req, "phone");
            if (!phone.matches("1\\d{10}")) throw new AppServer.Answer(400, "手机号码有误");
            a.smsPhone = phone;
            a.smsCode = String.format("%06d", RANDOM.nextInt(1_000_000));
            return obj("sent", true);
        });
        s.route("bindingPhone", (req, ex) -> {
            Account a = account(req);
            if (a.smsCode == null || !a.smsPhone.equals(text(req, "phone")) || !a.smsCode.equals(text(req, "code"))) {
                throw new AppServer.Answer(400, "验证码错误");
            }
            a.phone = a.smsPhone;
            a.smsCode = null;
            return obj("phone", a.phone);
        });
        s.route("buyRefreshTimes", (req, ex) -> {
            Account a = account(req);
            String task = text(req, "task_id");
            pay(a, REFRESH_PRICE, req.has("is_invitation_balance") && req.get("is_invitation_balance").getAsInt() == 1);
            return obj("refresh_times", a.refreshTimes.merge(task, REFRESH_PACK, Integer::sum));
        });
        s.route("saveTopAndRecommendChoice", (req, ex) -> {
            Account a = account(req);
            int type = req.get("type").getAsInt();
            int hours = req.get("duration").getAsInt();
            if (type < 1 || type > 2 || hours < 1) throw new AppServer.Answer(400, "bad setting");
            String key = text(req, "task_id") + "/" + type;
            // A scheduled setting is kept for its start (3 daily at HH:mm, 2 that day at yyyy-MM-dd HH:mm); one that starts now is paid now.
            String start = text(req, "start_time");
            if (!start.isEmpty()) {
                int repeat = req.get("repeat").getAsInt();
                if (!start.matches(repeat == 3 ? "\\d\\d:\\d\\d" : repeat == 2 ? "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d" : "-")) {
                    throw new AppServer.Answer(400, "bad start time");
                }
                Schedule old = a.schedules.get(key);
                if (old != null && old.status == 1) throw new AppServer.Answer(400, "请暂停后再修改");
                Schedule schedule = new Schedule();
                schedule.hour = hours;
                schedule.repeat = repeat == 3 ? 1 : 2;
                schedule.start_time = start;
                schedule.status = 1;
                a.schedules.put(key, schedule);
                return info(a, text(req, "task_id"), type);
            }
            pay(a, HOUR_PRICE[type].multiply(BigDecimal.valueOf(hours)), req.get("is_invitation_balance").getAsInt() == 1);
            return obj("hours", a.promotedHours.merge(key, hours, Integer::sum));
        });
        s.route("stopTopAndRecommendTask", (req, ex) -> {
            Account a = account(req);
            int type = req.get("type").getAsInt();
            Schedule schedule = a.schedules.get(text(req, "task_id") + "/" + type);
            if (schedule == null) throw new AppServer.Answer(400, "no scheduled setting");
            schedule.status = 0;
            return info(a, text(req, "task_id"), type);
        });
    }

    /** Takes the price from the bounty balance first when asked, the rest from the balance; refused if short. */
    static synchronized void pay(Account a, BigDecimal price, boolean bountyFirst) {
        BigDecimal fromBounty = bountyFirst ? price.min(a.bounty) : BigDecimal.ZERO;
        BigDecimal rest = price.subtract(fromBounty);
        if (rest.compareTo(a.balance) > 0) throw new AppServer.Answer(400, "余额不足");
        a.bounty = a.bounty.subtract(fromBounty);
        a.balance = a.balance.subtract(rest);
    }

    /** What a setting sheet shows of a task's pin (1) or recommendation (2): price, money, schedule. */
    public static JsonObject info(Account a, String task, int type) {
        Schedule schedule = a.schedules.get(task + "/" + type);
        return obj("task_id", task, "has", schedule != null, "price", HOUR_PRICE[type].toBigInteger().toString(),
                "balance", a.balance.toPlainString(), "invite_balance", a.bounty.signum() == 0 ? "0" : a.bounty.toPlainString(),
                "info", schedule != null ? schedule : new Schedule());
    }

    static Account account(JsonObject req) {
        String token = text(req, "token");
        if (token.isEmpty()) throw new AppServer.Answer(403, "not signed in to the task backend");
        return accounts.computeIfAbsent(token, t -> new Account());
    }

    /** The account of a task-backend token, as the employer's phone and bank would tell. */
    public static Account account(String token) {
        return accounts.computeIfAbsent(token, t -> new Account());
    }

    /** The code last sent to the account's phone (what the employer reads on the phone). */
    public static String sentCode(String token) {
        return account(token).smsCode;
    }
}
