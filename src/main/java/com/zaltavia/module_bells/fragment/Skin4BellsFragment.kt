/*
 * Runs a daily ring-guessing quiz: refreshQuestion reads the question list from an asset file,
 * picks the entry at the stored level, shows its three answers and plays its ring. Each answer
 * frame compares its fixed index (1 to 3) with rightAnswer and always advances the stored level;
 * only a match also raises the stored correct count. Either result opens a dialog whose close
 * callback calls refreshQuestion again. Level and correct count are kept in SpUtils and reset
 * whenever the stored day string differs from today. Views are found through a lazily built id
 * cache that is cleared in onDestroyView, and playback stops when the fragment becomes invisible
 * or is destroyed.
 */
package com.zaltavia.module_bells.fragment

import android.net.Uri
import android.text.format.Time
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_bells.R
import com.zaltavia.module_bells.data.Skin4RingData
import com.zaltavia.module_mine.mvvm.factory.MineModelFactory as HomeModelFactory
import com.zaltavia.module_bells.mvvm.viewmodel.HomeViewModel

import de.hdodenhof.circleimageview.CircleImageView

import app.text.ResourceUtils as AssetReader
import app.text.image.ImageLoader
import app.valderia.JsonParser as JsonUtils
import app.text.StatusBarHelper
import app.prefs.SpUtils
import app.bells.dialog.CloseDialogs
import app.bells.dialog.CgDialogs
import app.bells.player.AudioPlayer as RingPlayer

class Skin4BellsFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>(){

    companion object {
        @JvmStatic
        fun newInstance(): Skin4BellsFragment {
            return Skin4BellsFragment()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_skin4_ring_main
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory {
        // The factory result is forced non-null with !!, so a null factory throws when the view
        // model is first created.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

    override fun onLazyLoad(isViewDestroyed: Boolean?) {
        super.onLazyLoad(isViewDestroyed)
        // Each lazy load refreshes the question, which also restarts ring playback for the current
        // level.
        refreshQuestion()
        // The is_recommend1 flag defaults to true, so tv_recommend is visible until that
        // preference is stored as false.
        var recommend1 = SpUtils.getInstance().get("is_recommend1", true)
        if (recommend1!!){
            getCachedView<TextView>(R.id.tv_recommend)!!.visibility = View.VISIBLE
        }else{
            getCachedView<TextView>(R.id.tv_recommend)!!.visibility = View.GONE
        }
    }

    override fun initData() {
        // Only starts the load; the result reaches the screen through the observer registered in
        // observeUserInfo.
        viewModel.loadUserInfo()
    }

    override fun observeUserInfo() {
        // The observer is tied to the fragment itself as lifecycle owner; every emitted value
        // reloads the avatar with Glide and replaces the nickname text.
        viewModel.getUserInfo().observe(this, Observer<UserBaseInfoRsp.BusData> {
            Glide.with(getCachedView<CircleImageView>(R.id.iv_head) as CircleImageView).load(it.headimgurl).into(getCachedView<CircleImageView>(R.id.iv_head) as CircleImageView)
            getCachedView<TextView>(R.id.tv_name)!!.setText(it.nickname)
        })
    }

    override fun initView() {
        StatusBarHelper.setStatusBar(requireActivity(),true)
        // Images come from remote URLs; the three answer frames all get the same background image.
        ImageLoader.getInstance().loadImage(requireContext(), "http://cdn.example/files/platform/xpf/2-caigebg.png", getCachedView(R.id.iv_bg))
        ImageLoader.getInstance().loadImage(requireContext(), "http://cdn.example/files/platform/xpf/2-zxpk.png", getCachedView(R.id.iv_icon1))
        ImageLoader.getInstance().loadImage(requireContext(), "http://cdn.example/files/platform/xpf/2-mrtz.png", getCachedView(R.id.iv_icon2))
        ImageLoader.getInstance().loadImage(requireContext(), "http://cdn.example/files/platform/xpf/2-cgxzbk.png", getCachedView(R.id.iv_answer1))
        ImageLoader.getInstance().loadImage(requireContext(), "http://cdn.example/files/platform/xpf/2-cgxzbk.png", getCachedView(R.id.iv_answer2))
        ImageLoader.getInstance().loadImage(requireContext(), "http://cdn.example/files/platform/xpf/2-cgxzbk.png", getCachedView(R.id.iv_answer3))
    }

    /**
     * Index (1 to 3) of the correct answer for the question on screen, written only by
     * refreshQuestion; it stays 0 until a question has been shown.
     */
    private var rightAnswer: Int = 0
    override fun initListener() {
        // The three answer handlers are identical except for the index they compare. A match adds
        // 1 to both level and correct count and shows CgDialogs; a miss adds 1 to the level only
        // and shows CloseDialogs. For example, at level 3 with 2 correct, a right tap stores level
        // 4 and 3 correct, and a wrong tap stores level 4 and leaves 2.
        getCachedView<FrameLayout>(R.id.fl_answer1)!!.setOnClickListener {
            if (getRightAnswer() == 1){
                var current = SpUtils.getInstance().get("skin4_ring_current_gradle",1)
                var rightC = SpUtils.getInstance().get("skin4_ring_right_gradle",0)
                SpUtils.getInstance().put("skin4_ring_current_gradle",current + 1)
                SpUtils.getInstance().put("skin4_ring_right_gradle",rightC + 1)
                var dialog = CgDialogs()
                dialog.show(requireContext(), object : CgDialogs.CloseListenter{
                    override fun close() {
                        refreshQuestion()
                    }

                })
            }else{
                var current = SpUtils.getInstance().get("skin4_ring_current_gradle",1)
                SpUtils.getInstance().put("skin4_ring_current_gradle",current + 1)
                var dialog = CloseDialogs()
                dialog.show(requireContext(), object : CloseDialogs.CloseListenter{
                    override fun close() {
                        refreshQuestion()
                    }

                })
            }
        }
        getCachedView<FrameLayout>(R.id.fl_answer2)!!.setOnClickListener {
            if (getRightAnswer() == 2){
                var current = SpUtils.getInstance().get("skin4_ring_current_gradle",1)
                var rightC = SpUtils.getInstance().get("skin4_ring_right_gradle",0)
                SpUtils.getInstance().put("skin4_ring_current_gradle",current + 1)
                SpUtils.getInstance().put("skin4_ring_right_gradle",rightC + 1)
                var dialog = CgDialogs()
                dialog.show(requireContext(), object : CgDialogs.CloseListenter{
                    override fun close() {
                        refreshQuestion()
                    }

                })
            }else{
                var current = SpUtils.getInstance().get("skin4_ring_current_gradle",1)
                SpUtils.getInstance().put("skin4_ring_current_gradle",current + 1)
                var dialog = CloseDialogs()
                dialog.show(requireContext(), object : CloseDialogs.CloseListenter{
                    override fun close() {
                        refreshQuestion()
                    }

                })
            }
        }
        getCachedView<FrameLayout>(R.id.fl_answer3)!!.setOnClickListener {
            if (getRightAnswer() == 3){
                var current = SpUtils.getInstance().get("skin4_ring_current_gradle",1)
                var rightC = SpUtils.getInstance().get("skin4_ring_right_gradle",0)
                SpUtils.getInstance().put("skin4_ring_current_gradle",current + 1)
                SpUtils.getInstance().put("skin4_ring_right_gradle",rightC + 1)
                var dialog = CgDialogs()
                dialog.show(requireContext(), object : CgDialogs.CloseListenter{
                    override fun close() {
                        refreshQuestion()
                    }

                })
            }else{
                var current = SpUtils.getInstance().get("skin4_ring_current_gradle",1)
                SpUtils.getInstance().put("skin4_ring_current_gradle",current + 1)
                var dialog = CloseDialogs()
                dialog.show(requireContext(), object : CloseDialogs.CloseListenter{
                    override fun close() {
                        refreshQuestion()
                    }

                })
            }
        }
        getCachedView<ImageView>(R.id.iv_icon1)!!.setOnClickListener { }
        getCachedView<ImageView>(R.id.iv_icon2)!!.setOnClickListener { }
    }

    override fun onInvisible() {
        super.onInvisible()
        // Stops the ring as soon as the fragment is hidden, so audio does not continue behind
        // another screen.
        RingPlayer.getInstance().stop()
    }
    fun refreshQuestion() {
        val time = Time()
        time.setToNow()
        // Time.month is zero-based, hence the +1; the string only needs to be equal for the same
        // calendar day.
        val sDay = time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日"
        // When the saved day differs from today, progress restarts at level 1 with 0 correct and
        // today is saved, so the reset happens once per day.
        if (sDay != SpUtils.getInstance().get("key_sentence_day", "")) {
            SpUtils.getInstance().put("skin4_ring_current_gradle",1)
            SpUtils.getInstance().put("skin4_ring_right_gradle",0)
            SpUtils.getInstance().put("key_sentence_day", sDay)
        }
        // The asset is read and parsed again on every refresh, including each dialog close.
        val json = AssetReader.readAsset("skin4_ring.json")
        val beanList = JsonUtils.parseList(json, Skin4RingData::class.java)

        // The defaults match the reset values, so a missing preference behaves like a fresh day.
        var currentGradle = SpUtils.getInstance().get("skin4_ring_current_gradle",1)
        var rightGradle = SpUtils.getInstance().get("skin4_ring_right_gradle",0)
        getCachedView<TextView>(R.id.tv_right_num)!!.text = "答对：$rightGradle"
        getCachedView<TextView>(R.id.tv_current_gradle)!!.text = "第${currentGradle}关"
        // Levels are 1-based and level n shows beanList[n - 1]; once the level passes the list
        // size, for example level 11 with 10 entries, the question area is hidden and iv_all_right
        // is shown with no list access.
        if (currentGradle > beanList.size){
            getCachedView<LinearLayout>(R.id.ll_ring_content)!!.visibility = View.GONE
            getCachedView<ImageView>(R.id.iv_all_right)!!.visibility = View.VISIBLE
        }else{
            getCachedView<LinearLayout>(R.id.ll_ring_content)!!.visibility = View.VISIBLE
            getCachedView<ImageView>(R.id.iv_all_right)!!.visibility = View.GONE
            getCachedView<TextView>(R.id.tv_answer1)!!.text = beanList[currentGradle - 1].answer1
            getCachedView<TextView>(R.id.tv_answer2)!!.text = beanList[currentGradle - 1].answer2
            getCachedView<TextView>(R.id.tv_answer3)!!.text = beanList[currentGradle - 1].answer3
            // Must be set before the user can tap, because the click handlers compare their index
            // against this value.
            setRightAnswer(beanList[currentGradle - 1].right)
            // A new logging listener is created per play; the entry's ring string is parsed as a
            // Uri and passed with the possibly null context.
            RingPlayer.getInstance().play(context,Uri.parse(beanList[currentGradle - 1].ring),RingPlayListener())
        }
    }

    fun getRightAnswer(): Int {
        return rightAnswer
    }

    fun setRightAnswer(right: Int) {
        this.rightAnswer = right
    }

    /**
     * Map from view id to the view found for it; null until the first lookup creates it.
     */
    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view, or searches the current root view and caches only a non-null hit.
     * It returns null when the fragment has no view or the id is absent, and the callers' !! then
     * throws. The cast to T is unchecked, so a wrong type parameter fails where the result is
     * used.
     */
    fun <T : View> getCachedView(resId: Int): T? {
        var cache = viewCache ?: hashMapOf<Int, View>().also { viewCache = it }
        return cache[resId] as T? ?: view?.findViewById<T>(resId)
            ?.also { viewCache!![resId] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps a recreated view hierarchy from receiving views that belonged to the
        // destroyed one.
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops playback again on destroy, as the shared player instance outlives this fragment.
        RingPlayer.getInstance().stop()
    }
}
