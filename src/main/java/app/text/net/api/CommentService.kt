package app.text.net.api

import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_common.data.CommentData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The comments of a piece of content (its path is not in the code: named after the method). */
interface CommentService {
    @POST("getComments")
    fun getComments(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<List<CommentData>>>>
}
