package server;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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
        s.fileRoute("/answer/audio/", path -> tone(Integer.parseInt(path.replace(".wav", ""))));
    }

    /** Half a second of the tone (8 kHz, 8-bit WAV). */
    private static byte[] tone(int pitch) {
        int rate = 8000;
        int samples = rate / 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * pitch * i / rate)));
        }
        return wav.array();
    }
}
