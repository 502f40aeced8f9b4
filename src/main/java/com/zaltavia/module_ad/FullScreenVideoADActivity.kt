package com.zaltavia.module_ad

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads.gromore.CoinService

/**
 * The full-screen video ad page that the sign-in tasks open: it plays the full-screen video of the
 * code it is given (the GroMore full-screen video, through CoinService) and closes when the video
 * closes, or at once when none can be shown. The transition, feed and reward codes come with the
 * call; the page plays only the full-screen video.
 */
class FullScreenVideoADActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun jump(context: Context, transitionCode: String, feedCode: String, fullScreenCode: String, rewardCode: String, rewardCode2: String) {
            context.startActivity(Intent(context, FullScreenVideoADActivity::class.java).putExtra("fullScreenCode", fullScreenCode))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoinService().loadAd(this, intent.getStringExtra("fullScreenCode"), object : CoinService.CoinAdListener {
            override fun onAdShow() {}
            override fun onCloseAd() = finish()
            override fun onFail() = finish()
        })
    }
}
