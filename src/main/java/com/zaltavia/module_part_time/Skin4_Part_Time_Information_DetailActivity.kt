/*
 * Shows one information article picked by title. initData reads a bundled JSON list and keeps the
 * entry whose title equals the "obj" intent extra in partTimeInformationData. It then sets the
 * title, loads the entry's picture into the rounded background view and renders its content as
 * HTML. The back icon finishes the activity, and initView makes the status bar immersive.
 */
package com.zaltavia.module_part_time

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import app.valderia.JsonParser as JsonUtils
import app.text.StatusBarHelper
import app.text.ResourceUtils as AssetReader
import app.text.image.ImageLoader
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_part_time.data.Skin4PartTimeInformationData
import com.zaltavia.view.roundedImageView.RoundedImageView

@Route(path = "/Modulecore_Part_Time/Skin4_Part_Time_Information_DetailActivity", name = "兼职详情")
class Skin4_Part_Time_Information_DetailActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_skin4_part_time_information_detail

    override fun initData() {
        val obj = this.intent.getStringExtra("obj")
        val partTimeJson = AssetReader.read("part_time_information.json");
        val lists =
            JsonUtils.fromJsonList(partTimeJson, Skin4PartTimeInformationData::class.java)
        // There is no early exit, so the last entry with a matching title is kept; if none
        // matches, the field stays null and the reads below see null.
        lists.forEach {
            if (it.title == obj) {
                partTimeInformationData = it
            }
        }
        var tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = partTimeInformationData?.title
        ImageLoader.instance.loadImage(this, partTimeInformationData?.pic,findViewById<RoundedImageView>(R.id.iv_bg))
        findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(partTimeInformationData?.content)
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

    var partTimeInformationData: Skin4PartTimeInformationData? = null
}
