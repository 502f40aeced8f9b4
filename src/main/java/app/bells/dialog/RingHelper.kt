package app.bells.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import app.bells.ring.RingApplier
import app.sound.ActivityManager2
import app.text.AppContextHolder
import com.zaltavia.module_bells.R
import com.zaltavia.module_bells.data.BellsData
import com.lzy.okgo.OkGo
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer
import java.io.File

class RingHelper {

    /**
     * 下载音频并设置默认音频
     */
    fun downloadRing(type:Int,url:String,filename:String){

        //创建文件
        val file = AppContextHolder.getContext().getExternalFilesDir("Rings")
        // ".mp3" is appended here, so filename should come without an extension.
        val dir = File(file,"$filename.mp3")
        // The empty file is created before the download starts, which goes to a ".part" file and
        // replaces it only once complete; an empty file is downloaded again, a filled one applied.
        if(!dir.exists() || dir.length() == 0L){
            dir.createNewFile()

            //下载
            OkGo.get<File>(url)
                .execute(
                    RingDownloadCallback(type,dir,file,file.toString(),dir.name + ".part")
                )
        }else{
            //文件已存在，直接设置
            RingApplier.setRing(ActivityManager2.getInstance().currentActivity(), type, dir.absolutePath)
        }
    }

    fun showSettingDialog(context:Context,data: BellsData){
        // mp3Url is a relative path joined onto this CDN host.
        val url= "http://cdnringbd.shoujiduoduo.com/"+data.mp3Url
        val name = data.name
        AnyLayer.dialog(context)
            .contentView(R.layout.bells2_dialog_setting)
            .cancelableOnTouchOutside(true)
            .backgroundBlurPercent(0.05f)
            .animStyle(DialogLayer.AnimStyle.BOTTOM)
            .gravity(Gravity.BOTTOM)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .cancelableOnClickKeyBack(true)
            .bindData(SettingDialogCallback(this,url,name))
            .show()
    }

}
