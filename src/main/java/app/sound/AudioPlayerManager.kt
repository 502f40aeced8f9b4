package app.sound

import android.media.MediaPlayer
import app.text.AppContextHolder
import app.text.AppLogger
import com.zaltavia.view.R

/**
 * The answer and guess-idiom pages' sounds: each page's background music (one player per page,
 * looping, paused with the page and resumed with it) and the short sound of a wrong answer,
 * which plays over the music. A sound that can't be played is logged and left out.
 */
object AudioPlayerManager {
    private var bgm: MediaPlayer? = null
    private var bgm2: MediaPlayer? = null

    private fun create(resId: Int): MediaPlayer? = try {
        MediaPlayer.create(AppContextHolder.getContext(), resId)
    } catch (e: Exception) {
        AppLogger.e("AudioPlayerManager", "can't play $resId: $e")
        null
    }

    private fun loop(player: MediaPlayer?): MediaPlayer? {
        val music = player ?: create(R.raw.guess_idiom_bgm) ?: return null
        music.isLooping = true
        if (!music.isPlaying) music.start()
        return music
    }

    @JvmStatic
    fun playGuessIdiomBgm() {
        bgm = loop(bgm)
    }

    @JvmStatic
    fun playGuessIdiomBgm2() {
        bgm2 = loop(bgm2)
    }

    @JvmStatic
    fun releaseGuessIdiomPlayer() {
        bgm?.release()
        bgm = null
    }

    @JvmStatic
    fun releaseGuessIdiomPlayer2() {
        bgm2?.release()
        bgm2 = null
    }

    @JvmStatic
    fun playGuessIdiomErrorSound() {
        val sound = create(R.raw.guess_idiom_error) ?: return
        sound.setOnCompletionListener { it.release() }
        sound.start()
    }

    /** The music of the pages whose players are still held goes on. */
    @JvmStatic
    fun resumePlayers() {
        listOfNotNull(bgm, bgm2).forEach { if (!it.isPlaying) it.start() }
    }

    /** The music pauses while its page is away. */
    @JvmStatic
    fun stopPlayers() {
        listOfNotNull(bgm, bgm2).forEach { if (it.isPlaying) it.pause() }
    }
}
