package com.zaltavia.frame.api;

import com.zaltavia.core.main.data.LoginData;
import com.zaltavia.core.main.data.WechatSecretData;
import com.zaltavia.frame.api.bean.AnswerAwardData;
import com.zaltavia.frame.api.bean.NavigationData;
import com.zaltavia.frame.api.bean.SkinTokenData;
import com.zaltavia.frame.api.bean.UpdateVersion2Data;
import com.zaltavia.frame.api.bean.WelfareInfoData;
import com.zaltavia.frame.api.bean.WelfareResultInfoData;
import com.zaltavia.frame.api.dto.RespDTO;
import com.zaltavia.utils.bean.AdConfig2Data;
import com.zaltavia.utils.bean.AdGromoreConfigData;
import com.zaltavia.utils.bean.OtherConfigData;
import com.zaltavia.utils.bean.QQConfigData;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The app backend. Every call posts the JSON params (RetrofitManager.getParams) with the header
 * "sign" = MD5(params + params.length()); each path is the method's name.
 */
public interface CommonService {

    @POST("getWechatSecret")
    Observable<RespDTO<WechatSecretData>> getWechatSecret(@Header("sign") String sign, @Body RequestBody body);

    @POST("getQQ")
    Observable<RespDTO<QQConfigData>> getQQ(@Header("sign") String sign, @Body RequestBody body);

    @POST("getOtherConfig")
    Observable<RespDTO<OtherConfigData>> getOtherConfig(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAdConfig2")
    Observable<RespDTO<AdConfig2Data>> getAdConfig2(@Header("sign") String sign, @Body RequestBody body);

    @POST("getGromoreAdConfig")
    Observable<RespDTO<AdGromoreConfigData>> getGromoreAdConfig(@Header("sign") String sign, @Body RequestBody body);

    @POST("getNavigation")
    Observable<RespDTO<NavigationData>> getNavigation(@Header("sign") String sign, @Body RequestBody body);

    @POST("updateVersion")
    Observable<RespDTO<UpdateVersion2Data>> updateVersion(@Header("sign") String sign, @Body RequestBody body);

    @POST("deviceLogin")
    Observable<RespDTO<LoginData>> deviceLogin(@Header("sign") String sign, @Body RequestBody body);

    @POST("wechatLogin")
    Observable<RespDTO<com.zaltavia.module_login.data.LoginData>> wechatLogin(@Header("sign") String sign, @Body RequestBody body);

    @POST("uploadInviteCode")
    Observable<RespDTO> uploadInviteCode(@Header("sign") String sign, @Body RequestBody body);

    @POST("bindParent")
    Observable<RespDTO> bindParent(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAdAwardNewConfig")
    Observable<RespDTO<WelfareInfoData>> getAdAwardNewConfig(@Header("sign") String sign, @Body RequestBody body);

    @POST("getToken")
    Observable<RespDTO<SkinTokenData>> getToken(@Header("sign") String sign, @Body RequestBody body);

    @POST("getWelfareAdAward")
    Observable<RespDTO<WelfareResultInfoData>> getWelfareAdAward(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAnswerAward")
    Observable<RespDTO<AnswerAwardData>> getAnswerAward(@Header("sign") String sign, @Body RequestBody body);

    @POST("completeBubbleAward")
    Observable<RespDTO<WelfareResultInfoData>> completeBubbleAward(@Header("sign") String sign, @Body RequestBody body);
}
