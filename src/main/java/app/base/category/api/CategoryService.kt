package app.base.category.api

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The category list calls (a page of the categories of one type). */
interface CategoryService {
    @POST("getCategoryList")
    fun getCategoryList(@Header("sign") sign: String, @Body body: RequestBody): Observable<Any>
}
