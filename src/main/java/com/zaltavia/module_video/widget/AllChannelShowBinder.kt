/*
 * Configures the all-channels layer: its RecyclerView becomes a four-column grid backed by the
 * adapter held on AllChannelDialog. A tap marks only that item selected, reports its position to
 * the optional listener and closes the layer.
 */
package com.zaltavia.module_video.widget

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaltavia.module_video.R
import com.zaltavia.utils.decoration.GridItemDecoration

import app.text.DensityUtils

import per.goweii.anylayer.Layer

class AllChannelShowBinder(val contentView: View, val listener: AllChannelDialog.OnClick?) :
    Layer.DataBinder {
    override fun bindData(holder: Layer) {
        holder.getView<View>(R.id.mRecyclerView).run {
            this as RecyclerView
            // Four columns; the decoration below uses the same count, with a 10dp gap converted to
            // pixels.
            layoutManager = GridLayoutManager(contentView.context, 4)
            addItemDecoration(GridItemDecoration(4, DensityUtils.dp2px(10f)))
            adapter = AllChannelDialog.mAdapter
            AllChannelDialog.mAdapter.setOnItemClickListener { _, _, position ->
                // Only the tapped channel stays selected
                AllChannelDialog.mAdapter.data.forEach {
                    it.setSlect(false)
                }
                AllChannelDialog.mAdapter.run {
                    data[position].setSlect(true)
                    AllChannelDialog.mAdapter.notifyDataSetChanged()
                }
                // The listener runs before the layer is dismissed, and the shared adapter data
                // already reflects the new selection.
                listener?.onclick(position)
                holder.dismiss()
            }
        }
    }
}
