/*
 * Shows a pet screen with two background images, a two-column staggered list of pets read from the
 * bundled pet.json asset, and a button that routes to the add-pet screen. When a pet profile has
 * been saved as JSON under the skin4_pet_information preference, loadData fills the information
 * panel from it and hides the add background. loadData also picks the title text from the
 * is_recommend1 preference. All views come from the synthetic bindings of fragment_skin4_pet.
 */
package com.zaltavia.module_pet.fragment

import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_pet.R
import com.zaltavia.module_pet.adapter.Skin4_Pet_Adapter
import com.zaltavia.module_pet.data.Pet_MyPetInfoData
import com.zaltavia.module_pet.data.Skin4PetData
import com.zaltavia.utils.decoration.GridItemDecoration as HomeItemDecoration
import com.zaltavia.module_pet.mvvm.factory.HomeModelFactory
import com.zaltavia.module_pet.mvvm.viewmodel.HomeViewModel

import app.text.DensityUtils
import app.valderia.JsonParser as JsonUtils
import app.text.StatusBarHelper
import app.text.ResourceUtils as AssetReader
import app.text.image.ImageLoader
import app.prefs.SpUtils

import kotlinx.android.synthetic.main.fragment_skin4_pet.*

class Skin4_Pet_Fragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    // Starts empty and is filled once by initData through setList.
    val adapter = Skin4_Pet_Adapter(arrayListOf<Skin4PetData>())

    companion object {

        @JvmStatic
        fun getInstance() = Skin4_Pet_Fragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_skin4_pet


    override fun getBindingVariable(): Int = 0

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        // The non-null assertion throws NullPointerException if the factory singleton comes back
        // null.
        return HomeModelFactory.getInstance(requireActivity().application)!!
    }

    override fun initView() {
        StatusBarHelper.setStatusBarStyle(requireActivity(), false)
        ImageLoader.getInstance().loadImage(requireContext(), "http://images.example/files/platform/xpf/4-cwtopbj.png", iv_bg)
        ImageLoader.getInstance().loadImage(requireContext(), "http://images.example/files/platform/xpf/4-cwtjbj.png", iv_add_bg)
    }

    override fun initData() {
        // With two vertical spans, items fill two columns whose heights may differ.
        val stgl = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler.layoutManager = stgl
        val decoration: RecyclerView.ItemDecoration =
            HomeItemDecoration(2, DensityUtils.dp2px(10F))
        recycler.addItemDecoration(decoration)
        recycler.adapter = adapter
        // Reads and parses the whole asset on the calling thread.
        val dataList =
            JsonUtils.fromJsonList(AssetReader.readAsset("pet.json"), Skin4PetData::class.java)
        adapter.setList(dataList)
    }

    override fun initListener() {
        iv_add.setOnClickListener {
            // ARouter resolves this path to whichever activity declares the same @Route path.
            ARouter.getInstance().build("/module/pet_AddPetActivity").navigation()
        }
    }

    override fun loadData(isViewDestroyed: Boolean?) {
        // The empty default stands for no saved profile.
        val pet_MyPetInfo = SpUtils.getInstance()
            .get("skin4_pet_information",
                "")
        // With no saved profile, ll_information and iv_add_bg keep whatever visibility the layout
        // or an earlier call gave them.
        if (pet_MyPetInfo.length > 0) {
            ll_information.visibility = View.VISIBLE
            iv_add_bg.visibility = View.GONE
            val parsedInfo = JsonUtils.fromJson(pet_MyPetInfo,
                Pet_MyPetInfoData::class.java)
            // The parsed img_head field is treated as an image location for the loader.
            ImageLoader.getInstance().loadImage(requireContext(), parsedInfo.img_head, img_head)
            tv_name.text = parsedInfo.name
            tv_sex.text = parsedInfo.appellation
            tv_type.text = parsedInfo.tag_1
            tv_date.text = parsedInfo.tag_2
        }

        // Defaults to true, so the first title text is used until the preference is stored as
        // false.
        val isRecommend = SpUtils.getInstance().get("is_recommend1", true)
        if (isRecommend){
            tv_title.text = "推荐"
        }else{
            tv_title.text = "精选"
        }
    }

    override fun initObserver() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
