package com.zaltavia.module_video.fragment

import android.os.Bundle
import app.sound.ARouterHelper
import app.video.api.VideoApi
import com.zaltavia.module_caipu.fragment.HomeListFragment
import okhttp3.RequestBody

/** The video list: the recipe home's list, filled with the first page of the general videos; a row opens its details. */
class VideoMainFragment : HomeListFragment() {

    override fun initView() {
        super.initView()
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            ARouterHelper.navigateWithTitle("/moduleCoreVideo/VideoDetailsActivity", item.busBean?.title ?: item.title)
        }
    }

    override fun query(): Map<String, Any> = mapOf("page" to 1)

    override fun fetch(api: VideoApi, sign: String, body: RequestBody) = api.fetchGeneralVideos(sign, body)

    companion object {
        @JvmStatic
        fun newInstance(inActivity: Boolean) = VideoMainFragment().apply { arguments = Bundle().apply { putBoolean("in_activity", inActivity) } }
    }
}
