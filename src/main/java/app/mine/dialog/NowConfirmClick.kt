/*
 * Click handler for the immediate-recommend confirm button: it shows a toast asking for a duration
 * while the shared nowDuration is zero, and otherwise passes hours and total cost on to
 * RecommendSettingDialog.animateOutAndConfirm.
 */
package app.mine.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.text.ToastUtils
import com.zaltavia.frame.api.bean.ZbAdUserTaskTopAndRecommendInfoData

class NowConfirmClick(private val context: Context, private val recommendData: ZbAdUserTaskTopAndRecommendInfoData, private val ll: LinearLayout, private val dialog: AlertDialog, private val etRecommendDuration1: EditText) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (RecommendSettingDialog.nowDuration == 0) {
            ToastUtils.show("请输入推荐时长")
        } else {
            // Hours and cost are parsed again from the field's text rather than taken from
            // nowDuration. For example, text 4 with price 5 gives a sum of 20.
            RecommendSettingDialog.animateOutAndConfirm(context, recommendData, ll, dialog, etRecommendDuration1.text.toString().toInt(),etRecommendDuration1.text.toString().toInt() * recommendData.price.toInt(), recommendData.balance,recommendData.invite_balance)
        }
    }
}
