/*
 * Checks FileDownloadApi against a local HTTP server: the request takes a full URL, so a file from
 * any host comes through the app's Retrofit client byte for byte. Also checks that AppFonts loads
 * both DIN fonts from the assets.
 */
package app.api.download

import app.game.guessidiom.font.AppFonts
import com.sun.net.httpserver.HttpServer
import com.zaltavia.frame.api.RetrofitManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalBackend
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class FileDownloadApiTest {
    @Test
    fun aFileAtAnyUrlComesDownWhole() {
        LocalBackend.pointAppAtIt()
        // 100 000 bytes in a repeating 0..250 pattern, so a truncated or reordered body fails the
        // array comparison.
        val bytes = ByteArray(100_000) { (it % 251).toByte() }
        // Port 0 lets the system pick a free port, which is read back from files.address.port.
        val files = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        files.createContext("/ring.mp3") { it.sendResponseHeaders(200, bytes.size.toLong()); it.responseBody.use { out -> out.write(bytes) } }
        files.start()
        try {
            val api = RetrofitManager.getInstance().create(FileDownloadApi::class.java)
            val body = api.downloadFile("http://127.0.0.1:${files.address.port}/ring.mp3")!!.execute().body()!!
            assertArrayEquals(bytes, body.bytes())
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            files.stop(0)
        }
    }

    @Test
    fun theGameFontsLoadFromTheAssets() {
        LocalBackend.pointAppAtIt()
        assertNotNull(AppFonts.loadDinRegular())
        assertNotNull(AppFonts.loadDinMedium())
    }
}
