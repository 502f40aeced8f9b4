/*
 * Logs the user out on click. It builds the request parameters, signs them and calls the logout
 * endpoint. On a response it clears the stored token, cancels the dialog and exits the app.
 */
package app.mine.dialog

import android.view.View
import app.sound.ActivityManager2
import app.core.frame.base.observer.BaseObserver
import app.text.coder.MD5Coder
import app.prefs.SpUtils
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import okhttp3.MediaType
import okhttp3.RequestBody

class LogoutClickListener(
    private val service: CommonService,
    private val dialog: androidx.appcompat.app.AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val str = RetrofitManager.getInstance().getParams(null)
        val body: RequestBody =
            RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), str)
        // The sign is the MD5 of the parameter string with its length appended, so a 12-character
        // string s is hashed as s followed by '12'.
        val sign = MD5Coder.encode(str.plus(str.length))
        service.logout(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<UserBaseInfoRsp>>() {
                // Only onNext is overridden, so on a failed request this code leaves the token in
                // place and the dialog open.
                override fun onNext(data: RespDTO<UserBaseInfoRsp>) {
                    SpUtils.getInstance("login_data_file").remove("key_token")
                    dialog.cancel()
                    ActivityManager2.getInstance().exitApp()
                }
            })
    }
}
