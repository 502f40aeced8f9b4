/*
 * Builds its whole view in code: a RecyclerView whose adapter is filled once, on the main thread,
 * by parsing a bundled JSON asset into TaoJianZhi rows; newInstance only packs the arguments the
 * fragment is created with.
 */
package com.zaltavia.module_part_time.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.ResourceUtils
import app.valderia.JsonParser
import com.zaltavia.module_db.entity.TaoJianZhi
import com.zaltavia.module_part_time.adapter.Part_Time_HomeIdeaAdapter

/** The community home's "想法" (ideas) tab: the posts of the asset part_time_idea.json. */
class Part_Time_HomeList_IdeaFragment : Fragment() {
    /**
     * No layout file is inflated, and the asset is read and parsed again each time the view is
     * recreated, such as after a return from the back stack.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            // A fixed id lets the framework save and restore the list's scroll position when the
            // view is recreated.
            id = com.zaltavia.module_part_time.R.id.recycler
            layoutManager = LinearLayoutManager(requireContext())
            adapter = Part_Time_HomeIdeaAdapter(JsonParser.parseList(ResourceUtils.readAssetFile("part_time_idea.json"), TaoJianZhi::class.java))
        }

    companion object {
        @JvmStatic
        fun newInstance(type: String) = Part_Time_HomeList_IdeaFragment().apply { arguments = Bundle().apply { putString("type", type) } }
    }
}
