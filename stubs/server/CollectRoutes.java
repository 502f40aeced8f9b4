// Stand-in server calls of the favourites page: each user's collected items, newest first.
// Items are collected on the detail pages, which are outside this code; collect() stands for that.
package server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static server.AppServer.bus;

public class CollectRoutes {
    /** One collected item: what it is (busType) and the thing itself. */
    public static class Item {
        public int busType;
        public Map<String, String> busBean;

        public Item(int busType, Map<String, String> busBean) {
            this.busType = busType;
            this.busBean = busBean;
        }
    }

    private static final Map<Integer, List<Item>> collected = new ConcurrentHashMap<>();

    static void register(AppServer s) {
        s.route("getCollectList", (req, ex) -> {
            List<Item> items = collected.getOrDefault(s.signedIn(req).id, new ArrayList<>());
            synchronized (items) {
                return bus(new Gson().toJsonTree(items));
            }
        });
    }

    /** The user collected an item on its detail page. */
    public static void collect(int userId, Item item) {
        List<Item> items = collected.computeIfAbsent(userId, id -> new ArrayList<>());
        synchronized (items) {
            items.add(0, item);
        }
    }
}
