/*
 * Reads a pet's name, appellation and two tags from text fields and builds one record with an
 * empty picture. Save writes that record as JSON to a single preferences key and then closes the
 * screen. Each save overwrites the last, so only one pet is kept.
 */
package com.zaltavia.module_pet.activity

import android.widget.EditText
import android.widget.TextView
import app.prefs.SpUtils
import app.text.ToastUtils
import app.valderia.JsonParser
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_pet.R
import com.zaltavia.module_pet.data.Pet_MyPetInfoData

/** Adds the user's pet: its fields saved as the JSON the pet card reads ("skin4_pet_information"). */
@Route(path = "/module/pet_AddPetActivity")
class AddPetActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_add_pet

    override fun getPageTitle(): String = "添加宠物"

    override fun initListener() {
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            val name = text(R.id.et_name)
            // Only the name is required. Because input is trimmed, a name made only of spaces
            // counts as empty.
            if (name.isEmpty()) {
                ToastUtils.show("请输入名字")
                return@setOnClickListener
            }
            // Arguments follow the data class order: picture (left empty), name, appellation, tag
            // 1, tag 2.
            val pet = Pet_MyPetInfoData("", name, text(R.id.et_appellation), text(R.id.et_tag_1), text(R.id.et_tag_2))
            SpUtils.getInstance().put("skin4_pet_information", JsonParser.toJson(pet))
            finish()
        }
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()
}
