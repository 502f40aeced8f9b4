/*
 * Runs GameValuePresenter against LocalBackend and checks what reaches its IdiomCallback. The
 * presenter gets the callback in its constructor and hands itself back through onAttach, so the
 * tests reach it only through game.attached. Results arrive asynchronously, so each step waits
 * with LocalBackend.waitFor until the matching field is set. The second test shows that a round
 * end sent with the saved user id set to 0 is refused with "bad check value".
 */
package app.game.presenter

import app.game.presenter.contract.IdiomCallback
import app.game.presenter.contract.IdiomPresenter
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.game_guess_idiom.data.GameValueInitResult
import com.zaltavia.game_guess_idiom.data.GameValueResult
import com.zaltavia.game_guess_idiom.data.GaneValueFinishResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class GameValuePresenterTest {
    /** The skin-4 game's callback, as Skin4GuessIdiomFragment implements it. */
    private class Game : IdiomCallback {
        var attached: IdiomPresenter? = null
        var question: GameValueResult? = null
        var start: GameValueInitResult? = null
        var finish: GaneValueFinishResult? = null
        var failure: String? = null
        override fun onGameValue(mGameValueResult: GameValueResult) { question = mGameValueResult }
        override fun onInit(mGameValueInitResult: GameValueInitResult) { start = mGameValueInitResult }
        override fun onFinish(mGaneVakueFinishResult: GaneValueFinishResult) { finish = mGaneVakueFinishResult }
        override fun onFailure(msg: String?) { failure = msg }
        override fun onNetworkError(msg: String?) { failure = msg }
        override fun onError(msg: String?) { failure = msg }
        override fun onAttach(mPresenter: IdiomPresenter) { attached = mPresenter }
    }

    /**
     * Points the app at LocalBackend, sets app id "12", signs the device in and returns the
     * server's user id. It does not save the id, so each test chooses what TokenManager holds.
     */
    private fun signIn(): Int {
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "12"
        val login = LocalBackend.signInDevice()
        return login.info.id
    }

    @Test
    fun aQuestionTheRoundsRewardAndItsEndReachTheGame() {
        TokenManager.saveUserID(signIn())
        val game = Game()
        // The new presenter is not kept; the test reaches it only through the onAttach call it
        // makes on game.
        GameValuePresenter(game)
        game.attached!!.fetchGameValue()
        LocalBackend.waitFor("the question") { game.question != null }
        val busData = game.question!!.busData
        // Picks the one option that occurs in every word detail; single() throws if no option or
        // several options match. Putting it in place of the star in word1 must give the first
        // detail's word. For example, option "X" and word1 "a*c" give "aXc".
        val shared = busData.word.option.split(",").single { o -> busData.wordDetails.all { it.word.contains(o) } }
        assertEquals(busData.wordDetails[0].word, busData.word.word1.replace("*", shared))

        game.attached!!.fetchGameInit()
        LocalBackend.waitFor("the round's reward") { game.start != null }
        // The backend reports the round's reward as the string "10".
        assertEquals("10", game.start!!.busData.amount)

        // With these arguments the round end comes back with coin_status 0, and the next round is
        // a coin round.
        game.attached!!.submitGameOver(1, null, 1, 10, 0)
        LocalBackend.waitFor("the round's end") { game.finish != null }
        assertEquals(0, game.finish!!.busData.coin_status)
        assertTrue(game.finish!!.busData.next.is_coin())
    }

    @Test
    fun aRoundEndWithAWrongCheckValueIsRefused() {
        signIn()
        // signIn still sets up the backend and the device, but the saved user id is 0, which does
        // not match the signed-in user.
        TokenManager.saveUserID(0)
        val game = Game()
        GameValuePresenter(game).submitGameOver(1, null, 1, 10, 0)
        LocalBackend.waitFor("the refusal") { game.failure != null }
        assertEquals("bad check value", game.failure)
    }
}
