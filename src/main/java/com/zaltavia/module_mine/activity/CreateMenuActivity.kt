/*
 * Form for creating a recipe from a name, a cover image, a method, tips and a MaterialsView list.
 * Three TextWatchers keep the character counters current and store the name and method lengths in
 * fields. Those lengths, together with hasCover set by the photo dialog, decide whether the save
 * label is black or gray. The save click checks name, cover, method and MaterialsView.hasMaterial
 * in that order and stops at the first one missing. When all four pass, it only shows a submitted
 * message and finishes.
 */
package com.zaltavia.module_mine.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.text.ToastUtils
import com.bumptech.glide.Glide
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.view.MaterialsView
import com.zaltavia.view.MyImageView
import com.zaltavia.view.PhotoSelectDialog

import com.alibaba.android.arouter.facade.annotation.Route

import java.util.Locale

@Route(path = "/moduleMine/CreateMenuActivity"  , name = "创建菜谱")
class CreateMenuActivity : BaseActivity() {
    /**
     * Becomes true only when the photo dialog returns a non-empty path, and nothing resets it, so
     * a later empty pick keeps the earlier cover.
     */
    private  var hasCover = false
    /**
     * Kept by the name and method watchers. Both start at 0, so save is rejected until each field
     * has text.
     */
    private var nameLength = 0
    private var methodLength = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_create_menu
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initData() {
        val materialView = MaterialsView(this, findViewById(R.id.ll_materials))
        findViewById<LinearLayout>(R.id.ll_materials).addView(materialView)
        // hasMaterial is read through the class rather than this view instance, so it is cleared
        // here; otherwise a value left from an earlier screen could pass the save check.
        MaterialsView.hasMaterial = false
        setupInputCounters()
    }

    fun setupInputCounters() {
        findViewById<TextView>(R.id.name_current_num).text = "0"
        findViewById<TextView>(R.id.method_current_num).text = "0"
        findViewById<TextView>(R.id.tips_current_num).text = "0"

        // Only the maximum labels are set here. The watchers below count length but do not limit
        // it.
        findViewById<TextView>(R.id.name_sum_num).text = String.format(Locale.getDefault(), "/30")
        findViewById<TextView>(R.id.method_sum_num).text = String.format(Locale.getDefault(), "/500")
        findViewById<TextView>(R.id.tips_sum_num).text = String.format(Locale.getDefault(), "/50")



        findViewById<EditText>(R.id.et_name).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.name_current_num).text = p0?.length.toString()
                nameLength = p0?.length ?: 0
                // The label turns black only when name, cover and method are all present;
                // materials are not part of this test. For example, name length 5 with method
                // length 0 keeps it gray.
                if (nameLength != 0 && hasCover && methodLength != 0) {
                    findViewById<TextView>(R.id.tv_save).setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color_black))
                }else{
                    findViewById<TextView>(R.id.tv_save).setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color_gray))
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int,p3: Int) {
               

            }

        })
        findViewById<EditText>(R.id.et_method).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.method_current_num).text = p0?.length.toString()
                methodLength = p0?.length ?: 0
                if (nameLength != 0 && hasCover && methodLength != 0) {
                    findViewById<TextView>(R.id.tv_save).setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color_black))
                }else{
                    findViewById<TextView>(R.id.tv_save).setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color_gray))
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int,p3: Int) {

            }

        })
        findViewById<EditText>(R.id.et_tips).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
               // Tips store no length and the save click does not check them. This watcher only
               // updates its counter and recomputes the label colour from the other fields.
               findViewById<TextView>(R.id.tips_current_num).text = p0?.length.toString()
                if (nameLength != 0 && hasCover && methodLength != 0) {
                    findViewById<TextView>(R.id.tv_save).setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color_black))
                }else{
                    findViewById<TextView>(R.id.tv_save).setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color_gray))
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int,p3: Int) {

            }

        })
    }


    override fun initView() {
    }



    override fun initListener() {
        findViewById<MyImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_upload).setOnClickListener {
            val dialog = PhotoSelectDialog.getInstance()
            dialog.showDialog(supportFragmentManager)
            dialog.setListener { path ->
                if (!path.isNullOrEmpty()) {
                    // Setting hasCover lets the save click pass its cover check, but the label
                    // colour is not recomputed until the next text change.
                    Glide.with(findViewById<ImageView>(R.id.iv_cover)).load(path).into(findViewById<ImageView>(R.id.iv_cover))
                    hasCover = true
                }
            }
        }

        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Only the first failing check shows a toast. For example, an empty name and no cover
            // produce just the name message.
            if(nameLength == 0) {
                ToastUtils.show("请输入菜谱名")
                return@setOnClickListener
            }
            if (!hasCover){
                ToastUtils.show("请上传菜谱封面图")
                return@setOnClickListener
            }
            if (methodLength == 0){
                ToastUtils.show("请输入具体做法")
                return@setOnClickListener
            }
            if (!MaterialsView.hasMaterial){
                ToastUtils.show("所需食材不能为空")
                return@setOnClickListener
            }
            // On success the message is shown and the screen finishes; the entered values are not
            // passed on from this handler.
            ToastUtils.showWithDuration("已提交审核！\n请耐心等待审核后发布~",1)
            finish()

        }
    }
}
