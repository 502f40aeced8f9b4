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
	public CommonService commonService;
	public CommonService zbService;
	private CompositeDisposable disposables;

	public ApiRepository(Application application) {
		this.application = application;
		disposables = new CompositeDisposable();
		commonService = RetrofitManager.getInstance().getCommonService();
		zbService = RetrofitManagerZb.getInstance().getCommonService();
	}

	@Override
	public void detach() {
		if (disposables != null) {
			disposables.clear();
		}
	}

	public void addDisposable(Disposable disposable) {
		if (disposables == null) {
			disposables = new CompositeDisposable();
		}
		disposables.add(disposable);
	}

	public Observable<RespDTO<MistakeAndVideoConfig>> fetchMistakeAndVideoConfig() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getMistakeAndVideoConfig(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<NewUserPackageData>> fetchNewUserPackage() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getNewUserPackageConfig(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<NewUserPackageData>> fetchNewUserPackage2() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getNewUserPackageConfig2(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<OtherConfigData>> fetchOtherConfig() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getOtherConfig(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<QQConfigData>> fetchQQConfig(QQReq req) {
		String p = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getQQ(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<ZbRecommendOneInfoData>> fetchRecommendOne() {
		String p = RetrofitManagerZb.getInstance().getParamsZb(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getRecommendOne(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwSignIndexData>>> fetchSignPackageIndex() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getSignPackageIndex(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> fetchSignPackageReward() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getSignPackageReward(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> fetchSkinSignPackageReward() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getSkinSignPackageReward(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<ZbTaskListData> fetchSuspendList(ZbPageReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getSuspendList(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> fetchTodayCashReward() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getTodayCashReward(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<ZbTaskListData> fetchUpList(ZbPageReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getUpList(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<IndexV3Data>>> fetchIndexV4() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getIndexV4(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<UserBaseInfoRsp>> fetchUserBaseInfo() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getUserBaseInfo(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<ZbUserVipInfoData>> fetchUserVipInfo(ZbUserVipInfoReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getUserVipInfo(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<ZbTaskListData> fetchWaitUpList(ZbPageReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getWaitUpList(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwWithdrawDoubleCardIndexData>>> fetchWithdrawDoubleCardIndex(YwDoubleCardIdReq req) {
		String p = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getWithdrawDoubleCardIndex(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<ZbAdUserTaskListData> fetchZbAdUserDoingTaskList(ZbPageReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getZBAdUserDoingTaskList(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<ZbAdUserTaskListData> fetchZbAdUserPauseTaskList(ZbPageReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getZBAdUserPauseTaskList(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<ZbAdUserTaskListData> fetchZbAdUserWaitUpTaskList(ZbPageReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getZBAdUserWaitUpTaskList(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<ZbASOTaskInfoData>> fetchZbAsoTaskList(ZbASOTaskListReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getZbASOTaskList(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwEnterAsoData>>> fetchEnterAsoPage() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.judgeEnterAsoPage(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<LoginZbData>> loginZb(LoginZbReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.loginZb(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<UserBaseInfoRsp>> logout() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.logout(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<Object>> putApps(ZbPutAppsReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.putApps(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<NewUserGetPackageData>> receiveNewUserPackage() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.receiveNewUserPackage(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<Object>>> reportCash(ScanCreateOrderReq req) {
		String p = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.reportCash(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO> reportAdComplete() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.reprotAdComplete(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwBigByVideoData>>> fetchBiggerByVideo() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.biggerByVideo(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO> reportAdRequest() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.reprotAdRequest(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwBigSignByVideoData>>> fetchBiggerSignByVideo() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.biggerSignByVideo(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO> reportAppOpen() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.reprotAppOpen(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO> bindParent(BindParentCodeReq req) {
		String p = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.bindParent(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<Object>> setHeadImage(ZbUserHeadImageReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.setHeadImage(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<AnswerChallengeCompleteData>>> completeAnswerChallenge() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.completeAnswerChallenge(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<Object>>> tagDoubleCardAsync() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.tagDoubleCardAsync(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<ZbOrderData>> createOrder(ZbOrderReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.createOrder(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<Object>>> taskBalanceWithdraw() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.taskBalanceWithdraw(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<Object>>> createTomorrowCash() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.createTomorrowCash(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<UpdateVersionData>> fetchUpdateVersion() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.updateVersion(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<YwTaskDetailData>> fetchBiggerDoingOrNewTask(YwGetTaskReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.fetchBiggerDoingOrNewTask(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<ZbUploadHeadImageData>> uploadFile(File file) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(null);
		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
		RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), file.getName());
		String q = MD5Coder.digest(p + p.length());
		return zbService.uploadFile(q, data, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<AdConfigData>> fetchAdConfig() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getAdConfig(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO> uploadInviteCode(UploadInviteCodeReq req) {
		String p = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.uploadInviteCode(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<AdConfig2Data>> fetchAdConfig2() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getAdConfig2(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<Object>> uploadMoguDeviceId(DeviceIdReq req) {
		String p = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.uploadMoguDeviceId(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<AnswerChallengeDetailData>>> fetchAnswerChallengeDetail() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getAnswerChallengeDetail(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<ZbWithdrawInfoData>> fetchWithdrawInfo(ZbWithdrawReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.withdrawInfo(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<AnswerDetailData>>> fetchAnswerDetail() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getAnswerDetail(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<AnswerUserInfoData>>> fetchAnswerUserInfo() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getAnswerUserInfo(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<ZbTaskApplyStatusData>> fetchApplyStatus(TaskStatusReq req) {
		String p = RetrofitManagerZb.getInstance().getParamsZb(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getApplyStatus(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<ZbBalanceRechargeInfoData>> fetchBalanceRechargeInfo() {
		String p = RetrofitManagerZb.getInstance().getParamsZb(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getBalanceRechargeInfo(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwCashIndexData>>> fetchCashIndex() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getCashIndex(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwCashSkinIndexData>>> fetchCashSkinIndex() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getCashSkinIndex(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwTodayCashRewardData>>> fetchCompletePreTask(YwDoubleCardIdReq req) {
		String p = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getCompletePreTask(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwGetDoubleCardData>>> fetchDoubleCard(YwDoubleCardReq req) {
		String p = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getDoubleCard(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<YwBigByVideoData>>> fetchDoubleCardReward(YwDoubleCardIdReq req) {
		String p = RetrofitManager.getInstance().getParams(req);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getDoubleCardReward(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<ZqhzDownloadData>> fetchDownloadList() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getDownloadList(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<ZbUserData>> fetchEmployerUserInfo() {
		String p = RetrofitManagerZb.getInstance().getParamsZb(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getEmployerUserInfo(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<AdGromoreConfigData>> fetchGromoreAdConfig() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getGromoreAdConfig(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<ArrayList<YwKeepAliveTaskData>>> fetchKeepAliveTask() {
		String p = RetrofitManagerZb.getInstance().getParamsZb(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManagerZb.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return zbService.getKeepAliveTask(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}

	public Observable<RespDTO<BusDataDTO<LuckBagData>>> fetchLuckBagHomeData() {
		String p = RetrofitManager.getInstance().getParams(null);
		RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), p);
		String q = MD5Coder.digest(p + p.length());
		return commonService.getLuckBagHomeData(q, body).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer());
	}
}
