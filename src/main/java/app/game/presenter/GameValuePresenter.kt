/*
 * Presenter that sends three signed JSON requests, for the game's skin data, its initial view and
 * the finished round, and passes each outcome to the view it was built with. Every request takes
 * the same path: RetrofitManager serializes the parameters, they are wrapped as a JSON body and
 * signed, and the result runs through the scheduler and exception transformers before the observer
 * calls the view. The presenter registers itself with the view on construction, so the view holds
 * it from then on.
 */
package app.game.presenter

import app.core.frame.base.observer.BaseObserver
import app.game.api.GuessIdiomApi
import app.game.presenter.GameValueContract.IdiomCallback
import app.game.presenter.GameValueContract.IdiomPresenter
import app.text.ToastUtils
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.game_guess_idiom.data.GaneValueFinishResult
import com.zaltavia.game_guess_idiom.data.GameValueInitResult
import com.zaltavia.game_guess_idiom.data.GameValueResult
import com.zaltavia.game_guess_idiom.req.GameOverReq
import okhttp3.MediaType
import okhttp3.RequestBody

// Requests the game value endpoints and reports the results to the view.
class GameValuePresenter(private val mView: IdiomCallback) : IdiomPresenter {
    private val tag = "GVPresenter"

    init {
        mView.setPresenter(this)
    }

    override fun fetchGameValue() {
        val json = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        // The sign is the MD5 of the JSON text followed by its length in decimal. For a body of {}
        // that is the MD5 of {}2.
        val sign = MD5Coder.encode(json + json.length)
        // Each call in this chain uses ?., so if create returns null no request is made and the
        // view gets neither a success call nor an error call.
        RetrofitManager.getInstance().create(GuessIdiomApi::class.java)
            ?.fetchIdiomSkin(sign, body)
            ?.compose(RxAdapter.schedulersTransformer<RespDTO<GameValueResult>>())
            ?.compose(RxAdapter.exceptionTransformer<RespDTO<GameValueResult>>())
            ?.subscribe(object : BaseObserver<RespDTO<GameValueResult>>() {
                // The base observer's handling runs first. The view then receives the throwable's
                // message, which may be null.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onGameValueError(e.message)
                }

                override fun onNext(rto: RespDTO<GameValueResult>) {
                    mView.onGameValueSuccess(rto.data)
                }
            })
    }

    override fun fetchGameInit() {
        val json = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        val sign = MD5Coder.encode(json + json.length)
        RetrofitManager.getInstance().create(GuessIdiomApi::class.java)
            ?.fetchGuessIdiomView(sign, body)
            ?.compose(RxAdapter.schedulersTransformer<RespDTO<GameValueInitResult>>())
            ?.compose(RxAdapter.exceptionTransformer<RespDTO<GameValueInitResult>>())
            ?.subscribe(object : BaseObserver<RespDTO<GameValueInitResult>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onGameInitError(e.message)
                }

                override fun onNext(rto: RespDTO<GameValueInitResult>) {
                    mView.onGameInitSuccess(rto.data)
                }
            })
    }

    override fun submitGameOver(correct: Int, multiple: Int?, additionType: Int, additionCoin: Int, bigger: Int) {
        // Check value sent with the request: user id + addition coin + app id + 100.
        val coinAll = TokenManager.getUseID() + additionCoin + Integer.parseInt(ConfigManager.appId) + 100
        val json = RetrofitManager.getInstance().getParams(
            GameOverReq(correct, multiple, additionType, additionCoin, coinAll, Integer.valueOf(bigger))
        )
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        val sign = MD5Coder.encode(json + json.length)
        RetrofitManager.getInstance().create(GuessIdiomApi::class.java)
            ?.finishGuessIdiom(sign, body)
            ?.compose(RxAdapter.schedulersTransformer<RespDTO<GaneValueFinishResult>>())
            ?.compose(RxAdapter.exceptionTransformer<RespDTO<GaneValueFinishResult>>())
            ?.subscribe(object : BaseObserver<RespDTO<GaneValueFinishResult>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onFinishError(e.message)
                }

                // Some coin_status values only add a toast. The view's success callback is still
                // called for every status, including -3 and -1.
                override fun onNext(rto: RespDTO<GaneValueFinishResult>) {
                    when (rto.data.busData.coin_status) {
                        -3 -> ToastUtils.show("今日已抢完，请明日再来")
                        -1 -> ToastUtils.show("未配置")
                    }
                    mView.onFinishSuccess(rto.data)
                }
            })
    }
}
