package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.Collections;

/**
 * The audio quiz: each call for a question gives the user's next one, a tone to listen to and
 * whether it is the high or the low one (option 1 or 2); the tones are served under /answer/audio/.
 */
final class AnswerRoutes {
    static final int HIGH = 880;
    static final int LOW = 220;
    private static final Map<AppServer.User, int[]> ASKED = Collections.synchronizedMap(new WeakHashMap<>());

    private AnswerRoutes() {
    }

    static void register(AppServer s) {
        s.route("getAnswerDetail", (req, ex) -> {
            int n = ASKED.computeIfAbsent(s.signedIn(req), u -> new int[1])[0]++ + 1;
            // Every third question is the low tone, the others the high one.
            boolean high = n % 3 != 0;
            JsonObject q = AppServer.obj("txt", "第" + n + "题：听到的是高音还是低音？", "options", List.of("高音", "低音"),
                    "answer", high ? 1 : 2, "url", s.baseUrl() + "answer/audio/" + (high ? HIGH : LOW) + ".wav");
            return AppServer.bus(q);
        });
        s.fileRoute("/answer/audio/", path -> BellsRoutes.tone(Integer.parseInt(path.replace(".wav", "")), 2));
    }
}
