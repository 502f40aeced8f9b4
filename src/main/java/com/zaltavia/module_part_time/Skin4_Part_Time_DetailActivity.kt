/*
 * Shows the detail of one part-time entry picked by title. initData reads a bundled JSON list and
 * keeps the entry whose title equals the "obj" intent extra in partTimeData. It then fills the
 * title, the HTML content and an image banner from that entry. partTimeData is written and read
 * within the same call, so the match must happen before any view is filled. The banner receives
 * its image-loading adapter before its data, and the back icon finishes the activity.
 */
package com.zaltavia.module_part_time

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.valderia.JsonParser as JsonUtils
import app.text.StatusBarHelper
import app.text.ResourceUtils as AssetReader
import app.text.image.ImageLoader
import com.stx.xhb.androidx.XBanner
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_part_time.data.Skin4BanerData
import com.zaltavia.module_part_time.data.Skin4PartTimeData

@Route(path = "/Modulecore_Part_Time/Skin4_Part_Time_DetailActivity", name = "兼职详情")
class Skin4_Part_Time_DetailActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_skin4_part_time_detail

    override fun initData() {
        val list = ArrayList<Skin4BanerData>()
        val obj = this.intent.getStringExtra("obj")
        val partTimeJson = AssetReader.read("part_time_recommend.json");
        val lists =
            JsonUtils.fromJsonList(partTimeJson, Skin4PartTimeData::class.java)
        // There is no early exit, so when several entries share the title the last one wins; with
        // no match partTimeData stays null.
        lists.forEach {
            if (it.title == obj) {
                partTimeData = it
            }
        }
        var tv_title = findViewById<TextView>(R.id.tv_title)
        var tv_content = findViewById<TextView>(R.id.tv_content)
        tv_title.text = partTimeData?.title
        tv_content.text = Html.fromHtml(partTimeData?.content)
        // One banner item is built per picture URL, in the order the entry lists them.
        for (i in partTimeData?.pic!!) {

            list.add(Skin4BanerData(i))
        }
        // Each model passed to loadBanner is one of the Skin4BanerData items built above, which is
        // why the cast below holds.
        findViewById<XBanner>(R.id.xbanner).loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(
                banner: XBanner?,
                model: Any,
                view: View,
                position: Int
            ) {
                val imageView = view.findViewById<ImageView>(R.id.item_img)
                ImageLoader.instance.loadImage(
                    this@Skin4_Part_Time_DetailActivity,
                    (model as Skin4BanerData).banner,
                    imageView
                )
            }
        })
        findViewById<XBanner>(R.id.xbanner).setBannerData(R.layout.mine_banner, list)
    }


    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        StatusBarHelper.setImmersive(this, true)
    }

    override fun isImmersiveMode(): Boolean {
        return false
    }

    var partTimeData: Skin4PartTimeData? = null
}
