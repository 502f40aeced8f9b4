package com.zaltavia.module_mine.adapter

import android.widget.TextView
import app.core.mine.ui.RewardVideoHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.frame.api.bean.AnswerChallengeDetailData
import com.zaltavia.module_mine.R

/**
 * The answer challenge's tasks with the challenges left today ([hasCount]); a task not yet done
 * goes through the reward-video prompt, remembering which task it was ([selectedZbId]).
 */
class AnswerChallengeAdapter(data: MutableList<AnswerChallengeDetailData.Task>) :
    BaseQuickAdapter<AnswerChallengeDetailData.Task, BaseViewHolder>(R.layout.item_answer_challenge, data) {
    var hasCount = 0
    var selectedZbId = ""

    override fun convert(holder: BaseViewHolder, item: AnswerChallengeDetailData.Task) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_count, context.getString(R.string.mine_challenge_left, hasCount))
        val go = holder.getView<TextView>(R.id.tv_go)
        go.setText(if (item.done) R.string.mine_challenge_done else R.string.mine_challenge_go)
        go.isEnabled = !item.done
        go.setOnClickListener {
            selectedZbId = item.id
            RewardVideoHelper.start()
        }
    }
}
