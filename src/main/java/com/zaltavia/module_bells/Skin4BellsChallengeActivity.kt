/*
 * Shows five challenge rows and fills them from a count kept in shared preferences. Each row has a
 * background, a count label, a progress bar and a pair of go and complete images. initView loads
 * the images, reads the stored count under "skin4_ring_right_gradle" and picks one of six bands;
 * the band decides how many rows show as complete and what number each row displays. initData
 * reads a second stored value, "skin4_ring_current_gradle", and a list parsed from the asset
 * "skin4_ring.json", and every go button compares the two before closing the screen. Preferences
 * are only read here, never written.
 */
package com.zaltavia.module_bells

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.valderia.JsonParser as JsonUtils
import app.text.StatusBarHelper
import app.text.ToastUtils
import app.text.ResourceUtils as AssetReader
import app.text.image.ImageLoader
import app.prefs.SpUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_bells.data.Skin4RingData
import com.zaltavia.view.CustomProgressBar as CustomProgressBar3

/**
 * The route annotation registers this activity under the given path string, so navigation that
 * opens it by path must use this exact value.
 */
@Route(path = "/moduleCoreBells/Skin4BellsChallengeActivity", name = "挑战")
class Skin4BellsChallengeActivity : BaseActivity() {
    /**
     * 是否开启滑动返回上一页
     *
     * @return 如果 为false 则关闭滑动返回
     */
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        // The layout must hold every id looked up below: five rows of iv_bgN, ivN_go,
        // ivN_complete, tv_currentN and progressN, plus iv_back. A missing id makes findViewById
        // return null, and the direct member calls on its result would then throw.
        return R.layout.activity_skin4_ring_challenge
    }

    /**
     * Reads the two values that gate the go buttons and attaches the same click handler body to
     * all five; it never looks at the count that initView uses for display.
     */
    override fun initData() {
        // Defaults to 1 when the key has never been written. The value is read once here and
        // captured by the click lambdas, so a later change to the stored value is not seen until
        // initData runs again.
        val current = SpUtils.getInstance().get<Int>(
            "skin4_ring_current_gradle",
            1
        )
        // Only the size of the parsed list is used, as the upper bound for the stored value. If
        // the asset holds an empty array the size is 0, and any current of 1 or more makes every
        // go button show the toast.
        val gradleList =
            JsonUtils.parseList(AssetReader.read("skin4_ring.json"), Skin4RingData::class.java)
        // With a list of 3 entries, a stored value of 3 closes the screen, while 4 shows the busy
        // toast and returns early so the screen stays open.
        findViewById<ImageView>(R.id.iv1_go).setOnClickListener {
            if (current > gradleList.size) {
                ToastUtils.show("系统繁忙，稍后再试")
                return@setOnClickListener
            }
            finish()
        }
        // Same guard as the first button; no row index enters the check, so all five buttons
        // behave the same whichever row they sit in.
        findViewById<ImageView>(R.id.iv2_go).setOnClickListener {
            if (current > gradleList.size) {
                ToastUtils.show("系统繁忙，稍后再试")
                return@setOnClickListener
            }
            finish()
        }
        findViewById<ImageView>(R.id.iv3_go).setOnClickListener {
            if (current > gradleList.size) {
                ToastUtils.show("系统繁忙，稍后再试")
                return@setOnClickListener
            }
            finish()
        }
        findViewById<ImageView>(R.id.iv4_go).setOnClickListener {
            if (current > gradleList.size) {
                ToastUtils.show("系统繁忙，稍后再试")
                return@setOnClickListener
            }
            finish()
        }
        findViewById<ImageView>(R.id.iv5_go).setOnClickListener {
            if (current > gradleList.size) {
                ToastUtils.show("系统繁忙，稍后再试")
                return@setOnClickListener
            }
            finish()
        }

    }

    override fun initListener() {
        // The back arrow closes the activity with no check, unlike the go buttons in initData.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        // All five bars get the same state before their progress is assigned further down in this
        // method.
        findViewById<CustomProgressBar3>(R.id.progress1).setState(102)
        findViewById<CustomProgressBar3>(R.id.progress2).setState(102)
        findViewById<CustomProgressBar3>(R.id.progress3).setState(102)
        findViewById<CustomProgressBar3>(R.id.progress4).setState(102)
        findViewById<CustomProgressBar3>(R.id.progress5).setState(102)
        StatusBarHelper.setStatusBar(this, true)
        // Each row loads the same three remote images: one background into iv_bgN, one into the go
        // view and one into the complete view. Both images of a pair are loaded even though the
        // band chosen below hides one of them.
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzbj.png",
            findViewById(R.id.iv_bg1)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzqwc.png",
            findViewById(R.id.iv1_go)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzywc.png",
            findViewById(R.id.iv1_complete)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzbj.png",
            findViewById(R.id.iv_bg2)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzqwc.png",
            findViewById(R.id.iv2_go)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzywc.png",
            findViewById(R.id.iv2_complete)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzbj.png",
            findViewById(R.id.iv_bg3)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzqwc.png",
            findViewById(R.id.iv3_go)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzywc.png",
            findViewById(R.id.iv3_complete)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzbj.png",
            findViewById(R.id.iv_bg4)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzqwc.png",
            findViewById(R.id.iv4_go)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzywc.png",
            findViewById(R.id.iv4_complete)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzbj.png",
            findViewById(R.id.iv_bg5)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzqwc.png",
            findViewById(R.id.iv5_go)
        )
        ImageLoader.getInstance().loadImage(
            this,
            "http://img.example/files/platform/xpf/2-mrtzywc.png",
            findViewById(R.id.iv5_complete)
        )

        // Read with a default of 0, so a never-written key falls into the first branch and shows
        // every row as not yet done. A row whose threshold has been reached shows that fixed
        // threshold and its complete image. Every later row shows the raw count with its go image.
        val current_num = SpUtils.getInstance().get<Int>(
            "skin4_ring_right_gradle",
            0
        )
        //一阶段1 二阶段5 三阶段10 四阶段50 五阶段100
        if (current_num == 0) {
            // With a count of 0 every label and bar shows 0 and only the go images are visible.
            findViewById<TextView>(R.id.tv_current1).text = current_num.toString()
            findViewById<TextView>(R.id.tv_current2).text = current_num.toString()
            findViewById<TextView>(R.id.tv_current3).text = current_num.toString()
            findViewById<TextView>(R.id.tv_current4).text = current_num.toString()
            findViewById<TextView>(R.id.tv_current5).text = current_num.toString()
            findViewById<CustomProgressBar3>(R.id.progress1).setProgress(current_num)
            findViewById<CustomProgressBar3>(R.id.progress2).setProgress(current_num)
            findViewById<CustomProgressBar3>(R.id.progress3).setProgress(current_num)
            findViewById<CustomProgressBar3>(R.id.progress4).setProgress(current_num)
            findViewById<CustomProgressBar3>(R.id.progress5).setProgress(current_num)
            // Each branch sets both images of every row, one VISIBLE and one GONE, so exactly one
            // of the pair shows; GONE also takes the hidden view out of the layout.
            findViewById<ImageView>(R.id.iv1_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv1_go).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv2_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv2_go).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv3_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv3_go).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv4_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv4_go).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv5_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv5_go).visibility = View.VISIBLE

        } else if (current_num in 1..4) {
            // Counts 1 to 4 reach only the first threshold: row 1 is pinned to 1 and marked
            // complete, and rows 2 to 5 show the raw count. A count of 3 gives the labels "1",
            // "3", "3", "3", "3".
            findViewById<TextView>(R.id.tv_current1).text = "1"
            findViewById<TextView>(R.id.tv_current2).text = current_num.toString()
            findViewById<TextView>(R.id.tv_current3).text = current_num.toString()
            findViewById<TextView>(R.id.tv_current4).text = current_num.toString()
            findViewById<TextView>(R.id.tv_current5).text = current_num.toString()
            findViewById<CustomProgressBar3>(R.id.progress1).setProgress(1)
            findViewById<CustomProgressBar3>(R.id.progress2).setProgress(current_num)
            findViewById<CustomProgressBar3>(R.id.progress3).setProgress(current_num)
            findViewById<CustomProgressBar3>(R.id.progress4).setProgress(current_num)
            findViewById<CustomProgressBar3>(R.id.progress5).setProgress(current_num)
            findViewById<ImageView>(R.id.iv1_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv1_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv2_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv2_go).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv3_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv3_go).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv4_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv4_go).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv5_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv5_go).visibility = View.VISIBLE

        } else if (current_num in 5..9) {
            // Counts 5 to 9 complete rows 1 and 2. For a count of 7 the labels read "1", "5", "7",
            // "7", "7", and rows 3 to 5 keep their go images.
            findViewById<TextView>(R.id.tv_current1).text = "1"
            findViewById<TextView>(R.id.tv_current2).text = "5"
            findViewById<TextView>(R.id.tv_current3).text = current_num.toString()
            findViewById<TextView>(R.id.tv_current4).text = current_num.toString()
            findViewById<TextView>(R.id.tv_current5).text = current_num.toString()
            findViewById<CustomProgressBar3>(R.id.progress1).setProgress(1)
            findViewById<CustomProgressBar3>(R.id.progress2).setProgress(5)
            findViewById<CustomProgressBar3>(R.id.progress3).setProgress(current_num)
            findViewById<CustomProgressBar3>(R.id.progress4).setProgress(current_num)
            findViewById<CustomProgressBar3>(R.id.progress5).setProgress(current_num)
            findViewById<ImageView>(R.id.iv1_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv1_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv2_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv2_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv3_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv3_go).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv4_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv4_go).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv5_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv5_go).visibility = View.VISIBLE

        } else if (current_num in 10..49) {
            // Counts 10 to 49 complete the first three rows; a count of 25 gives "1", "5", "10",
            // "25", "25" with go images only on rows 4 and 5.
            findViewById<TextView>(R.id.tv_current1).text = "1"
            findViewById<TextView>(R.id.tv_current2).text = "5"
            findViewById<TextView>(R.id.tv_current3).text = "10"
            findViewById<TextView>(R.id.tv_current4).text = current_num.toString()
            findViewById<TextView>(R.id.tv_current5).text = current_num.toString()
            findViewById<CustomProgressBar3>(R.id.progress1).setProgress(1)
            findViewById<CustomProgressBar3>(R.id.progress2).setProgress(5)
            findViewById<CustomProgressBar3>(R.id.progress3).setProgress(10)
            findViewById<CustomProgressBar3>(R.id.progress4).setProgress(current_num)
            findViewById<CustomProgressBar3>(R.id.progress5).setProgress(current_num)
            findViewById<ImageView>(R.id.iv1_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv1_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv2_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv2_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv3_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv3_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv4_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv4_go).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv5_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv5_go).visibility = View.VISIBLE

        } else if (current_num in 50..99) {
            // Counts 50 to 99 leave only row 5 open. Row 5 shows the raw count, for example "73",
            // while rows 1 to 4 show their fixed thresholds.
            findViewById<TextView>(R.id.tv_current1).text = "1"
            findViewById<TextView>(R.id.tv_current2).text = "5"
            findViewById<TextView>(R.id.tv_current3).text = "10"
            findViewById<TextView>(R.id.tv_current4).text = "50"
            findViewById<TextView>(R.id.tv_current5).text = current_num.toString()
            findViewById<CustomProgressBar3>(R.id.progress1).setProgress(1)
            findViewById<CustomProgressBar3>(R.id.progress2).setProgress(5)
            findViewById<CustomProgressBar3>(R.id.progress3).setProgress(10)
            findViewById<CustomProgressBar3>(R.id.progress4).setProgress(50)
            findViewById<CustomProgressBar3>(R.id.progress5).setProgress(current_num)
            findViewById<ImageView>(R.id.iv1_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv1_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv2_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv2_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv3_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv3_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv4_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv4_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv5_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.iv5_go).visibility = View.VISIBLE

        } else if (100 < current_num || 100 == current_num) {
            // The condition is the same as current_num >= 100, so every row is complete and all
            // values are pinned; a count of 250 still shows "100" and sets the last bar to 100. A
            // negative count matches none of the branches, so labels, bars and image visibility
            // keep whatever the layout defines.
            findViewById<TextView>(R.id.tv_current1).text = "1"
            findViewById<TextView>(R.id.tv_current2).text = "5"
            findViewById<TextView>(R.id.tv_current3).text = "10"
            findViewById<TextView>(R.id.tv_current4).text = "50"
            findViewById<TextView>(R.id.tv_current5).text = "100"
            findViewById<CustomProgressBar3>(R.id.progress1).setProgress(1)
            findViewById<CustomProgressBar3>(R.id.progress2).setProgress(5)
            findViewById<CustomProgressBar3>(R.id.progress3).setProgress(10)
            findViewById<CustomProgressBar3>(R.id.progress4).setProgress(50)
            findViewById<CustomProgressBar3>(R.id.progress5).setProgress(100)
            findViewById<ImageView>(R.id.iv1_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv1_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv2_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv2_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv3_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv3_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv4_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv4_go).visibility = View.GONE
            findViewById<ImageView>(R.id.iv5_complete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv5_go).visibility = View.GONE

        }


    }
}
