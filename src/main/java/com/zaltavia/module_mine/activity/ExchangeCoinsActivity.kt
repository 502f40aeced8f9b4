/*
 * Lets the user exchange their coin balance for cash. On start it loads the user's balance and the
 * first page of exchange history, and the exchange rate arrives with that history response. Three
 * LiveData observers connect the view model's results to the screen. On the exchange button it
 * requests the largest amount that fits whole rate steps. After a successful exchange it goes back
 * to page one, reloads history and balance, and shows a success dialog. Opening the screen also
 * starts an ad load through CoinService.
 */
package com.zaltavia.module_mine.activity

import android.annotation.SuppressLint
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.gromore.CoinService
import app.ads.AdConfig
import app.text.DensityUtils
import app.text.StatusBarHelper
import app.text.StringLookup
import app.text.ToastUtils
import app.dialog2.ExchangeSuccessDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshActivity
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.activity.CoinAdListener as ExchangeCoinsListener
import com.zaltavia.module_mine.adapter.ExchangeCoinAdapter
import com.zaltavia.module_mine.decoration.IncomeItemDecoration
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.ExchangeCoinViewModel
import kotlinx.android.synthetic.main.activity_exchange_coins.*

/**
 * 兑换金币
 */
@Route(path = "/moduleMine/ExchangeCoinActivity", name = "dh jb页面")
class ExchangeCoinsActivity : BaseMvvmRefreshActivity<ViewDataBinding, ExchangeCoinViewModel>() {


    // An integer copy of the balance text, refreshed each time user info arrives.
    private var coinBalance = 0
    // Kept in a field because the exchange observer passes it to the success dialog after the
    // server replies.
    private var exchangeAmount = 0
    private var exchangeRate = 0

    // Despite its name, it only calls CoinService.load with this activity, AdConfig.fullMediaId
    // and a new listener; initView calls it once for each creation.
    private fun requestPermission() {
        CoinService().load(
            this, AdConfig.fullMediaId,
            ExchangeCoinsListener()
        )
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_exchange_coins
    }


    override fun initData() {
        viewModel.loadUserInfo()
        showLoading(true)
        // The page is reset to 1 before loading so the first response fills the list from its
        // start.
        viewModel.page = 1
        viewModel.loadHistory()
    }

    @SuppressLint("SetTextI18n")
    override fun initViewObservable() {
        viewModel.getUserInfoData().observe(this, Observer {
            coinBalance = it.coin_balance.toInt()
            tv_coins.text = it.coin_balance
        })
        viewModel.getHistoryData().observe(this, Observer {
            // exchangeRate comes with the history response; until then it is zero and the
            // exchange is refused with the not-enough toast.
            exchangeRate = it.exchangeRate
            tv_change_rate.text =
                "汇率：" + it.exchangeRate + StringLookup.getString("jb_j") + StringLookup.getString(
                    "jb_b"
                ) + "=1元"
            setListData(it.history, false)
        })
        // After an exchange the history and rate are reloaded from page one, and the balance is
        // reloaded too. The dialog shows the amount from the server next to the coin amount
        // computed locally.
        viewModel.getExchangeData().observe(this, Observer {
            viewModel.page = 1
            viewModel.loadHistory()
            viewModel.loadUserInfo()
            ExchangeSuccessDialog.showExchangeSuccess(
                this@ExchangeCoinsActivity,
                it.amount, exchangeAmount
            )
        })
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun onBindViewModel(): Class<ExchangeCoinViewModel> {
        return ExchangeCoinViewModel::class.java
    }

    override fun onBindViewModelFactory(): ViewModelProvider.Factory {
        return MineModelFactory.getInstance(application)!!
    }

    override fun onBindAdapter(): BaseQuickAdapter<*, *> {
        return ExchangeCoinAdapter(arrayListOf())
    }

    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        //提现
        tv_exchange.setOnClickListener {
            // One step is exchangeRate/100 coins, and the balance is rounded down to a multiple of
            // it. For example, a rate of 10000 gives a step of 100, so a balance of 1234 becomes
            // 1234 - 34 = 1200. A rate below 100 makes the step 0 and the amount 0, and checking
            // the step first keeps the modulo from dividing by zero.
            exchangeAmount =
                if (exchangeRate / 100 > 0) coinBalance - coinBalance % (exchangeRate / 100) else 0
            // An exchange is sent only if the balance covers at least one step; a balance of 50
            // with a step of 100 gives 50/100 = 0 and shows the not-enough toast instead.
            if (exchangeRate / 100 > 0 && coinBalance / (exchangeRate / 100) > 0) {
                viewModel.exchangeCoins(exchangeAmount)
            } else {
                ToastUtils.show(
                    StringLookup.getString("jb_j") + StringLookup.getString(
                        "jb_b"
                    ) + "数额不够了，快去赚取吧！"
                )
            }
        }


    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        StatusBarHelper.setStatusBar(this)
        recycle.layoutManager = LinearLayoutManager(this)
        recycle.addItemDecoration(
            IncomeItemDecoration(
                DensityUtils.dp2px(15f)
            )
        )
        recycle.adapter = adapter
        tv_jb.text = StringLookup.getString("jb_j") + StringLookup.getString("jb_b")



        requestPermission()


    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return refresh
    }

    override fun onBindVariableId(): Int {
        return 0
    }

    override fun enableRefresh(): Boolean {
        return true
    }
}
