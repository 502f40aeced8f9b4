/*
 * Builds its tabs once in onCreate from the navigation JSON stored in ConfigManager. It keeps
 * items, pages and the bar's entries aligned by index, and swaps the container's fragment on a tab
 * click or a matching event. It is registered on the EventBus from onCreate until onDestroy, and
 * gets events on the main thread.
 */
package com.zaltavia.core.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.core.frame.base.event.EventMessage
import app.game.base.service.provider.ModuleProvider
import app.valderia.JsonParser
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.frame.api.bean.NavigationData
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.view.BottomLinearLayout
import com.zaltavia.view.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: a tab per item of the server's navigation config, each showing the page that
 * the router makes from the item's route path (empty where the path is outside this code). The
 * EventBus codes 12001, 16003 and 12006 select the tab of master_id 75, 134 and 121.
 */
@Route(path = "/zaltavia/MainActivity", name = "主页")
class MainActivity : AppCompatActivity() {
    private lateinit var items: List<NavigationData.Item>
    private lateinit var pages: List<Fragment>
    private lateinit var bottomBar: BottomLinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A missing or empty config gives no items, so the bar gets empty arrays and no page is
        // shown.
        items = JsonParser.parseList(ConfigManager.config_navigation, NavigationData.Item::class.java)
        // A route target may be a provider wrapping a fragment or a fragment itself. Anything
        // else, null included, becomes a blank Fragment so the indices stay aligned with items.
        pages = items.map { item ->
            when (val page = ARouter.getInstance().build(item.path).navigation(this)) {
                is ModuleProvider -> page.getFragment()
                is Fragment -> page
                else -> Fragment()
            }
        }
        bottomBar = findViewById(R.id.bottom_bar)
        bottomBar.setData(IntArray(items.size) { R.drawable.tab_normal }, IntArray(items.size) { R.drawable.tab_selected },
            items.map { it.title }.toTypedArray())
        bottomBar.setOnClickBottomListener { _, index -> showPage(index) }
        // Guards pages[0] against an empty config.
        if (pages.isNotEmpty()) showPage(0)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventMessage<Any>) {
        val masterId = when (message.code) {
            12001 -> 75
            16003 -> 134
            12006 -> 121
            else -> return
        }
        // Example: code 16003 maps to master_id 134. If the third item has it, index 2 is selected
        // on the bar and shown; with no match nothing changes.
        val index = items.indexOfFirst { it.master_id == masterId }
        if (index >= 0) {
            bottomBar.setSelectorPosition(index)
            showPage(index)
        }
    }

    private fun showPage(index: Int) {
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, pages[index]).commit()
    }
}
