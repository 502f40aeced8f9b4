/*
 * Each public method serialises its parameters to JSON, wraps them in a body, signs them and
 * applies the shared RxAdapter transformers before returning the Observable.
 */
package app.core.ggl.mvvm.model

import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_ggl.data.GameOverResult
import com.zaltavia.module_ggl.data.GameValueResult
import com.zaltavia.module_ggl.req.GameOverReq
import app.text.coder.MD5Coder
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The scratch card's two calls: deal a card, settle it. Signed like every backend call. */
class GglModel {
    interface GglService {
        @POST("getGameValue")
        fun getGameValue(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<GameValueResult>>

        @POST("gameOver")
        fun gameOver(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<GameOverResult>>
    }

    /**
     * Creates a new service proxy from the shared Retrofit instance on every call.
     */
    private fun service() = RetrofitManager.getInstance().getmRetrofit().create(GglService::class.java)

    /**
     * The body and sign are built before the call; the lambda receives sign first, then body.
     */
    private fun <T> signed(params: Any?, call: (String, RequestBody) -> Observable<T>): Observable<T> {
        val json = RetrofitManager.getInstance().getParams(params)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        // The sign is the MD5Coder encoding of the JSON followed by its length in decimal; a
        // 10-character JSON string is encoded with "10" appended.
        return call(MD5Coder.encode(json + json.length), body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
    }

    /**
     * Passes null params, so the body is whatever getParams builds for null.
     */
    fun getGameValue(): Observable<RespDTO<GameValueResult>> = signed(null) { s, b -> service().getGameValue(s, b) }

    fun gameOver(req: GameOverReq): Observable<RespDTO<GameOverResult>> = signed(req) { s, b -> service().gameOver(s, b) }
}
