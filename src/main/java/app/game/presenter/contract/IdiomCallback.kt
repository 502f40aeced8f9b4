/*
 * Default bodies route the contract's seven callbacks to this interface's own names, so an
 * implementer writes only those names.
 */
package app.game.presenter.contract

import app.game.presenter.GameValueContract
import com.zaltavia.game_guess_idiom.data.GameValueInitResult
import com.zaltavia.game_guess_idiom.data.GameValueResult
import com.zaltavia.game_guess_idiom.data.GaneValueFinishResult

/**
 * Lets callers name the presenter type without the contract prefix.
 */
typealias IdiomPresenter = GameValueContract.IdiomPresenter

/** The skin-4 game's view of GameValuePresenter: its names for the presenter's reports. */
interface IdiomCallback : GameValueContract.IdiomCallback {
    fun onGameValue(mGameValueResult: GameValueResult)
    fun onInit(mGameValueInitResult: GameValueInitResult)
    fun onFinish(mGaneVakueFinishResult: GaneValueFinishResult)
    fun onFailure(msg: String?)
    fun onNetworkError(msg: String?)
    fun onError(msg: String?)
    fun onAttach(mPresenter: IdiomPresenter)

    override fun setPresenter(presenter: IdiomPresenter) = onAttach(presenter)
    override fun onGameValueSuccess(result: GameValueResult) = onGameValue(result)
    /**
     * Game-value errors go to onError, while init and finish errors both go to onFailure.
     * onFailure alone therefore cannot tell which of those two requests failed.
     */
    override fun onGameValueError(msg: String?) = onError(msg)
    override fun onGameInitSuccess(result: GameValueInitResult) = onInit(result)
    override fun onGameInitError(msg: String?) = onFailure(msg)
    override fun onFinishSuccess(result: GaneValueFinishResult) = onFinish(result)
    override fun onFinishError(msg: String?) = onFailure(msg)
}
