package server

import android.os.Looper
import androidx.core.content.FileProvider
import app.prefs.SpUtils
import app.text.AppContextHolder
import app.text.coder.MD5Coder
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.core.main.data.LoginData
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.TokenManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-in backend on loopback, one for the test run, and the app pointed at it. */
object LocalBackend {
    val server: AppServer by lazy { AppServer.start(0) }

    fun pointAppAtIt() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        ARouter.init(app)
        SpUtils.getInstance().put("api_base_url", server.baseUrl())
        RetrofitManager.init(app)
        // Each test has new folders, while FileProvider keeps the roots it read first: read them again.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
    }

    /** Signs a new device in (a fresh android_id, so a user of its own), keeps its token for the app and gives the login's data. */
    fun signInDevice(): LoginData {
        val json = RetrofitManager.getInstance().getParams(mapOf("android_id" to "device-" + System.nanoTime()))
        val login = RetrofitManager.getInstance().commonService
            .deviceLogin(MD5Coder.encode(json + json.length), RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .blockingFirst().data
        TokenManager.saveToken(login.token)
        return login
    }

    /** Runs the main looper until cond holds, as the answers of the backend arrive. */
    fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
