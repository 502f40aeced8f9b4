/*
 * Builds, shows and returns an invite card with a loaded avatar image and a nickname, and sends
 * each of its three tap targets to a small listener class. The close icon only cancels the dialog.
 * The main button reports the code that was passed in and closes nothing. The second text link
 * reports a bind request and then cancels the dialog. Back or an outside tap also cancels it, and
 * no listener callback runs on that path.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import app.text.image.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import com.zaltavia.view.R

object AutoInviteDialog {

    interface AutoInviteListener {
        fun onMyBind()
        fun onCodeSelected(code: String)
    }

    @SuppressLint("SetTextI18n")
    fun createInviteDialog(context: Context, code: String, img: String, nickname: String, listener: AutoInviteListener): AlertDialog {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_auto_write_invitation_new, null)
        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val img_head = inflate.findViewById<CircleImageView>(R.id.img_head)
        val tv_nickname = inflate.findViewById<TextView>(R.id.tv_nickname)
        val fl_btn = inflate.findViewById<FrameLayout>(R.id.fl_btn)
        val tv_my_bind = inflate.findViewById<TextView>(R.id.tv_my_bind)
        val tv_hb = inflate.findViewById<TextView>(R.id.tv_hb)

        ImageLoader.getInstance().loadImage(context, img, img_head)
        tv_nickname.text = nickname

        tv_hb.text = "送你新人专属" + StringLookup.get("hb_h") + StringLookup.get("hb_b")
        iv_close.setOnClickListener(CancelClick(dialog))
        fl_btn.setOnClickListener(CodeClick(listener, code))
        tv_my_bind.setOnClickListener(MyBindClick(listener, dialog))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(inflate)
        // The window layout is set after setView and before show, which makes the dialog full
        // width while its height follows the content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        return dialog
    }

    private class CancelClick(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(p0: View?) {
            dialog.cancel()
        }
    }

    private class CodeClick(private val listener: AutoInviteListener, private val code: String) : View.OnClickListener {
        override fun onClick(p0: View?) {
            listener.onCodeSelected(code)
        }
    }

    private class MyBindClick(private val listener: AutoInviteListener, private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(p0: View?) {
            listener.onMyBind()
            dialog.cancel()
        }
    }

}
