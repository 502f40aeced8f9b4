/*
 * The presenter starts three requests: values, init and game over. The callback gets a success or
 * an error call for each, and setPresenter hands it its presenter.
 */
package app.game.presenter

import com.zaltavia.game_guess_idiom.data.GameValueInitResult
import com.zaltavia.game_guess_idiom.data.GameValueResult
import com.zaltavia.game_guess_idiom.data.GaneValueFinishResult

/** The guess-idiom game's presenter and the view it reports to. */
interface GameValueContract {
    interface IdiomPresenter {
        fun fetchGameValue()
        fun fetchGameInit()
        /**
         * multiple alone may be null; the other counts are plain integers.
         */
        fun submitGameOver(correct: Int, multiple: Int?, additionType: Int, additionCoin: Int, bigger: Int)
    }

    interface IdiomCallback {
        fun setPresenter(presenter: IdiomPresenter)
        fun onGameValueSuccess(result: GameValueResult)
        /**
         * Each error carries a message that may be null.
         */
        fun onGameValueError(msg: String?)
        fun onGameInitSuccess(result: GameValueInitResult)
        fun onGameInitError(msg: String?)
        fun onFinishSuccess(result: GaneValueFinishResult)
        fun onFinishError(msg: String?)
    }
}
