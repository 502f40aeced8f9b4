package app.dalnemex.api

import com.zaltavia.frame.api.RetrofitManager
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit of the clothes mall API (DalneMexStoreApi, whose calls carry absolute URLs), on the
 * app's HTTP client, so that the setting api_base_url takes these hosts' calls too. Built on each
 * getInstance(), so that it follows the setting as it is then.
 */
class ServiceManager private constructor() {
    private val client: Retrofit = Retrofit.Builder()
        .baseUrl("https://api.nanyibang.com/")
        .client(RetrofitManager.httpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun getClient(): Retrofit = client

    companion object {
        @JvmStatic
        fun getInstance(): ServiceManager = ServiceManager()
    }
}
