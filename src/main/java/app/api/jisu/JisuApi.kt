/*
 * Declares Retrofit calls to a regional-data web service: provinces and their child cities,
 * postcode lookups in both directions, city area codes, a BMI calculation and a font conversion.
 * Every request sends the app key as the appkey query parameter. Every path is a full URL, so
 * Retrofit's configured base URL plays no part in these calls. Results arrive as RxJava
 * Observables, and no request is sent until one is subscribed.
 */
package app.api.jisu

import com.zaltavia.module_box.data.AreaCode
import com.zaltavia.module_box.data.CityData
import com.zaltavia.module_box.data.ConvertData
import com.zaltavia.module_box.data.PostCodeData
import com.zaltavia.module_box.data.StandardData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Parameter order is not uniform (getCityAreaCode takes appKey first), so callers must follow each
 * signature rather than assume the key comes last.
 */
interface JisuApi{
    // 根据上级行政区域ID获取城市
    @GET("https://api.jisuapi.com/area/city")
    fun getCities(
        @Query("parentid") parentId: String,
        @Query("appkey") appKey: String
    ): Observable<CityData>

    // 获取省
    @GET("https://api.jisuapi.com/area/province")
    fun getProvinces(
        @Query("appkey") appKey: String
    ): Observable<CityData>

    // 根据邮编查询省市区
    @GET("https://api.jisuapi.com/zipcode/query")
    fun queryPostCode(
        @Query("zipcode") zipcode: String,
        @Query("appkey") appKey: String
    ): Observable<PostCodeData>

    // 根据市级区域名称获取区号
    @GET("https://api.jisuapi.com/areacode/city2code")
    fun getCityAreaCode(
        @Query("appkey") appKey: String,
        @Query("city") city: String
    ): Observable<AreaCode>

    // BMI
    @GET("https://api.jisuapi.com/weight/bmi")
    fun calculateBmi(
        @Query("sex") sex: String,
        @Query("height") height: String,
        @Query("weight") weight: String,
        @Query("appkey") appKey: String
    ): Observable<StandardData>

    /**
     * Reverse of queryPostCode: it sends free-text address text and returns the same PostCodeData
     * result type.
     */
    @GET("https://api.jisuapi.com/zipcode/addr2code")
    fun addressToPostCode(
        @Query("address") address: String,
        @Query("appkey") appKey: String
    ): Observable<PostCodeData>


    /**
     * 字体转换接口
     *
     * @param type     转换类型
     * @param content  转换的内容
     * @param appKey   调用接口的appkey
     * @return 返回包含转换结果的ConvertData对象
     */
    @GET("https://api.jisuapi.com/fontconvert/convert")
    fun convertFont(
        @Query("type") type: String,
        @Query("content") content: String,
        @Query("appkey") appKey: String
    ): Observable<ConvertData>

}
