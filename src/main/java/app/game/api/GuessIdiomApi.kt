/*
 * Declares three Retrofit POST calls for the idiom-guessing game: fetching the game view,
 * finishing a guess round and fetching the game's skin. Each call sends a sign header with a
 * request body and emits one RespDTO-wrapped result. The absolute URLs override any Retrofit base
 * URL, and each request starts only when the Observable is subscribed.
 */
package app.game.api

import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.game_guess_idiom.data.GameValueInitResult
import com.zaltavia.game_guess_idiom.data.GameValueResult
import com.zaltavia.game_guess_idiom.data.GaneValueFinishResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface GuessIdiomApi {

    @POST("http://user.api.game-server.example/game/guessIdiomsView")
    fun fetchGuessIdiomView(
            @Header("sign") sign: String,
            @Body params: RequestBody
    ): Observable<RespDTO<GameValueInitResult>>

    @POST("http://user.api.game-server.example/game/guessIdioms")
    fun finishGuessIdiom(
            @Header("sign") sign: String,
            @Body params: RequestBody
    ): Observable<RespDTO<GaneValueFinishResult>>

    @POST("http://user.api.game-server.example/skin/caichengyu")
    fun fetchIdiomSkin(
            @Header("sign") sign: String,
            @Body params: RequestBody
    ): Observable<RespDTO<GameValueResult>>
}
