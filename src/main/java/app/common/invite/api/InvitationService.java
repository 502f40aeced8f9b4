/*
 * Declares Retrofit POST calls. Each takes a sign header and a prebuilt body and returns an RxJava
 * Observable of the backend's RespDTO wrapper. Paths resolve against the Retrofit base URL.
 */
package app.common.invite.api;

import com.zaltavia.frame.api.dto.RespDTO;
import com.zaltavia.module_invitation.data.InvitationContentData;
import com.zaltavia.module_invitation.data.InvitationContentNewData;
import com.zaltavia.module_invitation.data.ShareContentData;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The invite calls of the backend: the invite link's share content (two forms) and the share poster's. */
public interface InvitationService {
    @POST("getInvitationContent")
    Observable<RespDTO<InvitationContentData>> getInvitationContent(@Header("sign") String sign, @Body RequestBody body);

    @POST("getInvitationContentNew")
    Observable<RespDTO<InvitationContentNewData>> getInvitationContentNew(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Same path and types as ShareApi.fetchShareInfo, so both interfaces reach one endpoint.
     */
    @POST("getShareInfo")
    Observable<RespDTO<ShareContentData>> getShareInfo(@Header("sign") String sign, @Body RequestBody body);
}
