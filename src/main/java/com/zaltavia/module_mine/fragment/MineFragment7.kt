/*
 * Runs a profile screen that wires its menu rows to shared click listeners, shows today's date
 * with a daily sentence, and renders user info and update results delivered by MineViewModel
 * LiveData. initView fills in the date and picks a sentence, caching the choice in SpUtils so the
 * same sentence stays for the whole day. observeLiveData reacts to the user-info and version
 * results that the view model publishes. User info is reloaded from several places: after a WeChat
 * bind, on event code 3003 and on every visible refresh. Each reload returns through the same
 * observer, which toggles between the login button and the profile block.
 */
package com.zaltavia.module_mine.fragment

import android.annotation.SuppressLint
import android.text.format.Time
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.BindWechatCodeData
import com.zaltavia.frame.api.dto.BindWechatCodeReq
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_mine.R
import com.zaltavia.module_mine.fragment.ContactUsClickListener as ContactClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.AboutUsClickListener as AboutClickListener
import com.zaltavia.module_mine.fragment.Mine94Fragment.SettingClickListener as RecommendSettingClickListener
import com.zaltavia.module_mine.fragment.Mine96Fragment.ComingSoonClickListener as MyAccountClickListener
import com.zaltavia.module_mine.data.SentenceData
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory
import com.zaltavia.module_mine.mvvm.viewmodel.MineViewModel
import de.hdodenhof.circleimageview.CircleImageView
import app.core.frame.base.event.EventMessage
import app.sound.ARouterHelper
import app.core.frame.base.observer.BaseObserver
import app.text.coder.MD5Coder as Md5Coder
import app.text.ResourceUtils as AssetReader
import app.prefs.SpUtils
import app.valderia.JsonParser as JsonUtils
import app.text.TopActivityUtils
import app.text.ToastUtils
import app.text.AppContextHolder
import app.dialog2.UpdateDialog
import app.core.share.ShareHelper
import app.channel.packer.reader.ChannelHelper as ChannelReader
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class MineFragment7 : BaseMvvmFragment<ViewDataBinding, MineViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): MineFragment7 {
            return MineFragment7()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine7

    /**
     * Every lookup goes through view!!, so this must run only after the layout is inflated. The
     * update row only asks the view model to check; the answer arrives through
     * getUpdateVersionEvent in observeLiveData.
     */
    override fun initListener() {
        view!!.findViewById<LinearLayout>(R.id.ll_about).setOnClickListener(AboutClickListener)
        view!!.findViewById<LinearLayout>(R.id.ll_suggestion).setOnClickListener(SuggestionClickListener)
        view!!.findViewById<LinearLayout>(R.id.ll_contact).setOnClickListener(ContactClickListener)
        view!!.findViewById<LinearLayout>(R.id.ll_update).setOnClickListener { viewModel?.checkUpdate() }
        view!!.findViewById<LinearLayout>(R.id.ll_privacy).setOnClickListener(PrivacyClickListener)
        view!!.findViewById<LinearLayout>(R.id.ll_user_agreement).setOnClickListener(UserAgreementClickListener)
        view!!.findViewById<LinearLayout>(R.id.ll_unsubscribe).setOnClickListener(UnsubscribeClickListener)
        view!!.findViewById<TextView>(R.id.tv_logout).setOnClickListener(LogoutClickListener)
        view!!.findViewById<LinearLayout>(R.id.ll_my_account).setOnClickListener(MyAccountClickListener)
        view!!.findViewById<TextView>(R.id.tv_login).setOnClickListener {
            // Only onComplete does any work; the other callbacks are empty, so a cancelled or
            // failed authorization leaves the screen as it was.
            ShareHelper.authorize(requireActivity(),
                SHARE_MEDIA.WEIXIN,
                object : UMAuthListener {
                    override fun onStart(platform: SHARE_MEDIA?) {
                    }

                    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>) {
                        val openid = data["openid"]
                        val nickname = data["name"]
                        val headimgurl = data["profile_image_url"]
                        // Gender becomes 1 only when the returned value equals that exact literal;
                        // any other value, including a missing key, gives 2.
                        var gender = if (data["gender"] == "男") 1 else 2
                        val unionid = data["unionid"]
                        // getParams produces one JSON string that is used both as the request body
                        // and as the input to the signature, so both are built from identical
                        // text.
                        val bindWechatCodeParams = RetrofitManager.getInstance().getParams(
                            BindWechatCodeReq(
                                openid, nickname, headimgurl, gender, unionid
                            )
                        )
                        val body: RequestBody =
                            RequestBody.create(
                                MediaType.get(RetrofitManager.JsonMediaType),
                                bindWechatCodeParams
                            )
                        // Signature: MD5 of the JSON body followed by its length
                        RetrofitManager.getInstance()
                            .getmRetrofit().create(CommonService::class.java)
                            .bindWxCode(
                                Md5Coder.encode(
                                    bindWechatCodeParams
                                        .plus(bindWechatCodeParams.length)
                                ), body
                            )
                            .compose(RxAdapter.schedulersTransformer())
                            .compose(RxAdapter.exceptionTransformer())
                            .subscribe(object :
                                BaseObserver<RespDTO<BusDataDTO<BindWechatCodeData>>>() {
                                // The response is read without null checks on data or busData, so
                                // this relies on the server always filling both.
                                override fun onNext(t: RespDTO<BusDataDTO<BindWechatCodeData>>) {
                                    // When the server asks for a reload, the stored token is
                                    // overwritten and the app routes to LucencyActivity while this
                                    // activity finishes. Otherwise user info is fetched again, and
                                    // the observer then hides the login button once an openid is
                                    // present.
                                    if (t.data.busData.reload) {
                                        TokenManager.saveToken("")
                                        ARouterHelper.navigate(
                                            "/zaltavia/LucencyActivity"
                                        )
                                        activity?.finish()
                                    } else {
                                        viewModel.loadUserInfo()
                                    }
                                }
                            })
                    }

                    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                    }

                    override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                    }
                })
        }
        view!!.findViewById<LinearLayout>(R.id.ll_recommend_setting).setOnClickListener(RecommendSettingClickListener)
    }

    override fun initData() {
    }

    /**
     * Clears every entry in the login_data_file preferences and then routes to the login screen.
     * It does not finish the current activity, so that activity stays on the back stack.
     */
    object LogoutClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            SpUtils.getInstance("login_data_file")
                .clear()
            ARouterHelper.navigate("/moduleLogin/main2")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Time.month counts from zero, hence the +1. The toDay string built below is the cache key
        // that decides whether the daily sentence changes.
        val time = Time()
        time.setToNow()
        val month = time.month + 1
        val toDay = time.year.toString() + "年" + month + "月" + time.monthDay + "日"
        // Single-digit values get a leading zero, so a month of 7 shows as 07 while 12 stays 12;
        // the day below is padded the same way.
        if (month >= 10) {
            view!!.findViewById<TextView>(R.id.tv_month).text = month.toString()
        } else {
            view!!.findViewById<TextView>(R.id.tv_month).text = "0$month"
        }

        if (time.monthDay >= 10) {
            view!!.findViewById<TextView>(R.id.tv_day).text = time.monthDay.toString()
        } else {
            view!!.findViewById<TextView>(R.id.tv_day).text = "0${time.monthDay}"
        }

        view!!.findViewById<TextView>(R.id.tv_week).text = getWeekDayName()
        // All three reads default to an empty string, so a first launch fails the day comparison
        // and draws a new sentence.
        val sentence_day = SpUtils.getInstance().get("key_sentence_day", "") as String
        val sentence_eng = SpUtils.getInstance().get("key_sentence_eng", "") as String
        val sentence_chn = SpUtils.getInstance().get("key_sentence_chn", "") as String
        // On a new day the key is stored first and a fresh sentence is drawn. On the same day the
        // cached pair is shown only if both texts are non-empty; otherwise a new one is drawn.
        if (toDay != sentence_day) {
            SpUtils.getInstance().put("key_sentence_day", toDay)
            loadSentence()
        } else {

            if (sentence_eng.isNotEmpty()) {
                if (sentence_chn.isNotEmpty()) {
                    view!!.findViewById<TextView>(R.id.tv_sentence_english).text = sentence_eng
                    view!!.findViewById<TextView>(R.id.tv_sentence_chinese).text = sentence_chn
                } else {
                    loadSentence()
                }
            } else {
                loadSentence()
            }
        }
        // The contact row is set to INVISIBLE, which keeps its space, only for the channel named
        // in the literal. An unreadable channel falls back to "default", which shows the row.
        when (ChannelReader.getChannel(
            AppContextHolder.getContext(),
            "default"
        )) {
            "xiaomi" -> {
                view!!.findViewById<LinearLayout>(R.id.ll_contact).visibility = View.INVISIBLE
            }

            else -> {
                view!!.findViewById<LinearLayout>(R.id.ll_contact).visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun observeLiveData() {
        viewModel?.getUserInfoEvent()
            ?.observe(this) {
                // Glide is bound to the image view itself, so loading follows that view's
                // lifecycle.
                Glide.with(view!!.findViewById<CircleImageView>(R.id.img_head))
                    .load(it.headimgurl)
                    .into(view!!.findViewById<CircleImageView>(R.id.img_head))
                view!!.findViewById<TextView>(R.id.tv_name).text = it.nickname
                view!!.findViewById<TextView>(R.id.tv_id).text = "ID：${it.id}"
                view!!.findViewById<TextView>(R.id.tv_bsn).text = it.bsn

                // An empty openid means no WeChat account is bound, so the login button shows and
                // the info block is removed from the layout.
                if (it.openid.isNotEmpty()) {
                    view!!.findViewById<LinearLayout>(R.id.ll_info).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_login).visibility = View.GONE
                } else {
                    view!!.findViewById<LinearLayout>(R.id.ll_info).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_login).visibility = View.VISIBLE
                }
            }

        // Each emitted version result leads to either a dialog or a toast, so the user gets
        // feedback even when no update exists.
        viewModel?.getUpdateVersionEvent()?.observe(
            this
        ) { it ->
            val version = TopActivityUtils.getVersionCode()
            // A server version_number above the local version code opens the update dialog, with
            // apk_url appended to a fixed base address. An equal or lower number only shows a
            // toast; for example, server 12 against local 12 toasts.
            if (it.version_number > version) {
                UpdateDialog.show(
                    requireActivity(),
                    "发现新版本",
                    it.version,
                    it.version_number,
                    it.content,
                    "https://files.example/" + it.apk_url,
                    it.update_type
                )
            } else {
                ToastUtils.show("已是最新版本")
            }
        }
    }

    private fun loadSentence() {
        // Parses the asset again on each call. The list must hold at least one entry, because
        // random() on an empty range throws NoSuchElementException.
        val sentence_string = AssetReader.readAsset("mine_sentence.json")
        val sentence = JsonUtils.fromJson(sentence_string, SentenceData::class.java).sentence
        val next_int = (0 until sentence.size).random()
        view!!.findViewById<TextView>(R.id.tv_sentence_english).text =
            sentence[next_int].eng
        view!!.findViewById<TextView>(R.id.tv_sentence_chinese).text =
            sentence[next_int].chn

        // The chosen pair is saved so that initView can show it again on later openings during the
        // same day without drawing a new index.
        SpUtils.getInstance().put("key_sentence_eng", sentence[next_int].eng)
        SpUtils.getInstance().put("key_sentence_chn", sentence[next_int].chn)
    }


    private fun getWeekDayName(): String {
        var list = arrayListOf<String>("日", "一", "二", "三", "四", "五", "六")
        val instance = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives indexes 0 to 6
        // into the seven-entry list, so Sunday maps to the first entry.
        var day = instance.get(Calendar.DAY_OF_WEEK) - 1
        return list[day]
    }

    override fun getViewModelClass(): Class<MineViewModel> = MineViewModel::class.java

    /**
     * The !! throws if the factory singleton returns null, so the view model cannot be created
     * without it.
     */
    override fun getViewModelFactory(): ViewModelProvider.Factory =
        MineModelFactory.getInstance(
            requireActivity().application
        )!!

    override fun getMenuResId(): Int {
        return 0
    }

    /**
     * Delivered on the main thread, so it can touch the view model directly. Only code 3003 is
     * acted on; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: EventMessage<Any>) {
        when (eventMessage.code) {
            3003 -> {
                viewModel?.loadUserInfo()
            }
        }
    }

    /**
     * Reloads user info every time the fragment becomes visible again, so changes made on other
     * screens, such as a login, appear when the user returns.
     */
    override fun onVisibleRefresh(isViewDestroyed: Boolean?) {
        super.onVisibleRefresh(isViewDestroyed)
        viewModel?.loadUserInfo()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
