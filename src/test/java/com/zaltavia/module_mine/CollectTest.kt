/*
 * A Robolectric test covers CollectActivity, the favourites list, opened by its ARouter route.
 * CollectRoutes.collect seeds LocalBackend with a type-6 item for the signed-in user. The test
 * waits for that item to load, clicks it and checks that ARouter logged a route to
 * MenuDetailActivity. It then adds a type-3 item and posts EventMessage 1003 on EventBus, which
 * makes the page reload to two rows.
 */
package com.zaltavia.module_mine

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.frame.base.event.EventMessage
import app.sound.ARouterHelper
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_mine.activity.CollectActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.CollectRoutes
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class CollectTest {
    @Test
    fun favouritesListTheCollectedItemsOpenARecipeAndReloadOnEvent1003() {
        LocalBackend.pointAppAtIt()
        ConfigManager.appId = "37"
        val login = LocalBackend.signInDevice()
        // The item is stored under the signed-in user's id, so the page's request for this user
        // returns it.
        CollectRoutes.collect(login.info.id, CollectRoutes.Item(6, mapOf("id" to "42", "title" to "红烧肉")))

        ARouterHelper.navigate("/moduleMine/CollectActivity")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(CollectActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recview)
        LocalBackend.waitFor("the favourites") { list.adapter!!.itemCount == 1 }
        // measure and layout create the view holders; each row's view is itself a TextView showing
        // the item's title.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("红烧肉", (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click is checked through ARouter's log output, since no started activity is read
        // here.
        assertTrue(ShadowLog.getLogsForTag("ARouter").any { it.msg.contains("/moduleCaipu/MenuDetailActivity") })

        CollectRoutes.collect(login.info.id, CollectRoutes.Item(3, mapOf("id" to "7", "title" to "菜根谭")))
        // Event 1003 makes the page fetch again, and the second collected item brings the count to
        // 2.
        EventBus.getDefault().post(EventMessage<Any>(1003))
        LocalBackend.waitFor("the reload") { list.adapter!!.itemCount == 2 }
        // Idling drains any main-looper work the reload left behind before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
