/*
 * Builds signed POST requests for two backends and returns them as Observables without subscribing
 * to them. Each method gets a params string from either RetrofitManager (used with commonService)
 * or RetrofitManagerZb (used with zbService). It wraps that string as a JSON RequestBody, derives
 * the sign from the same string, passes both to the matching service method, and composes the
 * schedulers transformer and then the exception transformer. Besides the two service handles, the
 * class holds one CompositeDisposable: callers register their subscriptions through addDisposable,
 * and detach clears them together. uploadFile is the only call that sends a multipart body instead
 * of JSON.
 */
package app.data.remote;

import android.app.Application;

import com.zaltavia.frame.api.CommonService;
import com.zaltavia.frame.api.RetrofitManager;
import com.zaltavia.frame.api.RetrofitManagerZb;
import com.zaltavia.frame.api.bean.AnswerChallengeCompleteData;
import com.zaltavia.frame.api.bean.AnswerChallengeDetailData;
import com.zaltavia.frame.api.bean.AnswerDetailData;
import com.zaltavia.frame.api.bean.AnswerUserInfoData;
import com.zaltavia.frame.api.bean.IndexV3Data;
import com.zaltavia.frame.api.bean.LoginZbData;
import com.zaltavia.frame.api.bean.LuckBagData;
import com.zaltavia.frame.api.bean.MistakeAndVideoConfig;
import com.zaltavia.frame.api.bean.NewUserGetPackageData;
import com.zaltavia.frame.api.bean.NewUserPackageData;
import com.zaltavia.frame.api.bean.UpdateVersionData;
import com.zaltavia.frame.api.bean.UserBaseInfoRsp;
import com.zaltavia.frame.api.bean.YwBigByVideoData;
import com.zaltavia.frame.api.bean.YwBigSignByVideoData;
import com.zaltavia.frame.api.bean.YwCashIndexData;
import com.zaltavia.frame.api.bean.YwCashSkinIndexData;
import com.zaltavia.frame.api.bean.YwEnterAsoData;
import com.zaltavia.frame.api.bean.YwGetDoubleCardData;
import com.zaltavia.frame.api.bean.YwKeepAliveTaskData;
import com.zaltavia.frame.api.bean.YwSignIndexData;
import com.zaltavia.frame.api.bean.YwTaskDetailData;
import com.zaltavia.frame.api.bean.YwTodayCashRewardData;
import com.zaltavia.frame.api.bean.YwWithdrawDoubleCardIndexData;
import com.zaltavia.frame.api.bean.ZbASOTaskInfoData;
import com.zaltavia.frame.api.bean.ZbAdUserTaskListData;
import com.zaltavia.frame.api.bean.ZbBalanceRechargeInfoData;
import com.zaltavia.frame.api.bean.ZbOrderData;
import com.zaltavia.frame.api.bean.ZbRecommendOneInfoData;
import com.zaltavia.frame.api.bean.ZbTaskApplyStatusData;
import com.zaltavia.frame.api.bean.ZbTaskListData;
import com.zaltavia.frame.api.bean.ZbUploadHeadImageData;
import com.zaltavia.frame.api.bean.ZbUserData;
import com.zaltavia.frame.api.bean.ZbUserVipInfoData;
import com.zaltavia.frame.api.bean.ZbWithdrawInfoData;
import com.zaltavia.frame.api.bean.ZqhzDownloadData;
import com.zaltavia.frame.api.dto.BindParentCodeReq;
import com.zaltavia.frame.api.dto.BusDataDTO;
import com.zaltavia.frame.api.dto.DeviceIdReq;
import com.zaltavia.frame.api.dto.LoginZbReq;
import com.zaltavia.frame.api.dto.QQReq;
import com.zaltavia.frame.api.dto.RespDTO;
import com.zaltavia.frame.api.dto.ScanCreateOrderReq;
import com.zaltavia.frame.api.dto.TaskStatusReq;
import com.zaltavia.frame.api.dto.UploadInviteCodeReq;
import com.zaltavia.frame.api.dto.YwDoubleCardIdReq;
import com.zaltavia.frame.api.dto.YwDoubleCardReq;
import com.zaltavia.frame.api.dto.YwGetTaskReq;
import com.zaltavia.frame.api.dto.ZbASOTaskListReq;
import com.zaltavia.frame.api.dto.ZbOrderReq;
import com.zaltavia.frame.api.dto.ZbPageReq;
import com.zaltavia.frame.api.dto.ZbPutAppsReq;
import com.zaltavia.frame.api.dto.ZbUserHeadImageReq;
import com.zaltavia.frame.api.dto.ZbUserVipInfoReq;
import com.zaltavia.frame.api.dto.ZbWithdrawReq;
import com.zaltavia.frame.api.http.RxAdapter;
import com.zaltavia.utils.bean.AdConfig2Data;
import com.zaltavia.utils.bean.AdConfigData;
import com.zaltavia.utils.bean.AdGromoreConfigData;
import com.zaltavia.utils.bean.OtherConfigData;
import com.zaltavia.utils.bean.QQConfigData;

import app.text.coder.MD5Coder;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Base repository for both backends. Every request sends the JSON params as body
 * and a signature computed from the params followed by their length.
 */
public abstract class ApiRepository implements Detachable {
	public Application application;
	/**
	 * Service for the common backend, taken from the RetrofitManager singleton. Every method that
	 * builds its params with RetrofitManager.getParams sends through this handle and uses
	 * RetrofitManager.JsonMediaType for the body.
	 */
	public CommonService commonService;
	/**
	 * Service for the second backend, taken from the RetrofitManagerZb singleton. Every method
	 * that builds its params with getParamsZb sends through this handle, so params, media type and
	 * service always come from the same manager.
	 */
	public CommonService zbService;
	/**
	 * Holds the subscriptions that callers register. It is created in the constructor and stays
	 * usable after detach, because detach only clears it.
	 */
	private CompositeDisposable disposables;

	/**
	 * Both service handles are read once here and never reassigned. A repository therefore keeps
	 * the service objects the managers returned at construction time.
	 */
	public ApiRepository(Application application) {
		this.application = application;
		disposables = new CompositeDisposable();
		commonService = RetrofitManager.getInstance().getCommonService();
		zbService = RetrofitManagerZb.getInstance().getCommonService();
	}

	/**
	 * Uses clear rather than dispose. clear disposes every registered Disposable but leaves the
	 * container open, so work added through addDisposable after a detach is tracked normally
	 * instead of being disposed at once. A detached repository can therefore be used again.
	 */
	@Override
	public void detach() {
		if (disposables != null) {
			disposables.clear();
		}
	}

	/**
	 * None of the request methods below subscribe, so nothing is tracked unless the caller passes
	 * the Disposable from its own subscribe call here. The null check re-creates the container if
	 * the field is null.
	 */
	public void addDisposable(Disposable disposable) {
		if (disposables == null) {
			disposables = new CompositeDisposable();
		}
		disposables.add(disposable);
	}

	/**
	 * Every JSON call in this class follows the same pattern. getParams(null) supplies the common
	 * params with no request object. That string becomes the body, and the sign is the digest of
	 * the string followed by the decimal value of its length. For example, params {"a":1} has 7
	 * chars, so the digested text is {"a":1}7.
	 */
	public Observable<RespDTO<MistakeAndVideoConfig>> fetchMistakeAndVideoConfig() {
		// params, body and sign are computed when this method is called, not when the Observable
		// is subscribed. The values handed to the service are therefore fixed for the life of the
		// returned Observable.
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		// length() counts UTF-16 chars, not the UTF-8 bytes written into the body. A non-ASCII
		// character such as é adds 1 to the appended number but 2 bytes to the body.
		String sign = MD5Coder.digest(params + params.length());
		// Every method composes schedulersTransformer first and exceptionTransformer second, so
		// the exception handling wraps a stream that is already scheduled.
		return commonService.getMistakeAndVideoConfig(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Same empty-params request as fetchNewUserPackage2, with the same response type; only the
	 * service endpoint differs.
	 */
	public Observable<RespDTO<NewUserPackageData>> fetchNewUserPackage() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getNewUserPackageConfig(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Differs from fetchNewUserPackage only in calling getNewUserPackageConfig2.
	 */
	public Observable<RespDTO<NewUserPackageData>> fetchNewUserPackage2() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getNewUserPackageConfig2(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Carries no request object; the body is just the common params.
	 */
	public Observable<RespDTO<OtherConfigData>> fetchOtherConfig() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getOtherConfig(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The QQReq is handed to getParams, so its contents end up in both the body and the string the
	 * sign is digested from.
	 */
	public Observable<RespDTO<QQConfigData>> fetchQQConfig(QQReq req) {
		String params = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getQQ(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The first call in this file on the second backend. The steps match the common calls, but the
	 * params, media type and service all come from RetrofitManagerZb.
	 */
	public Observable<RespDTO<ZbRecommendOneInfoData>> fetchRecommendOne() {
		String params = RetrofitManagerZb.getInstance().getParamsZb(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getRecommendOne(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The response is wrapped twice, once in RespDTO and once in BusDataDTO, so the sign-index
	 * data sits one level deeper than in the plain RespDTO calls.
	 */
	public Observable<RespDTO<BusDataDTO<YwSignIndexData>>> fetchSignPackageIndex() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getSignPackageIndex(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Shares its request shape and response type with fetchSkinSignPackageReward and
	 * fetchTodayCashReward; the three differ only in the service endpoint.
	 */
	public Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> fetchSignPackageReward() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getSignPackageReward(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> fetchSkinSignPackageReward() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getSkinSignPackageReward(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Unlike the RespDTO calls, this stream emits ZbTaskListData directly, as declared by
	 * zbService.getSuspendList. fetchUpList and fetchWaitUpList use the same ZbPageReq input and
	 * the same output type.
	 */
	public Observable<ZbTaskListData> fetchSuspendList(ZbPageReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getSuspendList(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Sends only the common params. The response type matches the sign-package reward calls above.
	 */
	public Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> fetchTodayCashReward() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getTodayCashReward(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The same paging request and list type as fetchSuspendList, sent to getUpList.
	 */
	public Observable<ZbTaskListData> fetchUpList(ZbPageReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getUpList(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The method is named fetchIndexV4, but its payload type is IndexV3Data inside BusDataDTO.
	 */
	public Observable<RespDTO<BusDataDTO<IndexV3Data>>> fetchIndexV4() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getIndexV4(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The response type is also returned by logout.
	 */
	public Observable<RespDTO<UserBaseInfoRsp>> fetchUserBaseInfo() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getUserBaseInfo(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The VIP-info request goes through getParamsZb, so its fields are part of the signed string.
	 */
	public Observable<RespDTO<ZbUserVipInfoData>> fetchUserVipInfo(ZbUserVipInfoReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getUserVipInfo(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The third ZbPageReq list call that returns an unwrapped ZbTaskListData.
	 */
	public Observable<ZbTaskListData> fetchWaitUpList(ZbPageReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getWaitUpList(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Takes a YwDoubleCardIdReq, the same request type as fetchCompletePreTask and
	 * fetchDoubleCardReward, through the common params builder.
	 */
	public Observable<RespDTO<BusDataDTO<YwWithdrawDoubleCardIndexData>>> fetchWithdrawDoubleCardIndex(YwDoubleCardIdReq req) {
		String params = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getWithdrawDoubleCardIndex(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The first of three ad-user task lists. All take a ZbPageReq and emit ZbAdUserTaskListData
	 * without a RespDTO wrapper.
	 */
	public Observable<ZbAdUserTaskListData> fetchZbAdUserDoingTaskList(ZbPageReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getZBAdUserDoingTaskList(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The same request and response types as the doing-task list, sent to the pause endpoint.
	 */
	public Observable<ZbAdUserTaskListData> fetchZbAdUserPauseTaskList(ZbPageReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getZBAdUserPauseTaskList(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The same request and response types, sent to the wait-up endpoint.
	 */
	public Observable<ZbAdUserTaskListData> fetchZbAdUserWaitUpTaskList(ZbPageReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getZBAdUserWaitUpTaskList(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The ASO task request is signed with the second backend's params. The reply is
	 * RespDTO-wrapped, unlike the task lists above.
	 */
	public Observable<RespDTO<ZbASOTaskInfoData>> fetchZbAsoTaskList(ZbASOTaskListReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getZbASOTaskList(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Calls judgeEnterAsoPage on the common backend with no request object.
	 */
	public Observable<RespDTO<BusDataDTO<YwEnterAsoData>>> fetchEnterAsoPage() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.judgeEnterAsoPage(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Login uses the same signing path as any other call on the second backend. Nothing from the
	 * response is stored in this class, so whatever login returns is only available to the
	 * subscriber.
	 */
	public Observable<RespDTO<LoginZbData>> loginZb(LoginZbReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.loginZb(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Declared with the same response type as fetchUserBaseInfo. It is a body-less common call,
	 * apart from the common params.
	 */
	public Observable<RespDTO<UserBaseInfoRsp>> logout() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.logout(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The ZbPutAppsReq is serialised through getParamsZb. The reply carries an untyped Object
	 * payload.
	 */
	public Observable<RespDTO<Object>> putApps(ZbPutAppsReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.putApps(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Calls receiveNewUserPackage with only the common params. The response type differs from the
	 * NewUserPackageData returned by the two fetch calls.
	 */
	public Observable<RespDTO<NewUserGetPackageData>> receiveNewUserPackage() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.receiveNewUserPackage(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The ScanCreateOrderReq goes into the common params, so its contents end up in both the body
	 * and the signed string.
	 */
	public Observable<RespDTO<BusDataDTO<Object>>> reportCash(ScanCreateOrderReq req) {
		String params = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.reportCash(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Returns a raw RespDTO with no type argument. The service method is named reprotAdComplete,
	 * and the name is used as it stands.
	 */
	public Observable<RespDTO> reportAdComplete() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.reprotAdComplete(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The payload type YwBigByVideoData is also returned by fetchDoubleCardReward.
	 */
	public Observable<RespDTO<BusDataDTO<YwBigByVideoData>>> fetchBiggerByVideo() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.biggerByVideo(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Another raw-RespDTO report call, made through reprotAdRequest with no request object.
	 */
	public Observable<RespDTO> reportAdRequest() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.reprotAdRequest(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Mirrors fetchBiggerByVideo but uses the sign variant of the payload type and endpoint.
	 */
	public Observable<RespDTO<BusDataDTO<YwBigSignByVideoData>>> fetchBiggerSignByVideo() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.biggerSignByVideo(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * A raw-RespDTO report through reprotAppOpen, carrying only the common params.
	 */
	public Observable<RespDTO> reportAppOpen() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.reprotAppOpen(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The BindParentCodeReq is passed to getParams, so the parent code is part of the signed
	 * string. The reply is a raw RespDTO.
	 */
	public Observable<RespDTO> bindParent(BindParentCodeReq req) {
		String params = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.bindParent(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Sets the head image through a JSON request on the second backend. This is separate from
	 * uploadFile, which sends the file itself as multipart.
	 */
	public Observable<RespDTO<Object>> setHeadImage(ZbUserHeadImageReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.setHeadImage(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Sends only the common params, and the payload arrives inside BusDataDTO.
	 */
	public Observable<RespDTO<BusDataDTO<AnswerChallengeCompleteData>>> completeAnswerChallenge() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.completeAnswerChallenge(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Calls tagDoubleCardAsync with only the common params and an untyped payload.
	 */
	public Observable<RespDTO<BusDataDTO<Object>>> tagDoubleCardAsync() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.tagDoubleCardAsync(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The order request is signed through getParamsZb. The ZbOrderData reply is RespDTO-wrapped.
	 */
	public Observable<RespDTO<ZbOrderData>> createOrder(ZbOrderReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.createOrder(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * No request object is sent, so which balance to withdraw is not specified by this call beyond
	 * the common params.
	 */
	public Observable<RespDTO<BusDataDTO<Object>>> taskBalanceWithdraw() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.taskBalanceWithdraw(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Another common call that takes no arguments and returns an untyped BusDataDTO payload.
	 */
	public Observable<RespDTO<BusDataDTO<Object>>> createTomorrowCash() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.createTomorrowCash(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Calls updateVersion with only the common params.
	 */
	public Observable<RespDTO<UpdateVersionData>> fetchUpdateVersion() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.updateVersion(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Sent to the second backend even though its request and response types carry the Yw prefix
	 * used by most common-backend calls.
	 */
	public Observable<RespDTO<YwTaskDetailData>> fetchBiggerDoingOrNewTask(YwGetTaskReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.fetchBiggerDoingOrNewTask(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Unlike every other method, the JSON params are not sent as a body. They are built only so
	 * the sign can be derived from them.
	 */
	public Observable<RespDTO<ZbUploadHeadImageData>> uploadFile(File file) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(null);
		// The file is wrapped with the multipart/form-data media type. A null file throws a
		// NullPointerException no later than file.getName() on the next line, before any
		// Observable exists.
		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		// The file part is named "file" and carries the file's own name as the filename.
		MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
		// A second part with the same media type holds only the file name as text. It is passed to
		// the service separately from the file part.
		RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), file.getName());
		// The sign follows the same params-plus-length rule as the JSON calls, even though params
		// is not in this request.
		String sign = MD5Coder.digest(params + params.length());
		return zbService.uploadFile(sign, data, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Returns AdConfigData, a type outside the api bean package, through the common backend.
	 */
	public Observable<RespDTO<AdConfigData>> fetchAdConfig() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getAdConfig(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The UploadInviteCodeReq is merged into the signed common params. The reply is a raw RespDTO.
	 */
	public Observable<RespDTO> uploadInviteCode(UploadInviteCodeReq req) {
		String params = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.uploadInviteCode(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The second ad-config call, with its own endpoint and response type; it has the same request
	 * shape as fetchAdConfig.
	 */
	public Observable<RespDTO<AdConfig2Data>> fetchAdConfig2() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getAdConfig2(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The DeviceIdReq is sent through the common params. Only the untyped reply is surfaced.
	 */
	public Observable<RespDTO<Object>> uploadMoguDeviceId(DeviceIdReq req) {
		String params = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.uploadMoguDeviceId(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Calls getAnswerChallengeDetail, and the payload is nested in BusDataDTO.
	 */
	public Observable<RespDTO<BusDataDTO<AnswerChallengeDetailData>>> fetchAnswerChallengeDetail() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getAnswerChallengeDetail(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The withdraw request goes to the withdrawInfo endpoint on the second backend.
	 */
	public Observable<RespDTO<ZbWithdrawInfoData>> fetchWithdrawInfo(ZbWithdrawReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.withdrawInfo(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Calls getAnswerDetail with no request object.
	 */
	public Observable<RespDTO<BusDataDTO<AnswerDetailData>>> fetchAnswerDetail() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getAnswerDetail(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Calls getAnswerUserInfo with no request object.
	 */
	public Observable<RespDTO<BusDataDTO<AnswerUserInfoData>>> fetchAnswerUserInfo() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getAnswerUserInfo(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The TaskStatusReq is sent through getParamsZb. This contrasts with the common-backend calls,
	 * which take the Yw request types.
	 */
	public Observable<RespDTO<ZbTaskApplyStatusData>> fetchApplyStatus(TaskStatusReq req) {
		String params = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getApplyStatus(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Sends only the second backend's params, with no request object.
	 */
	public Observable<RespDTO<ZbBalanceRechargeInfoData>> fetchBalanceRechargeInfo() {
		String params = RetrofitManagerZb.getInstance().getParamsZb(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getBalanceRechargeInfo(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The cash index call, with the payload nested in BusDataDTO.
	 */
	public Observable<RespDTO<BusDataDTO<YwCashIndexData>>> fetchCashIndex() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getCashIndex(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The skin variant of the cash index, with its own endpoint and payload type.
	 */
	public Observable<RespDTO<BusDataDTO<YwCashSkinIndexData>>> fetchCashSkinIndex() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getCashSkinIndex(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Takes a YwDoubleCardIdReq but returns the same payload type as the cash-reward calls.
	 */
	public Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> fetchCompletePreTask(YwDoubleCardIdReq req) {
		String params = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getCompletePreTask(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The only method that takes a YwDoubleCardReq rather than the Id variant.
	 */
	public Observable<RespDTO<BusDataDTO<YwGetDoubleCardData>>> fetchDoubleCard(YwDoubleCardReq req) {
		String params = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getDoubleCard(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Takes the double-card id request and returns the same payload type as fetchBiggerByVideo.
	 */
	public Observable<RespDTO<BusDataDTO<YwBigByVideoData>>> fetchDoubleCardReward(YwDoubleCardIdReq req) {
		String params = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getDoubleCardReward(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Calls getDownloadList with only the common params.
	 */
	public Observable<RespDTO<ZqhzDownloadData>> fetchDownloadList() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getDownloadList(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The employer user info comes from the second backend with no request object.
	 */
	public Observable<RespDTO<ZbUserData>> fetchEmployerUserInfo() {
		String params = RetrofitManagerZb.getInstance().getParamsZb(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getEmployerUserInfo(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * Returns AdGromoreConfigData, a type outside the api bean package, through the common
	 * backend.
	 */
	public Observable<RespDTO<AdGromoreConfigData>> fetchGromoreAdConfig() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getGromoreAdConfig(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The reply payload is an ArrayList rather than a single bean, and it comes from the second
	 * backend even though the element type has the Yw prefix.
	 */
	public Observable<RespDTO<ArrayList<YwKeepAliveTaskData>>> fetchKeepAliveTask() {
		String params = RetrofitManagerZb.getInstance().getParamsZb(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return zbService.getKeepAliveTask(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	/**
	 * The last common-backend call, with no request object and a BusDataDTO-wrapped payload.
	 */
	public Observable<RespDTO<BusDataDTO<LuckBagData>>> fetchLuckBagHomeData() {
		String params = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
		String sign = MD5Coder.digest(params + params.length());
		return commonService.getLuckBagHomeData(sign, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}
}
