/*
 * Builds the recipe home screen: a ViewPager of six HomeListFragment pages, one per type id, tied
 * to a SlidingScaleTabLayout whose first title follows the "is_recommend1" preference. initData
 * must set tabTitles before the pager and tab layout read it, and then asks the view model to
 * load. observeViewModel shows the avatar, balance and coins, applies floating-window config,
 * offers an update dialog, and calls requestDailyData once per new date kept in today_date.
 * onLazyLoad reloads whenever the page becomes visible and keeps the first tab label in step with
 * the preference.
 */
package com.zaltavia.module_caipu.fragment

import android.annotation.SuppressLint
import android.text.format.Time
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.flyco.tablayout.SlidingScaleTabLayout
import com.zaltavia.frame.common.adapter.BaseFragmentAdapter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_caipu.R
import com.zaltavia.module_caipu.SearchActivity
import com.zaltavia.module_video.data.WindowFloatConfigData
import com.zaltavia.module_caipu.databinding.FragmentHomeBinding
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory as HomeModelFactory
import com.zaltavia.module_caipu.mvvm.viewmodel.HomeViewModel
import com.zaltavia.view.MyTextView
import com.zaltavia.view.floatView.HomeFragmentFloatViewLinkerLeft1
import com.zaltavia.view.floatView.HomeFragmentFloatViewLinkerLeft2
import com.zaltavia.view.floatView.HomeFragmentFloatViewLinkerLeft3
import com.zaltavia.view.floatView.HomeFragmentFloatViewLinkerRight1
import com.zaltavia.view.floatView.HomeFragmentFloatViewLinkerRight2
import de.hdodenhof.circleimageview.CircleImageView
import app.sound.ActivityManager2
import app.sound.ARouterHelper
import app.video.tip.PreferenceDelegate
import app.core.util.MoneyFormatter as MoneyFormat
import app.text.StringLookup
import app.text.ToastUtils
import app.text.TopActivityUtils
import app.prefs.SpUtils
import app.dialog2.UpdateDialog
import app.core.frame.base.event.EventMessage as BusEvent
import app.core.binding.BindingIds
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Pairs the FragmentHomeBinding layout with HomeViewModel; the three getViewModel* overrides below
 * supply the binding id, class and factory.
 */
class HomeFragment : BaseMvvmFragment<FragmentHomeBinding, HomeViewModel>() {

    /**
     * Used when "is_recommend1" is true, which is also the default when unset; it differs from
     * homeTabTitles only in its first entry.
     */
    private val recommendTabTitles = arrayOf("推荐", "下午茶", "晚餐", "面食", "川菜", "宝宝辅食")

    private val homeTabTitles = arrayOf("家常菜", "下午茶", "晚餐", "面食", "川菜", "宝宝辅食")
    /**
     * Stays empty until initData picks one of the two arrays; onLazyLoad skips its relabeling
     * while it is empty.
     */
    private var tabTitles = arrayOf<String>()

    /**
     * Each id becomes one HomeListFragment page, so this array and both title arrays must keep the
     * same length (six) and order, index for index.
     */
    private val tabTypeIds = arrayOf(2, 3, 4, 5, 6, 7)

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }

    }

    /**
     * Reads tabTitles, so it must run after initData has assigned it, or the adapter gets no
     * titles.
     */
    private fun  setupViewPager(viewPager: ViewPager) {
        val fragments = ArrayList<Fragment>()
        for (i in tabTypeIds.indices) {//根据数据创建对应个数的fragment
            fragments.add(HomeListFragment.newInstance(tabTypeIds[i]))
        }
        // childFragmentManager keeps the pages nested under this fragment; fragments and tabTitles
        // are parallel lists.
        val adapter = BaseFragmentAdapter(childFragmentManager, fragments, tabTitles)
        viewPager.adapter = adapter
    }

    /**
     * Repeats the same four steps for five float slots: enable from status, attach the current
     * activity class and this fragment, load the image named by img, and route clicks through
     * navigateByViewType.
     */
    private fun showFloatViews(data: WindowFloatConfigData.BusData) {
        // The current activity must be a FragmentActivity; the non-null cast throws if it is null
        // or of another type.
        val activity = ActivityManager2.getInstance().currentActivity() as FragmentActivity

        // A status of exactly 1 enables the slot; any other value disables it.
        HomeFragmentFloatViewLinkerLeft1.setGlobalEnabled(data.index_window_left1.status == 1)
        HomeFragmentFloatViewLinkerLeft1.getOrCreate(activity).setActivityClass(activity.javaClass)
        HomeFragmentFloatViewLinkerLeft1.getOrCreate(activity).setFragment(this)
        HomeFragmentFloatViewLinkerLeft1.getOrCreate(activity).apply {
            loadImage("http://cdn.example/${data.index_window_left1.img}")
            // The lambda captures this call's data, so the view_type used on click is the one from
            // the config that set the action.
            setClickAction {
                navigateByViewType(data.index_window_left1.view_type)
            }
        }

        HomeFragmentFloatViewLinkerLeft2.setGlobalEnabled(data.index_window_left2.status == 1)
        HomeFragmentFloatViewLinkerLeft2.getOrCreate(activity).setActivityClass(activity.javaClass)
        HomeFragmentFloatViewLinkerLeft2.getOrCreate(activity).setFragment(this)
        HomeFragmentFloatViewLinkerLeft2.getOrCreate(activity).apply {
            loadImage("http://cdn.example/${data.index_window_left2.img}")
            setClickAction {
                navigateByViewType(data.index_window_left2.view_type)
            }
        }

        HomeFragmentFloatViewLinkerLeft3.setGlobalEnabled(data.index_window_left3.status == 1)
        HomeFragmentFloatViewLinkerLeft3.getInstance(activity).setActivityClass(activity.javaClass)
        HomeFragmentFloatViewLinkerLeft3.getInstance(activity).setFragment(this)
        HomeFragmentFloatViewLinkerLeft3.getInstance(activity).apply {
            loadImage("http://cdn.example/${data.index_window_left3.img}")
            setClickAction {
                navigateByViewType(data.index_window_left3.view_type)
            }
        }

        HomeFragmentFloatViewLinkerRight1.setGlobalEnabled(data.index_window_right1.status == 1)
        HomeFragmentFloatViewLinkerRight1.getInstance(activity).setActivityClass(activity.javaClass)
        HomeFragmentFloatViewLinkerRight1.getInstance(activity).setFragment(this)
        HomeFragmentFloatViewLinkerRight1.getInstance(activity).apply {
            loadImage("http://cdn.example/${data.index_window_right1.img}")
            setClickAction {
                navigateByViewType(data.index_window_right1.view_type)
            }
        }

        HomeFragmentFloatViewLinkerRight2.setEnabled(data.index_window_right2.status == 1)
        HomeFragmentFloatViewLinkerRight2.getOrCreate(activity).setActivityClass(activity.javaClass)
        HomeFragmentFloatViewLinkerRight2.getOrCreate(activity).setFragment(this)
        HomeFragmentFloatViewLinkerRight2.getOrCreate(activity).apply {
            loadImage("http://cdn.example/${data.index_window_right2.img}")
            setClickAction {
                navigateByViewType(data.index_window_right2.view_type)
            }
        }

    }

    /**
     * The same BelvaLin screen opens for types 7, 13, 14 and 15, with extra 0, 1, 0 and 2. Type
     * 10 does nothing. Type 8 and any unknown type only show a toast.
     */
    private fun navigateByViewType(viewType: Int) {
        // Called only from the float-view click actions, with the view_type taken from the config.
        when (viewType) {
            1  -> ARouterHelper.navigate("/gameCard/CardActivity")
            2  -> ARouterHelper.navigate("/moduleInvitation/InvitationActivity") // 邀请中心
            3  -> ARouterHelper.navigate("/moduleGameGgl/GGLMainActivity")       // 刮刮乐
            4  -> ARouterHelper.navigate("/moduleGameTurntable/TurntableMainActivity")
            5  -> ARouterHelper.navigate("/moduleGameGuessIdiom/GuessIdiomMainActivity")    // 猜成语
            6  -> ARouterHelper.navigate("/gameDebris/DebrisActivity")
            7  -> ARouterHelper.navigateWithExtra("/moduleGameBelvaLin/BelvaLinMainActivity", 0)
            9  -> ARouterHelper.navigate("/moduleGameTask/TaskActivity")
            10 -> {}
            11 -> ARouterHelper.navigate("/moduleGameTask/ZbWebViewActivity")
            12 -> ARouterHelper.navigate("/moduleWithdraw/WithdrawActivity")    //提现
            13 -> ARouterHelper.navigateWithExtra("/moduleGameBelvaLin/BelvaLinMainActivity", 1)
            14 -> ARouterHelper.navigateWithExtra("/moduleGameBelvaLin/BelvaLinMainActivity", 0)
            15 -> ARouterHelper.navigateWithExtra("/moduleGameBelvaLin/BelvaLinMainActivity", 2)
            else -> ToastUtils.show("点击悬浮窗")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Runs on each lazy visible load: it refreshes view-model data, then relabels only a tab whose
     * text is "家常菜" or "推荐", leaving the other five alone. Example: preference now false and tab 0
     * reads "推荐", so it becomes "家常菜"; its page still lists type id 2.
     */
    override fun onLazyLoad(isViewDestroyed: Boolean?) {
        super.onLazyLoad(isViewDestroyed)
        viewModel.loadOnVisible()
        if (tabTitles.size != 0) {
            for (i in tabTitles.indices) {
                // Read again on every pass, default true, so a change made elsewhere since
                // initData is picked up here.
                val isRecommend = SpUtils.getInstance().get("is_recommend1", true) as Boolean
                if (isRecommend) {
                    if (requireView().findViewById<SlidingScaleTabLayout>(R.id.tabs).getTitleView(i).text == "家常菜" || requireView().findViewById<SlidingScaleTabLayout>(R.id.tabs).getTitleView(i).text == "推荐") {
                        requireView().findViewById<SlidingScaleTabLayout>(R.id.tabs).getTitleView(i).text = "推荐";
                    }
                } else {
                    if (requireView().findViewById<SlidingScaleTabLayout>(R.id.tabs).getTitleView(i).text == "家常菜" || requireView().findViewById<SlidingScaleTabLayout>(R.id.tabs).getTitleView(i).text == "推荐") {
                        requireView().findViewById<SlidingScaleTabLayout>(R.id.tabs).getTitleView(i).text = "家常菜";
                    }
                }
            }
        }
    }

    /**
     * Order matters: tabTitles first, then the adapter, then the tab layout bound to the same
     * pager, then the data request.
     */
    override fun initData() {
        val isRecommend = SpUtils.getInstance().get("is_recommend1", true) as Boolean
        tabTitles = if (isRecommend) recommendTabTitles else homeTabTitles
        val pager = requireView().findViewById<ViewPager>(R.id.viewpager)
        setupViewPager(pager)
        val tab = requireView().findViewById<SlidingScaleTabLayout>(R.id.tabs)
        // Same view id as pager; both lookups return the one ViewPager.
        val page = requireView().findViewById<ViewPager>(R.id.viewpager)
        // The tab layout takes its titles from tabTitles as they are now; onLazyLoad changes only
        // the label text afterwards.
        tab.setViewPager (page,tabTitles )
        viewModel.loadInitialData()
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {

        // All observers use the fragment itself as lifecycle owner.
        viewModel.loginInfo().observe(this,loginInfoObserver)
        //个人用户信息接口
        viewModel.userBaseInfo().observe(this, Observer {
            // Glide is bound to the avatar view, and the same view is the load target.
            Glide.with(requireView().findViewById<CircleImageView>(R.id.img_head))
                .load(it.headimgurl).into(requireView().findViewById<CircleImageView>(R.id.img_head))
            // The balance goes through MoneyFormat before "元" is appended, while coins are shown
            // as raw toString plus "币".
            requireView().findViewById<TextView>(R.id.tv_balance).setText(MoneyFormat.format(it.balance.toString()) + "元")
            requireView().findViewById<TextView>(R.id.tv_coins).setText(it.coin_balance.toString() + "币")
        })
        //浮窗配置信息
        viewModel.windowFloatConfig().observe(this, Observer { data ->
            showFloatViews(data)
        })

        viewModel.withdrawInfo().observe(this,withdrawInfoObserver)

        //检查更新接口
        viewModel.updateVersion().observe(this, Observer {

            // An empty version string skips the check and goes straight to afterUpdateCheck.
            if (it.version_number.toString().isEmpty()) {
                viewModel.afterUpdateCheck()
                return@Observer
            }
            // afterUpdateCheck runs on every path except the dialog. Example: server 12 and local
            // 10 open the dialog; server 10 and local 10 go to afterUpdateCheck.
            if (it.version_number > TopActivityUtils.getVersionCode()) {
                //最新版本 大于本地版本号
                UpdateDialog.show(ActivityManager2.getInstance().currentActivity()!!, "发现新版本", it.version, it.version_number, it.content, "https://cdn.example/${it.apk_url}", it.update_type)
            } else {
                viewModel.afterUpdateCheck()
            }


        })
        //新手礼包
        viewModel.newUserPackage().observe(this, Observer {
            // 先判断是否领取新手引导
            if (!it.can_get) {
                // android.text.format.Time counts months from 0, hence the +1 below.
                val time = Time()
                time.setToNow()
                val month = time.month+1
                // No zero padding, so the 5th of March gives year + "年3月5日"; the string only needs
                // to differ between days.
                val now_date = time.year.toString() + "年" + month + "月" + time.monthDay + "日"
                // requestDailyData runs only when can_get is false and the date differs from the
                // stored one; the new date is saved first.
                if (today_date != now_date) {
                    //保存日期
                    today_date = now_date
                    viewModel.requestDailyData()
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The button and the text view get the same label, built by joining the "tx_t" and "tx_x"
        // lookups.
        requireView().findViewById<Button>(R.id.button_tx).text = StringLookup.getString("tx_t")+StringLookup.getString("tx_x")
        requireView().findViewById<TextView>(R.id.tv_tixian).text = StringLookup.getString("tx_t")+StringLookup.getString("tx_x")
    }

    /**
     * Needs the view to exist, since requireView throws IllegalStateException when it does not.
     */
    override fun initListener() {

        // The search field only opens SearchActivity; it takes no typed input here.
        requireView().findViewById<AppCompatTextView>(R.id.et_search).setOnClickListener{
            ARouterHelper.startActivity(requireActivity(), SearchActivity::class.java)
        }

        requireView().findViewById<LottieAnimationView>(R.id.btn_award).setOnClickListener(awardClickListener)

        requireView().findViewById<CircleImageView>(R.id.img_head).setOnClickListener(headClickListener)

        requireView().findViewById<AppCompatTextView>(R.id.tv_tixian).setOnClickListener(withdrawClickListener)

        //余额
        requireView().findViewById<TextView>(R.id.tv_balance).setOnClickListener(balanceClickListener)
        //金币
        requireView().findViewById<TextView>(R.id.tv_coins).setOnClickListener(coinsClickListener)

        //菜谱分类
        requireView().findViewById<MyTextView>(R.id.btn_classify).setOnClickListener(classifyClickListener)

    }

    override fun getViewModelId(): Int {
        return BindingIds.viewModel
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The factory imported under the alias HomeModelFactory; !! throws if getInstance returns
        // null.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BusEvent<Any>) {
        when (event.code()) {
            else -> {
            }
        }
    }

    /**
     * Holds the last date string for which requestDailyData ran, stored through PreferenceDelegate
     * under the TodayDateKey "today_date" with "" as default.
     */
    private var today_date: String by PreferenceDelegate(TodayDateKey("today_date"), String::class.java,"")
}
