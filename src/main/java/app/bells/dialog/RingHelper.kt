package app.bells.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import app.bells.ring.RingApplier
import app.sound.ActivityManager2
import app.text.AppContextHolder
import com.zaltavia.module_bells.R
import com.zaltavia.module_bells.data.BellsData
import f.x.a.b_2
import l.a.a.d_2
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
        // The empty file is created before the download starts, so a later call sees it as
        // existing and applies it without downloading.
        if(!dir.exists()){
            dir.createNewFile()

            //下载
            b_2.h(url)
                .H(
                    RingDownloadCallback(type,dir,file,file.toString(),dir.name)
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
        d_2.b(context)
            .s0(R.layout.bells2_dialog_setting)
            .o0(true)
            .e0(0.05f)
            .Z(DialogLayer.g_2.BOTTOM)
            .B0(Gravity.BOTTOM)
            .h0(Color.parseColor("#33000000"))
            .g(true)
            .e(SettingDialogCallback(this,url,name))
            .K()
    }

}
