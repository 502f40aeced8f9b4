package com.zaltavia.module_video.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.common.service.CaipuHomeService
import app.core.frame.base.observer.BaseObserver
import app.sound.ARouterHelper
import app.text.coder.MD5Coder
import app.video.api.VideoApi
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_common.data.CategoryData
import com.zaltavia.module_video.R
import okhttp3.MediaType
import okhttp3.RequestBody

/** The video list (V3): the first page of the general videos, a row each; a row opens its details. */
class VideoMainFragment : BaseFragment() {
    private val adapter = CaipuHomeService.CollectAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_home_list

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.recycler)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            ARouterHelper.navigateWithTitle("/moduleCoreVideo/VideoDetailsActivity", item.busBean?.title ?: item.title)
        }
    }

    override fun initData() {
        val params = RetrofitManager.getInstance().getParams(mapOf("page" to 1))
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        RetrofitManager.getInstance().create(VideoApi::class.java).fetchGeneralVideos(MD5Coder.encode(params + params.length), body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<CategoryData>>() {
                override fun onNext(t: RespDTO<CategoryData>) {
                    adapter.setList(t.data.busData)
                }
            })
    }

    override fun initListener() {}

    companion object {
        @JvmStatic
        fun newInstance(inActivity: Boolean) = VideoMainFragment().apply { arguments = Bundle().apply { putBoolean("in_activity", inActivity) } }
    }
}
