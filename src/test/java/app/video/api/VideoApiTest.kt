/*
 * Calls VideoApi through RetrofitManager against the local backend, signing each request the way
 * the client does. It checks the video list and the categories. It then checks that the skin award
 * is refused without a token, granted once after getToken and refused again, so one token pays for
 * one award.
 */
package app.video.api

import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class VideoApiTest {
    /**
     * The first value is the MD5 of the JSON body followed by its length; a 12-character body is
     * signed as the body plus "12".
     */
    private fun signed(req: Any? = null): Pair<String, RequestBody> {
        val json = RetrofitManager.getInstance().getParams(req)
        return MD5Coder.encode(json + json.length) to RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
    }

    @Test
    fun theSkinAwardSpendsTheTokenGotBeforeIt() {
        LocalBackend.pointAppAtIt()
        LocalBackend.signInDevice()
        val api = RetrofitManager.getInstance().create(VideoApi::class.java)

        val videos = signed(mapOf("category" to "美食", "page" to 2)).let { api.fetchVideoList(it.first, it.second).blockingFirst() }
        // The first item of page 2 is numbered 11.
        assertEquals("美食 11", videos.data.busData[0].title)
        assertEquals("推荐", signed().let { api.fetchVideoCategories(it.first, it.second).blockingFirst() }.data.busData[0].name)
        // No token has been taken yet, so the award is refused with 403.
        assertEquals(403, signed().let { api.skinGetAward(it.first, it.second).blockingFirst().code })
        assertEquals(32, signed().let { api.getToken(it.first, it.second).blockingFirst().data.busData.token.length })
        assertEquals(200, signed().let { api.skinGetAward(it.first, it.second).blockingFirst().code })
        assertEquals(403, signed().let { api.skinGetAward(it.first, it.second).blockingFirst().code })
    }
}
