package com.zaltavia.module_part_time.adapter

import android.view.View
import app.sound.ARouterHelper
import com.zaltavia.module_part_time.data.Skin4PartTimeInformationData

/** Opens the article's detail page, which finds the article by its title (the "obj" extra). */
class Skin4PartTimeInformationClickListener(private val item: Skin4PartTimeInformationData) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterHelper.navigateWithTitle("/Modulecore_Part_Time/Skin4_Part_Time_Information_DetailActivity", item.title)
    }
}
