// Stand-in server calls of the app/ area (issue 10): the outside hosts the app's Retrofit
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
import java.util.function.Function;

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

    /** Jisu's answer: status 101 without an appkey, 201 when nothing answers the input, else 0 and the result. */
    private static Function<Map<String, String>, JsonElement> jisu(Function<Map<String, String>, JsonElement> result) {
        return q -> {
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
