/*
 * Adapts GameValueContract.IdiomCallback to a second set of names: each override here forwards
 * straight to one abstract method, so an implementer writes only those. The presenter calls the
 * contract methods, and the view receives the renamed ones.
 */
package app.base.game.presenter.contract

import app.game.presenter.GameValueContract
import com.zaltavia.game_guess_idiom.data.GameValueInitResult
import com.zaltavia.game_guess_idiom.data.GameValueResult
import com.zaltavia.game_guess_idiom.data.GaneValueFinishResult

/**
 * Lets this package name the contract's presenter type without its outer interface.
 */
typealias IdiomPresenter = GameValueContract.IdiomPresenter

/** The main-2 skin game's view of GameValuePresenter: its names for the presenter's reports. */
interface IdiomCallback : GameValueContract.IdiomCallback {
    fun onGameValueLoaded(mGameValueResult: GameValueResult)
    fun onPresenterCreated(mPresenter: IdiomPresenter)
    fun onInitLoaded(mGameValueInitResult: GameValueInitResult)
    fun onNetworkError(msg: String?)
    fun onInitError(msg: String?)
    fun onGameOverLoaded(mGaneVakueFinishResult: GaneValueFinishResult)

    override fun setPresenter(presenter: IdiomPresenter) = onPresenterCreated(presenter)
    override fun onGameValueSuccess(result: GameValueResult) = onGameValueLoaded(result)
    override fun onGameInitSuccess(result: GameValueInitResult) = onInitLoaded(result)
    override fun onGameInitError(msg: String?) = onInitError(msg)
    override fun onFinishSuccess(result: GaneValueFinishResult) = onGameOverLoaded(result)
    /**
     * Finish failures go to onNetworkError; no other override here calls it.
     */
    override fun onFinishError(msg: String?) = onNetworkError(msg)
}
