/*
 * Shows one joke post with its comments and lets the user react to it. initView sets up a vertical
 * list whose adapter carries an inflated header view and an empty-comment layout. initData fills
 * that header from the serialized Item passed under the "obj" extra, and loads comments from a
 * bundled JSON asset on a background thread. initListener wires the comment box, the like and
 * dislike controls in the header, and per-comment like toggling. The header listeners attach only
 * if headerView already exists. The zanChecked and caiChecked flags are public, so the listener
 * objects that receive the activity can reach them.
 */
package com.zaltavia.module_joke

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_joke.adapter.ContentDetailsAdapter
import com.zaltavia.module_joke.adapter.ImgAdapter
import com.zaltavia.module_joke.data.Item
import com.zaltavia.module_joke.data.JokCommentData
import com.zaltavia.utils.decoration.GridItemDecoration

import app.core.base.common.listener.SimpleTextWatcher
import app.text.DensityUtils
import app.text.ResourceUtils
import app.text.image.ImageLoader
import app.valderia.JsonParser as JsonUtils
import app.text.ToastUtils

import kotlinx.android.synthetic.main.activity_content_details.*

class ContentDetailsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_content_details

    // Starts with no comments; the list is filled later by setList in initData.
    private val adapter: ContentDetailsAdapter = ContentDetailsAdapter(mutableListOf<JokCommentData>())

    //头部布局view
    private var headerView: View? = null

    /** 首行view  */
    private fun createHeaderView(): View {
        // Passing the RecyclerView as parent with attachToRoot false gives the header proper
        // layout params without attaching it. The adapter adds it as a header instead.
        return layoutInflater.inflate(
            R.layout.joke_header_content_details,
            mRecyclerView as ViewGroup, false
        )
    }

    // Both flags are overwritten in initData from the item's own flags.
    var zanChecked = false //赞是否点击
    var caiChecked = false //踩是否点击

    override fun initListener() {
        // The publish button is tinted blue while the box holds text and grey when it is empty.
        etSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    btnPublish.setTextColor(Color.parseColor("#3E7DFD"))
                } else {
                    btnPublish.setTextColor(Color.parseColor("#A0A7B8"))
                }
            }
        })

        // No request is sent here: an empty box shows a prompt, and otherwise the box is cleared
        // and a review-pending toast is shown.
        btnPublish.setOnClickListener {
            if (TextUtils.isEmpty(etSearch.text.toString())) {
                ToastUtils.show("喜欢就留下你的评论！")
                return@setOnClickListener
            }
            etSearch.setText("")
            ToastUtils.show("评论审核中...")

        }

        // Skipped entirely when headerView is still null, in which case the header controls get no
        // click handlers.
        headerView?.let { view ->
            var imgZan = view.findViewById<ImageView>(R.id.img_zan)
            var tvZan = view.findViewById<TextView>(R.id.tv_zan)
            var imgCai = view.findViewById<ImageView>(R.id.img_cai)
            var tvCai = view.findViewById<TextView>(R.id.tv_cai)

            // Each listener takes the clicked pair first and the opposite pair second. That is why
            // the cai listeners receive imgCai and tvCai before the zan views.
            imgZan.setOnClickListener(ZanImageClickListener(imgZan, tvZan, imgCai, tvCai, this))
            tvZan.setOnClickListener(ZanTextClickListener(imgZan, tvZan, imgCai, tvCai, this))
            imgCai.setOnClickListener(CaiImageClickListener(imgCai, tvCai, imgZan, tvZan, this))
            tvCai.setOnClickListener(CaiTextClickListener(imgCai, tvCai, imgZan, tvZan, this))

        }
        adapter.setOnItemChildClickListener(OnItemChildClickListener { _, _, position ->

            var zan = adapter.data.get(position).isZan

            // The count is stored as a string, so it is parsed, adjusted and stored back. For
            // example, "12" with isZan false becomes "13" and isZan becomes true. A non-numeric
            // count throws NumberFormatException.
            adapter.data.get(position).zan = (adapter.data.get(position).zan.toInt() + if (zan) -1 else 1).toString()
            adapter.data.get(position).isZan = !zan
            adapter.notifyDataSetChanged()
        })

    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        headerView = createHeaderView()
        adapter.addHeaderView(headerView!!)
        // Keeps the header visible while the empty-comment view is shown.
        adapter.headerWithEmptyEnable = true
        adapter.setEmptyView(R.layout.joke_empty_comment)
    }


    override fun initData() {
        // A missing extra makes this cast throw, because null cannot be cast to the non-null Item.
        val b = intent.extras?.getSerializable("obj") as Item
        ImageLoader.getInstance().loadImage(context, b.getUser().medium, headerView!!.findViewById(R.id.header_head))
        headerView!!.findViewById<TextView>(R.id.header_name).text = b.user.login
        headerView!!.findViewById<TextView>(R.id.header_content).text = b.getComments_count().toString()
        headerView!!.findViewById<TextView>(R.id.header_content).text = b.getContent()
        headerView!!.findViewById<TextView>(R.id.header_time).text = b.getTime()
        headerView!!.findViewById<TextView>(R.id.tv_zan).text = b.getZan()
        headerView!!.findViewById<TextView>(R.id.tv_cai).text = b.getCai()
        headerView!!.findViewById<TextView>(R.id.tv_comment).text = b.getComment()

        zanChecked = b.getIszan()
        caiChecked = b.getIscai()

        headerView!!.findViewById<ImageView>(R.id.img_zan).setImageResource(if (zanChecked) R.mipmap.joke_icon_zan_on else R.mipmap.joke_icon_zan)
        headerView!!.findViewById<ImageView>(R.id.img_cai).setImageResource(if (caiChecked) R.mipmap.joke_icon_cai_on else R.mipmap.joke_icon_cai)

        // The format picks the media area: "multi" shows a three-column grid of attachments,
        // "image" shows one high-resolution image, and "word" hides both. Any other value leaves
        // visibility unchanged.
        when (b.getFormat()) {
            "multi" -> {
                headerView!!.findViewById<ImageView>(R.id.header_img_content).visibility = View.GONE
                headerView!!.findViewById<RecyclerView>(R.id.header_img_rv).visibility = View.VISIBLE
                headerView!!.findViewById<RecyclerView>(R.id.header_img_rv).let {
                    it.layoutManager = GridLayoutManager(context, 3)
                    // Adds the spacing decoration only once, so repeated calls don't stack the
                    // gaps.
                    if (it.itemDecorationCount == 0) {
                        it.addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(5f)))
                    }
                    it.adapter = ImgAdapter(b.getAttachments())
                }
            }

            "image" -> {
                ImageLoader.getInstance().loadImage(context, b.getHigh_url(), headerView!!.findViewById(R.id.header_img_content))
                headerView!!.findViewById<ImageView>(R.id.header_img_content).visibility = View.VISIBLE
                headerView!!.findViewById<RecyclerView>(R.id.header_img_rv).visibility = View.GONE
            }

            "word" -> {
                headerView!!.findViewById<ImageView>(R.id.header_img_content).visibility = View.GONE
                headerView!!.findViewById<RecyclerView>(R.id.header_img_rv).visibility = View.GONE

            }
        }

        // The asset is read and parsed off the main thread, and the result is posted back with
        // runOnUiThread because the adapter must be updated on the UI thread.
        Thread {
            var list = JsonUtils.parseList(ResourceUtils.readAsset("joy-comment.json"), JokCommentData::class.java)
            runOnUiThread {
                // Shows a random subset sized by the post's comment count. For example, "5" shows
                // five shuffled comments, and if fewer exist, take returns all of them.
                adapter.setList(list.shuffled().take(b.getComment().toInt()))
            }
        }.start()

        // Loads the current user's avatar beside the comment box.
        ImageLoader.getInstance().loadImage(this, TokenManager.getHeadimgurl(), myHead)
    }

}
