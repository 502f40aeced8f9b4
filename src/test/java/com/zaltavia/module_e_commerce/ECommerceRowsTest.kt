/*
 * Checks three RecyclerView adapters of the e-commerce module by hosting each one alone in a bare
 * AppCompatActivity. The list is laid out at a fixed phone size, and TextViews are read out of the
 * bound rows by adapter position. One test builds a single product item and checks its price,
 * original price, coupon, rebate and sales texts. The other checks that the selected category
 * title is bold and coloured apart from the other title, and that an event row shows only the days
 * of its start and end times.
 */
package com.zaltavia.module_e_commerce

import android.graphics.Typeface
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.module_e_commerce.adapter.E_C_1_HomeAdapter
import com.zaltavia.module_e_commerce.adapter.E_C_ClassfyTitleAdapter
import com.zaltavia.module_e_commerce.adapter.E_C_EventPrefectureAdapter
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import com.zaltavia.module_e_commerce.data.E_C_EventPrefectureData
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The e-commerce list rows: their screens are not in the code, so each list is shown on its own. */
@RunWith(RobolectricTestRunner::class)
class ECommerceRowsTest {
    /**
     * The explicit measure and layout at 1080×1920 make the RecyclerView create and bind its rows
     * now. findViewHolderForAdapterPosition needs those rows to return a holder rather than null.
     */
    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(list)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * Returns the TextView, not its text, so callers can read text, typeface or colour. The !!
     * fails the test with a NullPointerException if no holder is bound at that position.
     */
    private fun RecyclerView.text(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)

    @Test
    fun aProductRowShowsItsPricesCouponAndRebate() {
        val item = E_C_HomeData.Item().apply {
            // originalPrice is a String and appears after the currency sign as given. actualPrice
            // and couponPrice are doubles and show with Double.toString, hence "59.0" and "40.0"
            // below.
            title = "纯棉T恤"; shopType = 1; originalPrice = "99"; actualPrice = 59.0; couponPrice = 40.0; commissionRate = 20.0; monthSales = 1200
        }
        val list = show(E_C_1_HomeAdapter(mutableListOf(item)))
        assertEquals("59.0", list.text(0, R.id.item_price).text.toString())
        assertEquals("￥99", list.text(0, R.id.item_old_price).text.toString())
        assertEquals("券40.0", list.text(0, R.id.item_quan_name).text.toString())
        // 11.8 equals 59.0 × 20.0 / 100, the actual price times the commission rate read as a
        // percent. Only the prefix is checked, so any text after the number is not pinned.
        assertTrue(list.text(0, R.id.item_earnings).text.startsWith("返11.8"))
        assertEquals("1200人已购", list.text(0, R.id.item_yishou).text.toString())
    }

    @Test
    fun thePickedCategoryStandsOutAndEventsShowTheirDays() {
        val picked = E_C_ClassfyData().apply { cname = "女装"; select = true }
        val other = E_C_ClassfyData().apply { cname = "男装" }
        val titles = show(E_C_ClassfyTitleAdapter(mutableListOf(picked, other)))
        assertEquals(Typeface.BOLD, titles.text(0, R.id.item_title).typeface.style)
        // The unselected title may carry no typeface at all, so a null typeface is counted as
        // NORMAL.
        assertEquals(Typeface.NORMAL, titles.text(1, R.id.item_title).typeface?.style ?: Typeface.NORMAL)
        // Only a difference in colour is required; neither colour value is fixed by the test.
        assertTrue(titles.text(0, R.id.item_title).currentTextColor != titles.text(1, R.id.item_title).currentTextColor)

        val event = E_C_EventPrefectureData().apply {
            activityName = "年货节"; activityStartTime = "2026-01-10 00:00:00"; activityEndTime = "2026-01-20 23:59:59"
        }
        // Each time string keeps only its date part, and the two parts are joined by a hyphen, so
        // the clock times are dropped.
        assertEquals("2026-01-10-2026-01-20", show(E_C_EventPrefectureAdapter(mutableListOf(event))).text(0, R.id.item_time).text.toString())
    }
}
