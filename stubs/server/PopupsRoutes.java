// Stand-in for the app's backends, the popups' part (app/dialog2): the app's update apk, which
// the update popup downloads, and the update that updateVersion answers.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class PopupsRoutes {
    /** The update the server holds (updateVersion answers it, not forced): a version above the app's 1, and its apk. */
    static final int VERSION = 2;
    static final String UPDATE_APK = "apk/zaltavia-" + VERSION + ".apk";

    static void register(AppServer s) {
        s.fileRoute("/apk/", PopupsRoutes::apk);
    }

    /**
     * /apk/{name}: an archive (as an apk is) naming itself in its manifest, with 64 KB of code
     * stored uncompressed, so that a download of it takes several steps.
     */
    private static byte[] apk(String name) {
        byte[] code = new byte[64 * 1024];
        new Random(name.hashCode()).nextBytes(code);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nName: " + name + "\n").getBytes(StandardCharsets.UTF_8));
            ZipEntry dex = new ZipEntry("classes.dex");
            dex.setMethod(ZipEntry.STORED);
            dex.setSize(code.length);
            CRC32 crc = new CRC32();
            crc.update(code);
            dex.setCrc(crc.getValue());
            zip.putNextEntry(dex);
            zip.write(code);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
