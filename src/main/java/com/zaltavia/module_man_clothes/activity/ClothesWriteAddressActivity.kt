/*
 * Builds a form for a shipping address held in three fields: et1 for the name, et2 for the phone
 * and et3 for the address. Each is stored in the default SpUtils preferences under its own key.
 * initView pre-fills the fields from those keys. Each field's TextWatcher stores its text length
 * in a counter, then enables the save button (black, clickable) only when all three counters are
 * non-zero, and otherwise greys it out and disables it. Saving writes the current texts back under
 * the same keys and closes the screen.
 */
package com.zaltavia.module_man_clothes.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.prefs.SpUtils
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_man_clothes.R
import com.zaltavia.module_man_clothes.mvvm.factory.HomeModelFactory
import com.zaltavia.module_man_clothes.mvvm.viewmodel.ClothesViewModel
import kotlinx.android.synthetic.main.activity_write_address.*

class ClothesWriteAddressActivity : BaseMvvmActivity<ViewDataBinding, ClothesViewModel>() {
    // These hold the last known text length of each field. The save button's state depends only on
    // whether all three are non-zero.
    private var nameLength: Int = 0
    private var phoneLength: Int = 0
    private var addressLength: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_write_address
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getViewModelClass(): Class<ClothesViewModel> {
        return ClothesViewModel::class.java
    }

    override fun observeViewModel() {
    }

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(this.getApplication())!!
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Each value is read with an empty default and cast to String, so a key that was never
        // written counts as empty.
        val name = SpUtils.getDefault().get("key_man_clothes_address_name", "") as String
        val phoneNumber = SpUtils.getDefault().get("key_man_clothes_address_phone_number", "") as String
        val address = SpUtils.getDefault().get("key_man_clothes_address", "") as String
        // Pre-filling is all-or-nothing. If even one stored value is empty, none of the three
        // fields is filled and each keeps its layout content.
        if (name.isNotEmpty() && phoneNumber.isNotEmpty() && address.isNotEmpty()) {
            et1.setText(name)
            et2.setText(phoneNumber)
            et3.setText(address)
        }
    }

    override fun getToolbarTitle(): String {
        return "收货地址"
    }

    override fun initData() {

    }

    override fun initListener() {
        tv_save.setOnClickListener {
            // 保存地址
            SpUtils.getDefault().put("key_man_clothes_address_name", et1.text.toString())
            SpUtils.getDefault().put("key_man_clothes_address_phone_number", et2.text.toString())
            // The texts are stored exactly as typed, one put per key, under the same keys initView
            // reads.
            SpUtils.getDefault().put("key_man_clothes_address", et3.text.toString())
            // finish closes the form straight after the three writes, so the next visit reads the
            // new values in initView.
            finish()
        }

        et1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0. Example: name "A" gives 1, an empty phone
                // gives 0 and a five-character address gives 5. Since 1, 0, 5 fails the check,
                // save stays grey and cannot be clicked. Clearing any one field later turns it off
                // again.
                nameLength = s?.length ?: 0
                if (nameLength != 0 && phoneLength != 0 && addressLength != 0) {
                    tv_save.setBackgroundResource(R.drawable.shape_write_address_black)
                    tv_save.isClickable = true
                } else {
                    tv_save.setBackgroundResource(R.drawable.shape_write_address_gray)
                    tv_save.isClickable = false
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        et2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This uses the same gating as the name watcher but updates only the phone
                // counter. The other two counters keep their last values.
                phoneLength = s?.length ?: 0
                if (nameLength != 0 && phoneLength != 0 && addressLength != 0) {
                    tv_save.setBackgroundResource(R.drawable.shape_write_address_black)
                    tv_save.isClickable = true
                } else {
                    tv_save.setBackgroundResource(R.drawable.shape_write_address_gray)
                    tv_save.isClickable = false
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        et3.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This uses the same gating as the other watchers but updates only the address
                // counter, so all three watchers must agree before save is enabled.
                addressLength = s?.length ?: 0
                if (nameLength != 0 && phoneLength != 0 && addressLength != 0) {
                    tv_save.setBackgroundResource(R.drawable.shape_write_address_black)
                    tv_save.isClickable = true
                } else {
                    tv_save.setBackgroundResource(R.drawable.shape_write_address_gray)
                    tv_save.isClickable = false
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // The counts start from the texts initView filled in; save stays off until all three hold text.
        nameLength = et1.length()
        // Without seeding, the counters would stay 0 until each field was edited. Pre-filled text
        // would then leave save disabled even though all three fields hold text.
        phoneLength = et2.length()
        addressLength = et3.length()
        // Clickability is set once here from the seeded counters. After this, each watcher
        // recalculates it on every edit.
        tv_save.isClickable = nameLength != 0 && phoneLength != 0 && addressLength != 0
        // Only the enabled case changes the background here. Otherwise the button keeps its
        // current background until the first watcher fires.
        if (tv_save.isClickable) tv_save.setBackgroundResource(R.drawable.shape_write_address_black)
    }
}
