/*
 * Declares the Retrofit service for the video and task endpoints. Every call is a POST that
 * carries a caller-computed value in the sign header and a prebuilt RequestBody, and returns an
 * RxJava Observable wrapping a RespDTO. Callers must build both the signature and the body
 * themselves, because nothing here serializes parameters. With the usual RxJava call adapter, no
 * request is sent until the Observable is subscribed.
 */
package app.video.api

import com.zaltavia.frame.api.bean.ReceiveBrowerCoinsNewData
import com.zaltavia.frame.api.bean.SkinAwardData
import com.zaltavia.frame.api.bean.SkinCanAwardData
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_video.data.AwardRulesData
import com.zaltavia.module_video.data.CompleteNewerTaskData
import com.zaltavia.module_video.data.ReceiveTimeCoinsData
import com.zaltavia.module_video.data.TaskCenterInfoData
import com.zaltavia.module_video.data.VideoCategoryData
import com.zaltavia.module_video.data.VideoData
import com.zaltavia.module_video.data.WindowFloatConfigData

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import okhttp3.RequestBody

interface VideoApi {
    /**
     * This is a relative path, so it resolves against the Retrofit base URL. The other methods use
     * absolute URLs, which replace the base URL, so this interface reaches more than one host.
     */
    @POST("/api/Video/videolist")
    fun fetchVideoList(
        @Header("sign") sign: String,
        @Body params: RequestBody
    ): Observable<RespDTO<CategoryData>>

    @POST("https://user.api.example/config/cookBook")
    fun fetchCookBookConfig(
        @Header("sign") sign: String,
        @Body params: RequestBody
    ): Observable<RespDTO<WindowFloatConfigData>>

    @POST("https://user.api.example/task/completeNewUserTask")
    fun completeNewUserTask(
        @Header("sign") sign: String,
        @Body params: RequestBody
    ): Observable<RespDTO<CompleteNewerTaskData>>

    /**
     * Shares the CategoryData response type with fetchVideoList but targets a different host.
     */
    @POST("https://video.example/api/Video/general")
    fun fetchGeneralVideos(
        @Header("sign") sign: String,
        @Body params: RequestBody
    ): Observable<RespDTO<CategoryData>>

    /**
     * The payload is wrapped twice, RespDTO around BusDataDTO, so callers unwrap both layers to
     * reach the ArrayList of VideoData.
     */
    @POST("https://user.api.example/skin/hengban/videos")
    fun fetchBannerVideos(
        @Header("sign") sign: String,
        @Body params: RequestBody
    ): Observable<RespDTO<BusDataDTO<ArrayList<VideoData>>>>

    @POST("https://user.api.example/config/video")
    fun fetchVideoCategories(
        @Header("sign") sign: String,
        @Body params: RequestBody
    ): Observable<RespDTO<BusDataDTO<List<VideoCategoryData>>>>

    @POST("https://user.api.example/task/cookBookTaskView")
    fun fetchTaskCenterInfo(
        @Header("sign") sign: String,
        @Body params: RequestBody
    ): Observable<RespDTO<TaskCenterInfoData>>

    @POST("https://user.api.example/task/getCookBookBrowseRule")
    fun getAwardRules(
        @Header("sign") sign: String,
        @Body params: RequestBody
    ): Observable<RespDTO<AwardRulesData>>

    /**
     * The sign parameter is nullable here, as in skinCanGetAward and skinGetAward. Retrofit omits
     * a header whose value is null, so these calls can go out without a signature.
     */
    @POST("https://user.api.example/config/skin/getToken")
    fun getToken(
        @Header("sign") sign: String?,
        @Body params: RequestBody
    ): Observable<RespDTO<SkinTokenData>>

    @POST("https://user.api.example/task/getCookBookBrowseRewardClick")
    fun receiveCoins(
        @Header("sign") sign: String,
        @Body params: RequestBody
    ): Observable<RespDTO<ReceiveBrowerCoinsNewData>>

    @POST("https://user.api.example/task/getTimerCoin")
    fun receiveTimeCoins(
        @Header("sign") sign: String,
        @Body params: RequestBody
    ): Observable<RespDTO<ReceiveTimeCoinsData>>

    /**
     * Returns AwardRulesData, the same type as getAwardRules, so the response can be parsed with
     * the same model.
     */
    @POST("https://user.api.example/task/cookBookBrowseReward")
    fun reportAward(
        @Header("sign") sign: String,
        @Body params: RequestBody
    ): Observable<RespDTO<AwardRulesData>>

    @POST("https://user.api.example/config/skin/canGet")
    fun skinCanGetAward(
        @Header("sign") sign: String?,
        @Body params: RequestBody
    ): Observable<RespDTO<SkinCanAwardData>>

    @POST("https://user.api.example/config/skin/complete")
    fun skinGetAward(
        @Header("sign") sign: String?,
        @Body params: RequestBody
    ): Observable<RespDTO<SkinAwardData>>
}
