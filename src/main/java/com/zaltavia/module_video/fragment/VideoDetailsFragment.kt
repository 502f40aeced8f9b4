/*
 * Shows one title taken from the "obj" string of its arguments. newInstance copies the host's
 * extras into a new Bundle, so later changes to the host's bundle do not reach the fragment.
 */
package com.zaltavia.module_video.fragment

import android.os.Bundle
import android.widget.TextView
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_video.R

/** A video's details: the title its host's launch extras name. */
class VideoDetailsFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.video_fragment_details

    override fun initView() {
        // If "obj" is missing the text is null, and a TextView shows null text as empty.
        requireView().findViewById<TextView>(R.id.tv_title).text = requireArguments().getString("obj")
    }

    override fun initData() {}

    override fun initListener() {}

    companion object {
        @JvmStatic
        fun newInstance(extras: Bundle) = VideoDetailsFragment().apply { arguments = Bundle(extras) }
    }
}
