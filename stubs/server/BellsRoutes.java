// Stand-in for the app's backends, the bells' part: the ring host's files, which RingHelper
// downloads and sets as the phone's ring.
package server;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class BellsRoutes {
    static void register(AppServer s) {
        s.fileRoute("/ringres/", BellsRoutes::ring);
    }

    /** /ringres/{path}: a quarter second of tone, its pitch taken from the path. */
    private static byte[] ring(String path) {
        return tone(300 + Math.floorMod(path.hashCode(), 600), 4);
    }

    /** A tone of this pitch lasting 1/fraction of a second (8 kHz, 8-bit WAV); the audio quiz's too. */
    static byte[] tone(double pitch, int fraction) {
        int rate = 8000;
        int samples = rate / fraction;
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
