/*
 * Retrofit declarations for two POST calls. Each sends a request body with its signature in the
 * sign header, and returns an RxJava Observable of the response wrapper around that call's data.
 */
package belvalin.api

import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_earn_health.data.HealthViewData
import com.zaltavia.module_earn_health.data.ReportHealthData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The health check-ins (paths not in the code: named after the methods). */
interface HealthService {
    /**
     * The relative path is resolved against the Retrofit instance's base URL.
     */
    @POST("getHealthView")
    fun getHealthView(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<HealthViewData>>

    @POST("reportHealth")
    fun reportHealth(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<ReportHealthData>>
}
