/*
 * Declares Retrofit endpoints that return RxJava Observables for an article and mall feature:
 * article categories, paged article lists, a signed outfit list, the mall home page, paged and
 * typed goods lists, goods categories and a single goods detail. Every GET except the detail
 * lookup repeats the same versionCode, system_name and channel query trio, so callers need those
 * three values ready. The outfit list is the odd one out: it is a POST whose JSON body goes with a
 * separately computed sign header, and its payload arrives wrapped in RespDTO.
 */
package app.dalnemex.api

import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_man_clothes.data.DalneMexArticleListData
import com.zaltavia.module_man_clothes.data.DalneMexChannelData
import com.zaltavia.module_man_clothes.data.DalneMexStoreClassifyGroupData
import com.zaltavia.module_man_clothes.data.DalneMexStoreClassifyListData
import com.zaltavia.module_man_clothes.data.DalneMexStoreGoodsDetailData
import com.zaltavia.module_man_clothes.data.DalneMexStoreMainData

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import okhttp3.RequestBody

/**
 * Every path is an absolute URL, which Retrofit uses as given instead of resolving it against the
 * base URL, so these calls reach their own hosts whatever base URL built the instance; page, type
 * and id values are passed as strings, not numbers.
 */
interface DalneMexStoreApi {

    // 文章分类
    @GET("https://api.nanyibang.com/school-kinds")
    fun getSchoolKinds(@Query("versionCode") versionCode: String, @Query("system_name") system_name: String, @Query("channel") channel: String): Observable<DalneMexChannelData>

    // 文章列表
    @GET("https://api.nanyibang.com/dress-school")
    fun getArticleList(@Query("kind") kind: String, @Query("page") page: String, @Query("versionCode") versionCode: String,  @Query("system_name") system_name: String, @Query("channel") channel: String): Observable<DalneMexArticleListData>

    // 穿搭列表
   @POST("http://user.api.backend.example/skin/chuanda/list")
   fun postChuandaList( @Header("sign") sign: String, @Body params: RequestBody): Observable<RespDTO<DalneMexArticleListData>>

    // 商城首页
    @GET("https://api.nanyibang.com/mall/api/main/index")
    fun getStoreMain(@Query("versionCode") versionCode: String, @Query("system_name") system_name: String, @Query("channel") channel: String): Observable<DalneMexStoreMainData>

    // 商品列表
    @GET("https://api.nanyibang.com/mall/api/item/list")
    fun getGoodsList(@Query("page") page: String, @Query("type") kind: String, @Query("versionCode") versionCode: String,  @Query("system_name") system_name: String, @Query("channel") channel: String): Observable<DalneMexStoreClassifyGroupData>

    // 商品分类
    @GET("https://api.nanyibang.com/mall/api/item/categories")
    fun getStoreCategories(@Query("versionCode") versionCode: String, @Query("system_name") system_name: String, @Query("channel") channel: String): Observable<DalneMexStoreClassifyListData>

    // 商品详情
    @GET("https://wx.nanyibang.com/mall/api/item/detail")
    fun getGoodsDetail(@Query("id") id: String): Observable<DalneMexStoreGoodsDetailData>
}
