package com.zaltavia.module_part_time.adapter

import android.view.View
import app.sound.ARouterHelper
import com.zaltavia.module_part_time.data.Skin4PartTimeData

/** Opens the offer's detail page, which finds the offer by its title (the "obj" extra). */
class Skin4PartTimeClickListener(private val item: Skin4PartTimeData) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterHelper.navigateWithTitle("/Modulecore_Part_Time/Skin4_Part_Time_DetailActivity", item.title)
    }
}
