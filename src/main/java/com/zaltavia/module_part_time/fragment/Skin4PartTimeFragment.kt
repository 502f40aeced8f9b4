/*
 * Shows the recommended part-time list as a two-column staggered grid under a banner image.
 * initData attaches the layout manager, spacing decoration and adapter to the recycler.
 * initListener reads part_time_recommend.json from assets and hands the parsed list to that same
 * adapter. initView sets the status bar mode and loads the banner. The header title is chosen each
 * time the fragment is shown, from the stored is_recommend1 flag.
 */
package com.zaltavia.module_part_time.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.text.DensityUtils
import app.valderia.JsonParser as JsonUtils
import app.text.StatusBarHelper
import app.text.ResourceUtils as AssetReader
import app.text.image.ImageLoader
import app.prefs.SpUtils
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.adapter.Skin4_Part_Time_Adapter
import com.zaltavia.module_part_time.data.Skin4PartTimeData
import com.zaltavia.utils.decoration.GridItemDecoration as HomeItemDecoration
import com.zaltavia.module_part_time.mvvm.factory.HomeModelFactory
import com.zaltavia.module_part_time.mvvm.viewmodel.HomeViewModel

/**
 * 模块：兼职-热门推荐
 */
class Skin4PartTimeFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): Skin4PartTimeFragment {
            return Skin4PartTimeFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_skin4_part_time

    override fun initListener() {
        // Although this is the listener hook, it fills the list: the asset text is parsed into
        // Skin4PartTimeData items that replace the adapter's contents.
        var json = AssetReader.readAssetFile("part_time_recommend.json")
        var list = JsonUtils.parseList(json,Skin4PartTimeData::class.java)
        adapter.setList(list)
    }

    override fun initView() {
        StatusBarHelper.setStatusBarMode(requireActivity(), false)
        // The banner comes from a remote image address, so it appears only after the loader
        // fetches it.
        ImageLoader.getInstance().loadImage(requireContext(), "http://images.example/files/platform/xpf/3-zqbanner.png", requireView().findViewById<ImageView>(R.id.iv_bg))
    }

    override fun onFragmentShow(lazyLoad: Boolean?) {
        super.onFragmentShow(lazyLoad)

        // This runs on every show rather than once, so a changed flag takes effect when the user
        // returns; the default true gives the recommended title when the key was never stored.
        val is_recommend1: Boolean = SpUtils.getInstance().get("is_recommend1", true)
        if (is_recommend1){
            requireView().findViewById<TextView>(R.id.tv_title).setText("热门推荐")
        }else{
            requireView().findViewById<TextView>(R.id.tv_title).setText("综合信息")
        }
    }

    /**
     * The adapter is created with the fragment, before any view exists, so initListener and
     * initData can both use it in either order; getAdapter exposes this same instance.
     */
    private val adapter = Skin4_Part_Time_Adapter(arrayListOf())
    fun getAdapter() = adapter

    override fun initData() {
        // Two vertical spans; the decoration below also gets span count 2 and a 5dp gap converted
        // to pixels, so the two counts must change together.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        // addItemDecoration appends, so running this again on the same RecyclerView would add a
        // second gap.
        requireView().findViewById<RecyclerView>(R.id.recycler).addItemDecoration(HomeItemDecoration(2, DensityUtils.dp2px(5F)))
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }

    override fun getPageType(): Int = 0

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        // A null factory from getInstance becomes an exception here through !!.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

    override fun onLazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
