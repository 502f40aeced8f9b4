// Stand-in server calls of the app/ area: the outside hosts the app's Retrofit
// interfaces name (Jisu lookups, ...) and the base API repository's calls. Jisu's answers come from
// the request's input and the areas and characters of the data files beside this server
// (resources server/jisu-areas.tsv and server/jisu-fonts.tsv).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.time.LocalDate;
import java.util.function.Function;

import static server.AppServer.bus;
import static server.AppServer.obj;

class AppApiRoutes {
    /** An area of the data file: id, parent id (0 = province), name, area code, postcode. */
    private static class Area {
        int id;
        int parentId;
        String name;
        String areacode;
        String zipcode;
    }

    static void register(AppServer s) {
        registerJisu(s);
        registerRepository(s);
        registerVideo(s);
        registerClothes(s);
        registerGuessIdiom(s);
    }

    private static void registerJisu(AppServer s) {
        List<Area> areas = new ArrayList<>();
        for (String[] row : rows("jisu-areas.tsv")) {
            Area a = new Area();
            a.id = Integer.parseInt(row[0]);
            a.parentId = Integer.parseInt(row[1]);
            a.name = row[2];
            a.areacode = row[3];
            a.zipcode = row[4];
            areas.add(a);
        }
        Map<Integer, Area> byId = new HashMap<>();
        areas.forEach(a -> byId.put(a.id, a));
        Map<String, String> toTraditional = new HashMap<>();
        Map<String, String> toSimplified = new HashMap<>();
        for (String[] row : rows("jisu-fonts.tsv")) {
            toTraditional.put(row[0], row[1]);
            toSimplified.put(row[1], row[0]);
        }

        // Areas come only from jisu-areas.tsv, so a province, city or postcode missing from that
        // file gets status 201 here. Jisu's service, with its nationwide area data, would answer
        // it.
        s.openRoute("area/province", jisu(q -> children(areas, byId, 0)));
        s.openRoute("area/city", jisu(q -> children(areas, byId, Integer.parseInt(q.get("parentid")))));
        s.openRoute("zipcode/query", jisu(q -> {
            JsonArray places = new JsonArray();
            areas.stream().filter(a -> a.zipcode.equals(q.get("zipcode")) && a.parentId != 0)
                    .forEach(a -> places.add(place(byId, a)));
            return places.size() == 0 ? null : places;
        }));
        s.openRoute("zipcode/addr2code", jisu(q -> {
            // The deepest area whose name the address holds, and its places above.
            String address = q.getOrDefault("address", "");
            Area found = null;
            for (Area a : areas) {
                if (a.parentId != 0 && address.contains(a.name.replaceAll("[市区]$", ""))
                        && (found == null || depth(byId, a) > depth(byId, found))) {
                    found = a;
                }
            }
            if (found == null) return null;
            JsonObject p = place(byId, found);
            p.addProperty("address", address);
            JsonArray places = new JsonArray();
            places.add(p);
            return places;
        }));
        s.openRoute("areacode/city2code", jisu(q -> {
            String city = q.getOrDefault("city", "").replaceAll("市$", "");
            JsonArray codes = new JsonArray();
            areas.stream().filter(a -> depth(byId, a) == 1 && a.name.replaceAll("市$", "").equals(city))
                    .forEach(a -> codes.add(obj("province", byId.get(a.parentId).name, "city", a.name, "areacode", a.areacode)));
            return codes.size() == 0 ? null : codes;
        }));
        s.openRoute("weight/bmi", jisu(q -> {
            double height = Double.parseDouble(q.get("height"));
            double weight = Double.parseDouble(q.get("weight"));
            if (height <= 0 || weight <= 0) return null;
            double bmi = weight / Math.pow(height / 100, 2);
            boolean male = "男".equals(q.get("sex")) || "1".equals(q.get("sex"));
            double ideal = male ? (height - 80) * 0.7 : (height - 70) * 0.6;
            String[] level = bmi < 18.5 ? new String[]{"偏瘦", "低"} : bmi < 24 ? new String[]{"正常", "平均水平"}
                    : bmi < 28 ? new String[]{"偏胖", "增加"} : new String[]{"肥胖", "中度增加"};
            return obj("bmi", round(bmi), "normbmi", "18.5~23.9", "idealweight", round(ideal),
                    "level", level[0], "danger", level[1]);
        }));
        s.openRoute("fontconvert/convert", jisu(q -> {
            String type = q.getOrDefault("type", "");
            Map<String, String> table = "2t".equals(type) ? toTraditional : "2s".equals(type) ? toSimplified : null;
            if (table == null) return null;
            StringBuilder out = new StringBuilder();
            q.getOrDefault("content", "").codePoints().mapToObj(Character::toString)
                    .forEach(c -> out.append(table.getOrDefault(c, c)));
            return obj("type", type, "content", q.get("content"), "rcontent", out.toString());
        }));
    }

    /** What the base repository's calls keep for a user besides coins and balance. */
    private static class Progress {
        int signDays;
        LocalDate lastSign;
        LocalDate lastCashReward;
        boolean packageReceived;
        double lastReward;
        int challengesLeft = 3;
        int answered;
        int doubleCards;
        boolean doubleCardTagged;
        LocalDate tomorrowCash;
        String moguDeviceId;
        final Map<String, Integer> reports = new HashMap<>();
    }

    /** A user of the task backend, signed in by loginZb under its own token. */
    private static class ZbUser {
        int id;
        String headImage = "";
        final List<JsonObject> orders = new ArrayList<>();
        JsonArray apps = new JsonArray();
    }

    /** The calls of app.data.remote.ApiRepository (CommonService on both backends). */
    private static void registerRepository(AppServer s) {
        Map<Integer, Progress> progress = new ConcurrentHashMap<>();
        Map<String, ZbUser> zbUsers = new ConcurrentHashMap<>();
        Function<JsonObject, AppServer.User> user = s::signedIn;
        Function<JsonObject, Progress> of = req -> progress.computeIfAbsent(user.apply(req).id, id -> new Progress());
        Function<JsonObject, ZbUser> zb = req -> {
            ZbUser z = zbUsers.get(req.get("token").getAsString());
            if (z == null) throw new AppServer.Answer(403, "not signed in to the task backend");
            return z;
        };

        s.route("getMistakeAndVideoConfig", (req, ex) -> bus(obj("error_rate", s.errorRate, "video_count", 3, "app_id", req.get("app_id"))));
        for (String name : new String[]{"getNewUserPackageConfig", "getNewUserPackageConfig2"}) {
            s.route(name, (req, ex) -> bus(obj("amount", "0.30", "received", of.apply(req).packageReceived,
                    "can_get", !of.apply(req).packageReceived)));
        }
        s.route("receiveNewUserPackage", (req, ex) -> {
            Progress p = of.apply(req);
            if (p.packageReceived) throw new AppServer.Answer(409, "newcomer package already received");
            p.packageReceived = true;
            return bus(credit(user.apply(req), p, 0.30));
        });
        s.route("getSignPackageIndex", (req, ex) -> {
            Progress p = of.apply(req);
            return bus(obj("sign_days", p.signDays, "today_signed", LocalDate.now().equals(p.lastSign)));
        });
        for (String name : new String[]{"getSignPackageReward", "getSkinSignPackageReward"}) {
            s.route(name, (req, ex) -> {
                Progress p = of.apply(req);
                if (LocalDate.now().equals(p.lastSign)) throw new AppServer.Answer(409, "signed today already");
                p.signDays = LocalDate.now().minusDays(1).equals(p.lastSign) ? p.signDays + 1 : 1;
                p.lastSign = LocalDate.now();
                JsonObject answer = credit(user.apply(req), p, 0.10 * Math.min(p.signDays, 7));
                answer.addProperty("sign_days", p.signDays);
                return bus(answer);
            });
        }
        s.route("getTodayCashReward", (req, ex) -> {
            Progress p = of.apply(req);
            if (LocalDate.now().equals(p.lastCashReward)) throw new AppServer.Answer(409, "today's cash already received");
            p.lastCashReward = LocalDate.now();
            return bus(credit(user.apply(req), p, 0.50));
        });
        s.route("getIndexV4", (req, ex) -> {
            AppServer.User u = user.apply(req);
            Progress p = of.apply(req);
            return bus(obj("balance", money(u.balance), "showMsgDetail", obj("amount", money(u.balance),
                    "ruleRemindString", "已签到" + p.signDays + "天",
                    "amountRemindString", "还差" + money(Math.max(0, MIN_WITHDRAW - u.balance)) + "元可提现")));
        });
        s.route("getUserBaseInfo", (req, ex) -> bus(profile(user.apply(req))));
        s.route("logout", (req, ex) -> {
            JsonObject info = profile(user.apply(req));
            s.signOut(req.get("token").getAsString());
            return bus(info);
        });
        s.route("reportCash", (req, ex) -> bus(obj("type", req.get("type"), "count", report(of.apply(req), "cash" + req.get("type")))));
        for (String name : new String[]{"reprotAdComplete", "reprotAdRequest", "reprotAppOpen"}) {
            s.route(name, (req, ex) -> obj("count", report(of.apply(req), name)));
        }
        for (String name : new String[]{"biggerByVideo", "biggerSignByVideo", "getDoubleCardReward"}) {
            // The last reward credited once more: doubled by the video or the card.
            s.route(name, (req, ex) -> {
                Progress p = of.apply(req);
                if (p.lastReward <= 0) throw new AppServer.Answer(404, "no reward to double");
                double amount = p.lastReward;
                p.lastReward = 0;
                AppServer.User u = user.apply(req);
                u.balance += amount;
                return bus(obj("amount", money(amount), "balance", money(u.balance)));
            });
        }
        s.route("getAnswerChallengeDetail", (req, ex) -> {
            Progress p = of.apply(req);
            JsonArray tasks = new JsonArray();
            for (int i = 1; i <= 3; i++) tasks.add(obj("id", i, "title", "答对" + (i * 5) + "题", "done", p.answered >= i * 5));
            return bus(obj("has_count", p.challengesLeft, "tasks", tasks));
        });
        s.route("completeAnswerChallenge", (req, ex) -> {
            Progress p = of.apply(req);
            if (p.challengesLeft <= 0) throw new AppServer.Answer(409, "no challenge left today");
            p.challengesLeft--;
            p.answered += 5;
            return bus(creditTask(user.apply(req), 0.10));
        });
        s.route("getAnswerUserInfo", (req, ex) -> {
            AppServer.User u = user.apply(req);
            Progress p = of.apply(req);
            return bus(obj("id", u.id, "nickname", u.nickname, "headimgurl", u.headimgurl, "bsn", "ZT" + u.id,
                    "balance", money(u.balance), "coin", String.valueOf(u.coins), "task_balance", money(u.taskBalance),
                    "grade", String.valueOf(1 + p.answered / 20), "txt", "第" + (p.answered + 1) + "题", "options", "", "answer", "", "url", ""));
        });
        s.route("tagDoubleCardAsync", (req, ex) -> {
            of.apply(req).doubleCardTagged = true;
            return bus(obj("tagged", true));
        });
        s.route("getDoubleCard", (req, ex) -> {
            Progress p = of.apply(req);
            p.doubleCards++;
            return bus(obj("card_id", p.doubleCards, "multiple", 2));
        });
        s.route("getWithdrawDoubleCardIndex", (req, ex) -> bus(obj("cards", of.apply(req).doubleCards, "tagged", of.apply(req).doubleCardTagged)));
        s.route("getCompletePreTask", (req, ex) -> bus(creditTask(user.apply(req), 0.05)));
        s.route("taskBalanceWithdraw", (req, ex) -> {
            AppServer.User u = user.apply(req);
            if (u.taskBalance < MIN_WITHDRAW) throw new AppServer.Answer(409, "balance under " + money(MIN_WITHDRAW));
            u.taskBalance -= MIN_WITHDRAW;
            return bus(obj("amount", money(MIN_WITHDRAW), "task_balance", money(u.taskBalance)));
        });
        s.route("createTomorrowCash", (req, ex) -> {
            Progress p = of.apply(req);
            p.tomorrowCash = LocalDate.now().plusDays(1);
            return bus(obj("date", p.tomorrowCash.toString()));
        });
        for (String name : new String[]{"getCashIndex", "getCashSkinIndex"}) {
            s.route(name, (req, ex) -> bus(obj("balance_cash_bonus", money(user.apply(req).balance), "min_cash_bonus", money(MIN_WITHDRAW))));
        }
        s.route("getLuckBagHomeData", (req, ex) -> bus(obj("received", of.apply(req).packageReceived, "balance", money(user.apply(req).balance))));
        s.route("getDownloadList", (req, ex) -> bus(new JsonArray()));
        s.route("judgeEnterAsoPage", (req, ex) -> bus(obj("enter", of.apply(req).signDays > 0)));
        s.route("uploadMoguDeviceId", (req, ex) -> {
            of.apply(req).moguDeviceId = req.has("device_id") ? req.get("device_id").getAsString() : "";
            return obj("saved", true);
        });
        s.route("getAdConfig", (req, ex) -> {
            JsonArray codes = new JsonArray();
            for (int i = 1; i <= 11; i++) codes.add(obj("code", String.format("%04d", i)));
            return bus(codes);
        });

        s.route("loginZb", (req, ex) -> {
            ZbUser z = new ZbUser();
            z.id = zbUsers.size() + 1;
            String token = "zb-" + java.util.UUID.randomUUID();
            zbUsers.put(token, z);
            return obj("token", token, "user_id", z.id);
        });
        for (String name : new String[]{"getUpList", "getSuspendList", "getWaitUpList", "getZBAdUserDoingTaskList",
                "getZBAdUserPauseTaskList", "getZBAdUserWaitUpTaskList", "getZbASOTaskList"}) {
            s.route(name, (req, ex) -> {
                ZbUser z = zb.apply(req);
                JsonArray page = new JsonArray();
                z.orders.stream().skip(10L * Math.max(0, (req.has("page") ? req.get("page").getAsInt() : 1) - 1)).limit(10).forEach(page::add);
                return obj("list", page, "page", req.has("page") ? req.get("page").getAsInt() : 1);
            });
        }
        s.route("createOrder", (req, ex) -> {
            ZbUser z = zb.apply(req);
            JsonObject order = obj("order_id", z.orders.size() + 1, "status", 0);
            z.orders.add(order);
            return order;
        });
        s.route("getRecommendOne", (req, ex) -> zb.apply(req).orders.stream().findFirst().map(o -> (JsonElement) o).orElse(new JsonObject()));
        s.route("fetchBiggerDoingOrNewTask", (req, ex) -> obj("doing", zb.apply(req).orders.size()));
        s.route("getApplyStatus", (req, ex) -> obj("status", zb.apply(req).orders.isEmpty() ? 0 : 1));
        s.route("getEmployerUserInfo", (req, ex) -> obj("id", zb.apply(req).id, "head_image", zb.apply(req).headImage));
        s.route("getUserVipInfo", (req, ex) -> {
            zb.apply(req);
            return obj("vip", false);
        });
        s.route("getBalanceRechargeInfo", (req, ex) -> obj("balance", "0.00", "orders", zb.apply(req).orders.size()));
        s.route("withdrawInfo", (req, ex) -> obj("balance", "0.00", "min", money(MIN_WITHDRAW), "user_id", zb.apply(req).id));
        s.route("getKeepAliveTask", (req, ex) -> {
            zb.apply(req);
            return new JsonArray();
        });
        s.route("putApps", (req, ex) -> {
            ZbUser z = zb.apply(req);
            z.apps = req.has("apps") ? req.getAsJsonArray("apps") : new JsonArray();
            return obj("count", z.apps.size());
        });
        s.route("setHeadImage", (req, ex) -> {
            ZbUser z = zb.apply(req);
            z.headImage = req.has("head_image") ? req.get("head_image").getAsString() : "";
            return obj("head_image", z.headImage);
        });
    }

    /** What the video and recipe-task calls (app.video.api.VideoApi) keep for a user. */
    private static class Browse {
        boolean newcomerDone;
        int browsed;
        int claimed;
        int timerCoinsToday;
        String skinToken;
    }

    private static void registerVideo(AppServer s) {
        Map<Integer, Browse> browse = new ConcurrentHashMap<>();
        Function<JsonObject, Browse> of = req -> browse.computeIfAbsent(s.signedIn(req).id, id -> new Browse());
        for (String name : new String[]{"api/Video/videolist", "api/Video/general"}) {
            s.route(name, (req, ex) -> {
                // Ten titles a page of the category asked for.
                int page = req.has("page") ? req.get("page").getAsInt() : 1;
                String category = req.has("category") ? req.get("category").getAsString() : "推荐";
                JsonArray list = new JsonArray();
                for (int i = 1; i <= 10; i++) list.add(obj("title", category + " " + ((page - 1) * 10 + i)));
                return bus(list);
            });
        }
        s.route("skin/hengban/videos", (req, ex) -> {
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 5; i++) list.add(obj("id", i, "title", "横版视频 " + i, "url", "video/" + i + ".mp4"));
            return bus(list);
        });
        s.route("config/video", (req, ex) -> {
            JsonArray list = new JsonArray();
            String[] titles = {"推荐", "美食", "搞笑", "生活"};
            for (int i = 0; i < titles.length; i++) list.add(obj("id", i + 1, "name", titles[i]));
            return bus(list);
        });
        s.route("config/cookBook", (req, ex) -> {
            // The recipe home's shortcut icons: the card game, scratch card and withdraw on the
            // left, the idiom game on the right; the other two are off.
            JsonObject windows = new JsonObject();
            int[][] slots = {{1, 1}, {1, 3}, {1, 12}, {1, 5}, {0, 0}};
            String[] names = {"left1", "left2", "left3", "right1", "right2"};
            for (int i = 0; i < names.length; i++) {
                windows.add("index_window_" + names[i], obj("status", slots[i][0], "img", "float/" + names[i] + ".png", "view_type", slots[i][1]));
            }
            return obj("browse_seconds", BROWSE_SECONDS, "coins", BROWSE_COINS, "busData", windows);
        });
        s.route("task/completeNewUserTask", (req, ex) -> {
            Browse b = of.apply(req);
            if (b.newcomerDone) throw new AppServer.Answer(409, "newcomer task already done");
            b.newcomerDone = true;
            return coins(s.signedIn(req), 100);
        });
        s.route("task/cookBookTaskView", (req, ex) -> obj("coins", s.signedIn(req).coins, "browsed", of.apply(req).browsed,
                "claimable", of.apply(req).browsed - of.apply(req).claimed));
        s.route("task/getCookBookBrowseRule", (req, ex) -> rules(of.apply(req)));
        s.route("task/cookBookBrowseReward", (req, ex) -> {
            Browse b = of.apply(req);
            if (b.browsed < BROWSE_TIMES) b.browsed++;
            return rules(b);
        });
        s.route("task/getCookBookBrowseRewardClick", (req, ex) -> {
            Browse b = of.apply(req);
            if (b.claimed >= b.browsed) throw new AppServer.Answer(409, "nothing browsed to claim");
            b.claimed++;
            return coins(s.signedIn(req), BROWSE_COINS);
        });
        s.route("task/getTimerCoin", (req, ex) -> {
            Browse b = of.apply(req);
            if (b.timerCoinsToday >= BROWSE_TIMES) throw new AppServer.Answer(409, "timer coins used up today");
            b.timerCoinsToday++;
            return coins(s.signedIn(req), BROWSE_COINS);
        });
        s.route("config/skin/getToken", (req, ex) -> {
            Browse b = of.apply(req);
            b.skinToken = java.util.UUID.randomUUID().toString().replace("-", "");
            return bus(obj("token", b.skinToken));
        });
        s.route("config/skin/canGet", (req, ex) -> obj("can_get", of.apply(req).skinToken != null));
        s.route("config/skin/complete", (req, ex) -> {
            // The award spends the token got before it: one award a token.
            Browse b = of.apply(req);
            if (b.skinToken == null) throw new AppServer.Answer(403, "no skin token");
            b.skinToken = null;
            return coins(s.signedIn(req), BROWSE_COINS * 5);
        });
    }

    /** Rounds a user may be paid for a day, and the coins and video multiple of a round. */
    private static final int IDIOM_ROUNDS = 20, IDIOM_COINS = 10, IDIOM_MULTIPLE = 2;

    /**
     * The guess-idiom game (app.game.api.GuessIdiomApi): a question from the data file in turn,
     * the round's reward, and the round's end, which pays only with the right check value
     * (user id + addition coins + app id + 100).
     */
    private static void registerGuessIdiom(AppServer s) {
        List<String[]> questions = rows("guess-idioms.tsv");
        Map<Integer, int[]> turns = new ConcurrentHashMap<>();
        s.route("skin/caichengyu", (req, ex) -> {
            int[] turn = turns.computeIfAbsent(s.signedIn(req).id, id -> new int[2]);
            String[] q = questions.get(turn[0]++ % questions.size());
            String shared = q[0].codePoints().mapToObj(Character::toString).filter(q[1]::contains).findFirst().orElseThrow();
            List<String> options = new ArrayList<>();
            q[2].codePoints().mapToObj(Character::toString).forEach(options::add);
            options.add(turn[0] % 4, shared);
            JsonArray details = new JsonArray();
            details.add(obj("word", q[0]));
            details.add(obj("word", q[1]));
            return bus(obj("word", obj("word1", q[0].replaceFirst(shared, "*"), "word2", q[1].replaceFirst(shared, "*"),
                    "option", String.join(",", options)), "wordDetails", details));
        });
        s.route("game/guessIdiomsView", (req, ex) -> bus(next(IDIOM_ROUNDS - turns.computeIfAbsent(s.signedIn(req).id, id -> new int[2])[1])));
        s.route("game/guessIdioms", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            int coins = req.get("addition_coin").getAsInt();
            if (req.get("coin_all").getAsInt() != u.id + coins + req.get("app_id").getAsInt() + 100) {
                throw new AppServer.Answer(403, "bad check value");
            }
            int[] turn = turns.computeIfAbsent(u.id, id -> new int[2]);
            int status = 0;
            if (req.get("correct").getAsInt() == 1) {
                if (turn[1] >= IDIOM_ROUNDS) {
                    status = -3;
                } else {
                    turn[1]++;
                    boolean multiplied = req.has("multiple") && !req.get("multiple").isJsonNull();
                    u.coins += multiplied ? coins * req.get("multiple").getAsInt() : coins;
                }
            }
            return bus(obj("coin_status", status, "coins", u.coins, "next", next(IDIOM_ROUNDS - turn[1])));
        });
    }

    private static JsonObject next(int roundsLeft) {
        return obj("amount", String.valueOf(roundsLeft > 0 ? IDIOM_COINS : 0), "inspire_multiple", IDIOM_MULTIPLE,
                "inspire_error_rate", 10, "is_coin", roundsLeft > 0);
    }

    /** The clothes store's categories: type id and name; each has GOODS_PAGES pages of ten goods. */
    private static final String[][] CATEGORIES = {{"50", "T恤"}, {"51", "衬衫"}, {"52", "休闲裤"}, {"53", "运动鞋"}, {"54", "双肩包"}};
    private static final int GOODS_PAGES = 3;

    /** The men's-clothes store and articles (nanyibang hosts) and the outfits list of the backend. */
    private static void registerClothes(AppServer s) {
        s.openRoute("mall/api/item/categories", q -> {
            JsonArray list = new JsonArray();
            for (String[] c : CATEGORIES) list.add(obj("id", Integer.parseInt(c[0]), "name", c[1]));
            return obj("code", 0, "data", list);
        });
        s.openRoute("mall/api/item/list", q -> {
            int type = Integer.parseInt(q.get("type"));
            int page = Integer.parseInt(q.get("page"));
            JsonArray goods = new JsonArray();
            if (category(type) != null && page >= 1 && page <= GOODS_PAGES) {
                for (int i = 1; i <= 10; i++) goods.add(good(type * 1000 + (page - 1) * 10 + i));
            }
            return obj("code", 0, "data", obj("page", page, "data", goods));
        });
        s.openRoute("mall/api/item/detail", q -> {
            int id = Integer.parseInt(q.get("id"));
            if (category(id / 1000) == null) return obj("code", 404, "msg", "no such item");
            JsonObject good = good(id);
            good.addProperty("detail", category(id / 1000) + "，编号" + id);
            return obj("code", 0, "data", good);
        });
        s.openRoute("mall/api/main/index", q -> {
            // The home's sections, each the first goods of a category; the first section keeps a
            // banner item in front of its goods.
            String[] sections = {"夏日折扣季", "精选单品专区", "热门风格", "鞋包配饰"};
            JsonArray data = new JsonArray();
            for (int i = 0; i < sections.length; i++) {
                JsonArray goods = new JsonArray();
                if (i == 0) goods.add(obj("id", 0, "title", sections[0], "pic", "banner/summer.png"));
                int type = Integer.parseInt(CATEGORIES[i][0]);
                for (int g = 1; g <= 4; g++) goods.add(good(type * 1000 + g));
                data.add(obj("name", sections[i], "data", goods));
            }
            return obj("code", 0, "data", data);
        });
        s.openRoute("school-kinds", q -> {
            JsonArray kinds = new JsonArray();
            String[] names = {"穿搭", "护肤", "发型"};
            for (int i = 0; i < names.length; i++) kinds.add(obj("id", i + 1, "name", names[i]));
            return obj("code", 0, "data", kinds);
        });
        s.openRoute("dress-school", q -> {
            int kind = Integer.parseInt(q.get("kind"));
            int page = Integer.parseInt(q.get("page"));
            JsonArray articles = new JsonArray();
            for (int i = 1; i <= 10; i++) articles.add(obj("id", kind * 1000 + (page - 1) * 10 + i, "title", "文章 " + kind + "-" + ((page - 1) * 10 + i)));
            return obj("code", 0, "data", articles);
        });
        s.route("skin/chuanda/list", (req, ex) -> {
            s.signedIn(req);
            int page = req.has("page") ? req.get("page").getAsInt() : 1;
            JsonArray outfits = new JsonArray();
            for (int i = 1; i <= 10; i++) outfits.add(obj("id", (page - 1) * 10 + i, "title", "穿搭 " + ((page - 1) * 10 + i)));
            return obj("data", outfits);
        });
    }

    private static String category(int type) {
        for (String[] c : CATEGORIES) if (c[0].equals(String.valueOf(type))) return c[1];
        return null;
    }

    private static JsonObject good(int id) {
        return obj("id", id, "title", category(id / 1000) + " " + (id % 1000), "price", String.format("%d.90", 49 + id % 100),
                "pic", "goods/" + id + ".png");
    }

    private static final int BROWSE_SECONDS = 30, BROWSE_COINS = 10, BROWSE_TIMES = 5;

    private static JsonObject rules(Browse b) {
        return obj("seconds", BROWSE_SECONDS, "coins", BROWSE_COINS, "times", BROWSE_TIMES, "browsed", b.browsed);
    }

    private static JsonObject coins(AppServer.User u, int coins) {
        u.coins += coins;
        return obj("coin", String.valueOf(coins), "coins", u.coins);
    }

    private static final double MIN_WITHDRAW = 0.30;

    /** Credits amount to the user's balance and keeps it as the reward a video or card may double. */
    private static JsonObject credit(AppServer.User u, Progress p, double amount) {
        u.balance += amount;
        p.lastReward = amount;
        return obj("amount", money(amount), "balance", money(u.balance));
    }

    /** Credits a task's award to the user's task balance. */
    private static JsonObject creditTask(AppServer.User u, double amount) {
        u.taskBalance += amount;
        return obj("amount", money(amount), "task_balance", money(u.taskBalance));
    }

    private static int report(Progress p, String what) {
        return p.reports.merge(what, 1, Integer::sum);
    }

    private static JsonObject profile(AppServer.User u) {
        return obj("id", u.id, "openid", u.openid == null ? "" : u.openid, "nickname", u.nickname, "headimgurl", u.headimgurl,
                "invite_code", u.inviteCode, "can_invite_code", u.parentId == null, "bsn", "ZT" + u.id,
                "balance", money(u.balance), "coin_balance", String.valueOf(u.coins));
    }

    private static String money(double amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Jisu's answer: status 101 without an appkey, 201 when nothing answers the input, else 0 and the result. */
    private static Function<Map<String, String>, JsonElement> jisu(Function<Map<String, String>, JsonElement> result) {
        return q -> {
            // Any non-empty appkey is accepted here. Jisu's service also rejects a key it does not
            // know or that may not call the interface, and counts each call against the key's
            // quota.
            if (q.getOrDefault("appkey", "").isEmpty()) return obj("status", 101, "msg", "APPKEY为空或不存在");
            JsonElement r;
            try {
                r = result.apply(q);
            } catch (RuntimeException e) {
                r = null;
            }
            if (r == null) return obj("status", 201, "msg", "没有信息");
            JsonObject answer = obj("status", 0, "msg", "ok");
            answer.add("result", r);
            return answer;
        };
    }

    private static JsonArray children(List<Area> areas, Map<Integer, Area> byId, int parentId) {
        JsonArray list = new JsonArray();
        for (Area a : areas) {
            if (a.parentId == parentId) {
                Area parent = byId.get(parentId);
                list.add(obj("id", a.id, "name", a.name, "parentid", a.parentId, "parentname", parent == null ? "" : parent.name,
                        "areacode", a.areacode, "zipcode", a.zipcode, "depth", depth(byId, a) + 1));
            }
        }
        return list.size() == 0 ? null : list;
    }

    /** Province, city and town of an area below a province. */
    private static JsonObject place(Map<Integer, Area> byId, Area a) {
        Area city = depth(byId, a) == 2 ? byId.get(a.parentId) : a;
        return obj("province", byId.get(city.parentId).name, "city", city.name, "town", city == a ? "" : a.name,
                "zipcode", a.zipcode);
    }

    /** 0 for a province, 1 for a city, 2 for a district. */
    private static int depth(Map<Integer, Area> byId, Area a) {
        return a.parentId == 0 ? 0 : 1 + depth(byId, byId.get(a.parentId));
    }

    private static String round(double value) {
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    private static List<String[]> rows(String file) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                AppApiRoutes.class.getResourceAsStream("/server/" + file), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\t"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }
}
