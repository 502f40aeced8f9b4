/*
 * Builds signed JSON requests for the health view and for drink, eat and sport reports. All four
 * methods follow the same steps: getParams, a JSON body, a sign from that same string, a
 * HealthService call, then the schedulers and exception transformers. The three report methods
 * call the one reportHealth endpoint and differ only in the request object passed to getParams.
 * The service is created from the shared Retrofit instance and can be swapped through setService.
 */
package belvalin.viewmodel

import android.app.Application
import app.data.remote.ApiRepository
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_earn_health.data.HealthViewData
import com.zaltavia.module_earn_health.data.ReportHealthData
import com.zaltavia.module_earn_health.req.GameDrinkReq
import com.zaltavia.module_earn_health.req.GameEatReq
import com.zaltavia.module_earn_health.req.GameSportReq
import belvalin.api.HealthService
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class HealthViewModel(application: Application?) : ApiRepository(application) {
    private var service: HealthService? = RetrofitManager.getInstance().getmRetrofit().create(HealthService::class.java)

    fun getHealthData(): Observable<RespDTO<HealthViewData>> {
        val params = RetrofitManager.getInstance().getParams(null)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // The sign is MD5Coder.encode of params followed by its decimal length. For example,
        // params {"a":1} (7 characters) give {"a":1}7. Building the body and the sign from
        // separate getParams calls could make them disagree.
        val sign = MD5Coder.encode(params + params.length)
        // If setService(null) was called, the !! throws NullPointerException here and in every
        // report method.
        return service!!.getHealthView(sign, requestBody)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
    }

    //喝水记录
    fun reportDrink(req: GameDrinkReq): Observable<RespDTO<ReportHealthData>> {
        val params = RetrofitManager.getInstance().getParams(req)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sign = MD5Coder.encode(params + params.length)
        // Drink, eat and sport reports all end up at reportHealth, so the server tells them apart
        // only by the body built from the request object.
        return service!!.reportHealth(sign, requestBody)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
    }

    //吃饭记录
    fun reportEat(req: GameEatReq): Observable<RespDTO<ReportHealthData>> {
        val params = RetrofitManager.getInstance().getParams(req)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sign = MD5Coder.encode(params + params.length)
        return service!!.reportHealth(sign, requestBody)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
    }

    //运动记录
    fun reportSport(req: GameSportReq): Observable<RespDTO<ReportHealthData>> {
        val params = RetrofitManager.getInstance().getParams(req)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sign = MD5Coder.encode(params + params.length)
        return service!!.reportHealth(sign, requestBody)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
    }

    fun getService(): HealthService? {
        return service
    }

    fun setService(service: HealthService?) {
        // Replacing the service changes the target of every later request made by this view model.
        this.service = service
    }

}
