/*
 * Retrofit call that fetches any full URL given at call time and streams the body instead of
 * buffering it whole.
 */
package app.api.download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileDownloadApi {
    @Streaming // 支持大文件流式下载
    @GET
    fun downloadFile(@Url fileUrl: String?): Call<ResponseBody>?
}
