/*
 * Declares the app backend's HTTP calls as a Retrofit interface: a RetrofitManager turns it into a
 * working proxy, and RetrofitManagerZb makes a second proxy whose base URL ends in "zb/". Each
 * method takes the sign header value and the request body from its caller, so a body has to be
 * built and signed before the call, and the interface itself holds no state. Each call returns an
 * RxJava2 Observable from the call adapter, so nothing is sent until it is subscribed, and each
 * new subscription sends the request again. Gson turns most replies into a RespDTO, some with a
 * BusDataDTO layer inside it, and a few into a bean with no envelope.
 */
package com.zaltavia.frame.api;

import com.zaltavia.core.main.data.LoginData;
import com.zaltavia.core.main.data.WechatSecretData;
import com.zaltavia.frame.api.bean.*;
import com.zaltavia.frame.api.dto.BusDataDTO;
import com.zaltavia.frame.api.dto.RespDTO;
import com.zaltavia.utils.bean.AdConfig2Data;
import com.zaltavia.utils.bean.AdConfigData;
import com.zaltavia.utils.bean.AdGromoreConfigData;
import com.zaltavia.utils.bean.OtherConfigData;
import com.zaltavia.utils.bean.QQConfigData;

import java.util.ArrayList;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app backend. Every call posts the JSON params (RetrofitManager.getParams) with the header
 * "sign" = MD5(params + params.length()); each path is the method's name.
 */
public interface CommonService {

    /**
     * Paths have no leading slash, so Retrofit resolves them against the manager's base URL, which
     * Retrofit requires to end in a slash; from RetrofitManagerZb this same method reaches
     * zb/getWechatSecret under that base.
     */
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
    Observable<RespDTO<UpdateVersionData>> updateVersion(@Header("sign") String sign, @Body RequestBody body);

    /**
     * This LoginData is the one imported from core.main.data; wechatLogin names the module_login
     * class of the same simple name in full, so the two replies parse into different types.
     */
    @POST("deviceLogin")
    Observable<RespDTO<LoginData>> deviceLogin(@Header("sign") String sign, @Body RequestBody body);

    @POST("wechatLogin")
    Observable<RespDTO<com.zaltavia.module_login.data.LoginData>> wechatLogin(@Header("sign") String sign, @Body RequestBody body);

    /**
     * A raw RespDTO gives Gson no type for the payload, so any data in the reply comes back as
     * Gson's generic maps, lists and primitives; only RespDTO's own non-generic fields are typed
     * here, as with bindParent and the reprot calls.
     */
    @POST("uploadInviteCode")
    Observable<RespDTO> uploadInviteCode(@Header("sign") String sign, @Body RequestBody body);

    @POST("bindParent")
    Observable<RespDTO> bindParent(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAdAwardNewConfig")
    Observable<RespDTO<WelfareInfoData>> getAdAwardNewConfig(@Header("sign") String sign, @Body RequestBody body);

    @POST("getToken")
    Observable<RespDTO<SkinTokenData>> getToken(@Header("sign") String sign, @Body RequestBody body);

    @POST("skinSignGet")
    Observable<RespDTO<SkinSignData>> skinSignGet(@Header("sign") String sign, @Body RequestBody body);

    @POST("getWelfareAdAward")
    Observable<RespDTO<WelfareResultInfoData>> getWelfareAdAward(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAnswerAward")
    Observable<RespDTO<AnswerAwardData>> getAnswerAward(@Header("sign") String sign, @Body RequestBody body);

    @POST("completeBubbleAward")
    Observable<RespDTO<WelfareResultInfoData>> completeBubbleAward(@Header("sign") String sign, @Body RequestBody body);

    /**
     * BusDataDTO is a second envelope inside RespDTO, so the BubbleConfigData sits two levels
     * down; where a key in the reply does not match a field name at either level, Gson leaves that
     * field at its default, such as null.
     */
    @POST("acquireBubbleConfig")
    Observable<RespDTO<BusDataDTO<BubbleConfigData>>> acquireBubbleConfig(@Header("sign") String sign, @Body RequestBody body);

    @POST("bindWxCode")
    Observable<RespDTO<BusDataDTO<BindWechatCodeData>>> bindWxCode(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAuthInfo")
    Observable<RespDTO<BusDataDTO<ZfbAuthData>>> getAuthInfo(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Parses into the same ZfbAuthData as getAuthInfo, so a field added to that bean for one reply
     * is read from both.
     */
    @POST("getAliUserInfo")
    Observable<RespDTO<BusDataDTO<ZfbAuthData>>> getAliUserInfo(@Header("sign") String sign, @Body RequestBody body);

    @POST("getMistakeAndVideoConfig")
    Observable<RespDTO<MistakeAndVideoConfig>> getMistakeAndVideoConfig(@Header("sign") String sign, @Body RequestBody body);

    /**
     * getNewUserPackageConfig2 reads into this same type; NewUserPackageData has its own busData
     * field, so it is not wrapped in BusDataDTO like the calls that use that generic layer.
     */
    @POST("getNewUserPackageConfig")
    Observable<RespDTO<NewUserPackageData>> getNewUserPackageConfig(@Header("sign") String sign, @Body RequestBody body);

    @POST("getNewUserPackageConfig2")
    Observable<RespDTO<NewUserPackageData>> getNewUserPackageConfig2(@Header("sign") String sign, @Body RequestBody body);

    @POST("getRecommendOne")
    Observable<RespDTO<ZbRecommendOneInfoData>> getRecommendOne(@Header("sign") String sign, @Body RequestBody body);

    @POST("getEveryDaySign")
    Observable<RespDTO<SignInfoData>> getEveryDaySign(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Reads into the same SignInfoData as getEveryDaySign, so making the sign and reading the sign
     * page fill one shape.
     */
    @POST("everyDaySign")
    Observable<RespDTO<SignInfoData>> everyDaySign(@Header("sign") String sign, @Body RequestBody body);

    @POST("getSignPackageIndex")
    Observable<RespDTO<BusDataDTO<YwSignIndexData>>> getSignPackageIndex(@Header("sign") String sign, @Body RequestBody body);

    /**
     * YwTodayCashRewardData is shared by this call, getSkinSignPackageReward, getTodayCashReward
     * and getCompletePreTask, all behind BusDataDTO.
     */
    @POST("getSignPackageReward")
    Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> getSignPackageReward(@Header("sign") String sign, @Body RequestBody body);

    @POST("getSkinSignPackageReward")
    Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> getSkinSignPackageReward(@Header("sign") String sign, @Body RequestBody body);

    /**
     * No RespDTO here: Gson maps the top-level reply straight onto ZbTaskListData, and does the
     * same for getUpList and getWaitUpList.
     */
    @POST("getSuspendList")
    Observable<ZbTaskListData> getSuspendList(@Header("sign") String sign, @Body RequestBody body);

    @POST("getTodayCashReward")
    Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> getTodayCashReward(@Header("sign") String sign, @Body RequestBody body);

    @POST("getUpList")
    Observable<ZbTaskListData> getUpList(@Header("sign") String sign, @Body RequestBody body);

    /**
     * The V4 path reads into IndexV3Data; Gson matches by field name, so the bean is filled only
     * where the V4 reply's keys match its fields.
     */
    @POST("getIndexV4")
    Observable<RespDTO<BusDataDTO<IndexV3Data>>> getIndexV4(@Header("sign") String sign, @Body RequestBody body);

    @POST("getUserBaseInfo")
    Observable<RespDTO<UserBaseInfoRsp>> getUserBaseInfo(@Header("sign") String sign, @Body RequestBody body);

    @POST("getUserVipInfo")
    Observable<RespDTO<ZbUserVipInfoData>> getUserVipInfo(@Header("sign") String sign, @Body RequestBody body);

    @POST("getWaitUpList")
    Observable<ZbTaskListData> getWaitUpList(@Header("sign") String sign, @Body RequestBody body);

    @POST("getWithdrawDoubleCardIndex")
    Observable<RespDTO<BusDataDTO<YwWithdrawDoubleCardIndexData>>> getWithdrawDoubleCardIndex(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Like the task lists above, these three ad-user task lists skip RespDTO and share
     * ZbAdUserTaskListData as the whole reply.
     */
    @POST("getZBAdUserDoingTaskList")
    Observable<ZbAdUserTaskListData> getZBAdUserDoingTaskList(@Header("sign") String sign, @Body RequestBody body);

    @POST("getZBAdUserPauseTaskList")
    Observable<ZbAdUserTaskListData> getZBAdUserPauseTaskList(@Header("sign") String sign, @Body RequestBody body);

    @POST("getZBAdUserWaitUpTaskList")
    Observable<ZbAdUserTaskListData> getZBAdUserWaitUpTaskList(@Header("sign") String sign, @Body RequestBody body);

    @POST("getZbASOTaskList")
    Observable<RespDTO<ZbASOTaskInfoData>> getZbASOTaskList(@Header("sign") String sign, @Body RequestBody body);

    @POST("judgeEnterAsoPage")
    Observable<RespDTO<BusDataDTO<YwEnterAsoData>>> judgeEnterAsoPage(@Header("sign") String sign, @Body RequestBody body);

    @POST("loginZb")
    Observable<RespDTO<LoginZbData>> loginZb(@Header("sign") String sign, @Body RequestBody body);

    /**
     * logout answers with the same UserBaseInfoRsp type as getUserBaseInfo.
     */
    @POST("logout")
    Observable<RespDTO<UserBaseInfoRsp>> logout(@Header("sign") String sign, @Body RequestBody body);

    /**
     * RespDTO<Object> types the envelope but not its payload, so Gson again yields generic maps,
     * lists or primitives for the data.
     */
    @POST("putApps")
    Observable<RespDTO<Object>> putApps(@Header("sign") String sign, @Body RequestBody body);

    @POST("receiveNewUserPackage")
    Observable<RespDTO<NewUserGetPackageData>> receiveNewUserPackage(@Header("sign") String sign, @Body RequestBody body);

    @POST("reportCash")
    Observable<RespDTO<BusDataDTO<Object>>> reportCash(@Header("sign") String sign, @Body RequestBody body);

    /**
     * The path string, not the method name, sets the endpoint: reprotAdComplete, reprotAdRequest
     * and reprotAppOpen hit exactly the spelled paths, so editing a string changes the server
     * route while renaming a method does not.
     */
    @POST("reprotAdComplete")
    Observable<RespDTO> reprotAdComplete(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Shares YwBigByVideoData with getDoubleCardReward.
     */
    @POST("biggerByVideo")
    Observable<RespDTO<BusDataDTO<YwBigByVideoData>>> biggerByVideo(@Header("sign") String sign, @Body RequestBody body);

    @POST("reprotAdRequest")
    Observable<RespDTO> reprotAdRequest(@Header("sign") String sign, @Body RequestBody body);

    @POST("biggerSignByVideo")
    Observable<RespDTO<BusDataDTO<YwBigSignByVideoData>>> biggerSignByVideo(@Header("sign") String sign, @Body RequestBody body);

    @POST("reprotAppOpen")
    Observable<RespDTO> reprotAppOpen(@Header("sign") String sign, @Body RequestBody body);

    @POST("setHeadImage")
    Observable<RespDTO<Object>> setHeadImage(@Header("sign") String sign, @Body RequestBody body);

    @POST("completeAnswerChallenge")
    Observable<RespDTO<BusDataDTO<AnswerChallengeCompleteData>>> completeAnswerChallenge(@Header("sign") String sign, @Body RequestBody body);

    @POST("tagDoubleCardAsync")
    Observable<RespDTO<BusDataDTO<Object>>> tagDoubleCardAsync(@Header("sign") String sign, @Body RequestBody body);

    @POST("createOrder")
    Observable<RespDTO<ZbOrderData>> createOrder(@Header("sign") String sign, @Body RequestBody body);

    @POST("taskBalanceWithdraw")
    Observable<RespDTO<BusDataDTO<Object>>> taskBalanceWithdraw(@Header("sign") String sign, @Body RequestBody body);

    @POST("createTomorrowCash")
    Observable<RespDTO<BusDataDTO<Object>>> createTomorrowCash(@Header("sign") String sign, @Body RequestBody body);

    @POST("fetchBiggerDoingOrNewTask")
    Observable<RespDTO<YwTaskDetailData>> fetchBiggerDoingOrNewTask(@Header("sign") String sign, @Body RequestBody body);

    @Multipart
    @POST("uploadFile")
    Observable<RespDTO<ZbUploadHeadImageData>> uploadFile(@Header("sign") String sign, @Part("file_name") RequestBody fileName, @Part MultipartBody.Part file);

    /**
     * AdConfigData here and AdConfig2Data above come from utils.bean, imported by name, not from
     * the wildcard-imported api bean package.
     */
    @POST("getAdConfig")
    Observable<RespDTO<AdConfigData>> getAdConfig(@Header("sign") String sign, @Body RequestBody body);

    @POST("uploadMoguDeviceId")
    Observable<RespDTO<Object>> uploadMoguDeviceId(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAnswerChallengeDetail")
    Observable<RespDTO<BusDataDTO<AnswerChallengeDetailData>>> getAnswerChallengeDetail(@Header("sign") String sign, @Body RequestBody body);

    @POST("withdrawInfo")
    Observable<RespDTO<ZbWithdrawInfoData>> withdrawInfo(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAnswerDetail")
    Observable<RespDTO<BusDataDTO<AnswerDetailData>>> getAnswerDetail(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAnswerUserInfo")
    Observable<RespDTO<BusDataDTO<AnswerUserInfoData>>> getAnswerUserInfo(@Header("sign") String sign, @Body RequestBody body);

    @POST("getIncomeRecord")
    Observable<RespDTO<IncomeRecordData>> getIncomeRecord(@Header("sign") String sign, @Body RequestBody body);

    @POST("getCoinRecord")
    Observable<RespDTO<IncomeRecordData>> getCoinRecord(@Header("sign") String sign, @Body RequestBody body);

    @POST("skinSignCanGet")
    Observable<RespDTO<SkinSignData>> skinSignCanGet(@Header("sign") String sign, @Body RequestBody body);

    /**
     * InviteCodeData is named in full from the dto package rather than taken from the
     * wildcard-imported bean package.
     */
    @POST("bindInviteCode")
    Observable<RespDTO<com.zaltavia.frame.api.dto.InviteCodeData>> bindInviteCode(@Header("sign") String sign, @Body RequestBody body);

    @POST("getApplyStatus")
    Observable<RespDTO<ZbTaskApplyStatusData>> getApplyStatus(@Header("sign") String sign, @Body RequestBody body);

    @POST("getBalanceRechargeInfo")
    Observable<RespDTO<ZbBalanceRechargeInfoData>> getBalanceRechargeInfo(@Header("sign") String sign, @Body RequestBody body);

    @POST("getCashIndex")
    Observable<RespDTO<BusDataDTO<YwCashIndexData>>> getCashIndex(@Header("sign") String sign, @Body RequestBody body);

    @POST("getCashSkinIndex")
    Observable<RespDTO<BusDataDTO<YwCashSkinIndexData>>> getCashSkinIndex(@Header("sign") String sign, @Body RequestBody body);

    @POST("getCompletePreTask")
    Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> getCompletePreTask(@Header("sign") String sign, @Body RequestBody body);

    @POST("getDoubleCard")
    Observable<RespDTO<BusDataDTO<YwGetDoubleCardData>>> getDoubleCard(@Header("sign") String sign, @Body RequestBody body);

    @POST("getDoubleCardReward")
    Observable<RespDTO<BusDataDTO<YwBigByVideoData>>> getDoubleCardReward(@Header("sign") String sign, @Body RequestBody body);

    @POST("getDownloadList")
    Observable<RespDTO<ZqhzDownloadData>> getDownloadList(@Header("sign") String sign, @Body RequestBody body);

    @POST("getEmployerUserInfo")
    Observable<RespDTO<ZbUserData>> getEmployerUserInfo(@Header("sign") String sign, @Body RequestBody body);

    /**
     * The payload is a bare JSON array read into an ArrayList, with no BusDataDTO; if the server
     * sends an object there, Gson fails and the Observable emits the error instead of a value.
     */
    @POST("getKeepAliveTask")
    Observable<RespDTO<ArrayList<YwKeepAliveTaskData>>> getKeepAliveTask(@Header("sign") String sign, @Body RequestBody body);

    @POST("getLuckBagHomeData")
    Observable<RespDTO<BusDataDTO<LuckBagData>>> getLuckBagHomeData(@Header("sign") String sign, @Body RequestBody body);

    @POST("jmSendSms")
    Observable<RespDTO<Object>> jmSendSms(@Header("sign") String sign, @Body RequestBody body);

    @POST("jmRealName")
    Observable<RespDTO<Object>> jmRealName(@Header("sign") String sign, @Body RequestBody body);

    // The posting employer's task backend (RetrofitManagerZb): bind a phone, buy refresh times.
    @POST("sendSms")
    Observable<RespDTO<Object>> sendSms(@Header("sign") String sign, @Body RequestBody body);

    @POST("bindingPhone")
    Observable<RespDTO<Object>> bindingPhone(@Header("sign") String sign, @Body RequestBody body);

    @POST("buyRefreshTimes")
    Observable<RespDTO<Object>> buyRefreshTimes(@Header("sign") String sign, @Body RequestBody body);

    /**
     * The task-side calls share this interface with the main backend, so one called through
     * RetrofitManager rather than RetrofitManagerZb resolves without the zb/ segment and reaches
     * the main backend's path of the same name.
     */
    @POST("saveTopAndRecommendChoice")
    Observable<RespDTO<Object>> saveTopAndRecommendChoice(@Header("sign") String sign, @Body RequestBody body);

    @POST("stopTopAndRecommendTask")
    Observable<RespDTO<ZbAdUserTaskTopAndRecommendInfoData>> stopTopAndRecommendTask(@Header("sign") String sign, @Body RequestBody body);

    /**
     * CategoryData comes from module_common, named in full.
     */
    @POST("getCollectList")
    Observable<RespDTO<com.zaltavia.module_common.data.CategoryData>> getCollectList(@Header("sign") String sign, @Body RequestBody body);

    @POST("stealCoin")
    Observable<RespDTO<StealCoinData>> stealCoin(@Header("sign") String sign, @Body RequestBody body);

    @POST("getEarnCourseConfig")
    Observable<RespDTO<BusDataDTO<EarnCourseConfigData>>> getEarnCourseConfig(@Header("sign") String sign, @Body RequestBody body);

    @POST("getEarnCourseAward")
    Observable<RespDTO<BusDataDTO<EarnCourseConfigData>>> getEarnCourseAward(@Header("sign") String sign, @Body RequestBody body);

    @POST("createOrderSmw")
    Observable<RespDTO<BusDataDTO<ScanCreateOrderData>>> createOrderSmw(@Header("sign") String sign, @Body RequestBody body);

    @POST("updateScanOrderStatus")
    Observable<RespDTO<Object>> updateScanOrderStatus(@Header("sign") String sign, @Body RequestBody body);

    @POST("updateScanContent")
    Observable<RespDTO<Object>> updateScanContent(@Header("sign") String sign, @Body RequestBody body);

    @POST("getScanConfig")
    Observable<RespDTO<BusDataDTO<ZjzConfigData>>> getScanConfig(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Reads into the same ZjzConfigData as getScanConfig.
     */
    @POST("getZJZConfig")
    Observable<RespDTO<BusDataDTO<ZjzConfigData>>> getZJZConfig(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Unlike uploadFile, the text part is named docBody and the reply is read straight into
     * ScanUploadData with no RespDTO envelope.
     */
    @Multipart
    @POST("uploadFileSmw")
    Observable<ScanUploadData> uploadFileSmw(@Header("sign") String sign, @Part("docBody") RequestBody docBody, @Part MultipartBody.Part file);

    @POST("getExchangeCoinHistory")
    Observable<RespDTO<BusDataDTO<ExchangeCoinHistoryData>>> getExchangeCoinHistory(@Header("sign") String sign, @Body RequestBody body);

    @POST("exchangeCoins")
    Observable<RespDTO<BusDataDTO<ExchangeCoinResultData>>> exchangeCoins(@Header("sign") String sign, @Body RequestBody body);

    @POST("updateScanOrderTitle")
    Observable<RespDTO<Object>> updateScanOrderTitle(@Header("sign") String sign, @Body RequestBody body);

    @POST("deleteScanOrder")
    Observable<RespDTO<Object>> deleteScanOrder(@Header("sign") String sign, @Body RequestBody body);

    @POST("getZJZOrder")
    Observable<RespDTO<ZjzOrderData>> getZJZOrder(@Header("sign") String sign, @Body RequestBody body);

    @POST("sendZJZEmail")
    Observable<RespDTO<BusDataDTO<Object>>> sendZJZEmail(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Returns one ZjzConfigData.Child, the nested entry type of the config that getZJZConfig and
     * getScanConfig return.
     */
    @POST("getDetailById")
    Observable<RespDTO<BusDataDTO<ZjzConfigData.Child>>> getDetailById(@Header("sign") String sign, @Body RequestBody body);

    @POST("previewZJZ")
    Observable<RespDTO<BusDataDTO<ZjzPreviewData>>> previewZJZ(@Header("sign") String sign, @Body RequestBody body);

    @POST("makeZJZSimple")
    Observable<RespDTO<BusDataDTO<Object>>> makeZJZSimple(@Header("sign") String sign, @Body RequestBody body);

    @POST("saveZJZHd")
    Observable<RespDTO<BusDataDTO<Object>>> saveZJZHd(@Header("sign") String sign, @Body RequestBody body);

    /**
     * As for every method here, a failed connection or a non-2xx HTTP status reaches the
     * subscriber's onError rather than throwing at the call site.
     */
    @POST("getSkinRewardConfig")
    Observable<RespDTO<BusDataDTO<SkinAwardConfigData>>> getSkinRewardConfig(@Header("sign") String sign, @Body RequestBody body);
}
