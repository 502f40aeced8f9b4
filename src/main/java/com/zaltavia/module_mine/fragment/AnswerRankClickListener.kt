/*
 * Handles a click by scanning the navigation config list. If any item has master_id 121, it posts
 * EventMessage 12006 on the default EventBus; otherwise it routes to the AnswerSkinRankActivity
 * path. The scan does not stop early, so duplicate matches give the same result.
 */
package com.zaltavia.module_mine.fragment

import android.view.View
import app.core.frame.base.event.EventMessage
import app.sound.ARouterHelper
import app.valderia.JsonParser as JsonUtils
import com.zaltavia.frame.api.bean.NavigationData
import com.zaltavia.frame.api.config.ConfigManager
import org.greenrobot.eventbus.EventBus as EventDispatcher

object AnswerRankClickListener :View.OnClickListener{

    override fun onClick(v: View?) {
        var isRank = false
        JsonUtils.jsonToList(ConfigManager.config_navigation, NavigationData.Item::class.java).forEach { item ->
            if (item.master_id == 121) {
                isRank = true
            }
        }
        if (isRank) {
            EventDispatcher.getDefault().post(EventMessage<Any>(12006))

        } else {
            ARouterHelper.navigate("/moduleMine/AnswerSkinRankActivity")
        }
    }
}
