package app.base.net.api;

import com.zaltavia.frame.api.dto.RespDTO;
import com.zaltavia.module_invitation.data.ShareContentData;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The share content of the backend (the same call as InvitationService.getShareInfo). */
public interface ShareApi {
    @POST("getShareInfo")
    Observable<RespDTO<ShareContentData>> fetchShareInfo(@Header("sign") String sign, @Body RequestBody body);
}
