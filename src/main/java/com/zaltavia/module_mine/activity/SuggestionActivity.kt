/*
 * Collects feedback through two text fields. A TextWatcher on each field records only the current
 * text length. The submit button checks both lengths, shows a confirmation toast and closes the
 * page. The click handler reads neither field's text itself.
 */
package com.zaltavia.module_mine.activity

import android.text.Editable
import android.text.TextWatcher
import app.text.ToastUtils
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.activity_suggestion.*

@Route(path = "/moduleMine/SuggestionActivity", name = "意见页面")
class SuggestionActivity : BaseActivity() {

    // These are updated only from afterTextChanged, stay 0 until the user types and return to 0
    // when the field is cleared.
    private var questionLength = 0
    private var detailLength = 0

    override fun getLayoutId() = R.layout.activity_suggestion

    override fun getPageTitle(): String = "意见反馈"

    override fun initView() {
    }

    override fun initData() {
        et1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as empty. Whitespace-only input has a non-zero length, so
                // it passes the checks.
                questionLength = s?.length ?: 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                detailLength = s?.length ?: 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun initListener() {
        tv_submit.setOnClickListener {
            // The question field is checked first, so when both fields are empty only the question
            // prompt is shown.
            if (questionLength == 0) {
                ToastUtils.show("请输入问题".toString())
                return@setOnClickListener
            }
            if (detailLength == 0) {
                ToastUtils.show("请输入具体描述".toString())
                return@setOnClickListener
            }
            ToastUtils.showWithDuration(
                "您的反馈已提交\n请耐心等待工作人员处理".toString(),
                1
            )
            // The page closes only after both checks pass. An empty field keeps the page open.
            finish()
        }
    }
}
