// Stand-in for the backend's comment list (module_common's comment sheet): the comments of each
// content's thread, kept in memory for the server's run.
package server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommentRoutes {
    /** Comments by "contentId/threadId"; the app has no publish call, so tests put them here. */
    public static final Map<String, List<Map<String, String>>> COMMENTS = new ConcurrentHashMap<>();

    static void register(AppServer s) {
        s.route("getComments", (req, ex) -> {
            String key = req.get("content_id").getAsString() + "/" + req.get("thread_id").getAsString();
            return AppServer.bus(new Gson().toJsonTree(COMMENTS.getOrDefault(key, new ArrayList<>())));
        });
    }
}
