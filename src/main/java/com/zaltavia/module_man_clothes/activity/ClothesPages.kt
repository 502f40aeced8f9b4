package com.zaltavia.module_man_clothes.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zaltavia.module_man_clothes.R

/**
 * The clothes "Mine" tab's plain pages (orders, coupons, shopping notice): the first commit opens
 * them but holds no more of them than their names, so each shows its title and an empty state.
 */
open class ClothesPlainPage(private val titleRes: Int, private val bodyRes: Int) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clothes_plain_page)
        findViewById<TextView>(R.id.tv_title).setText(titleRes)
        findViewById<TextView>(R.id.tv_content).setText(bodyRes)
    }
}

/** My orders, on the tab of the "obj" index: 0 to pay, 1 to ship, 2 all, 3 after-sale. */
class ClothesMyOrderActivity : ClothesPlainPage(R.string.clothes_orders, R.string.clothes_orders_empty) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tabs = resources.getStringArray(R.array.clothes_order_tabs)
        findViewById<TextView>(R.id.tv_title).text = tabs[intent.getIntExtra("obj", 2).coerceIn(0, tabs.size - 1)]
    }
}

class ClothesCouponActivity : ClothesPlainPage(R.string.clothes_coupons, R.string.clothes_coupons_empty)

class ClothesNoticeActivity : ClothesPlainPage(R.string.clothes_notice, R.string.clothes_notice_text)
