/*
 * Declares one Retrofit POST call, bindWx, which sends a signed request body and emits the
 * backend's reply wrapped in RespDTO.
 */
package api;

import com.zaltavia.frame.api.dto.RespDTO;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The withdraw calls of the backend. */
public interface WithdrawService {
    @POST("bindWx")
    Observable<RespDTO<Object>> bindWx(@Header("sign") String sign, @Body RequestBody body);
}
