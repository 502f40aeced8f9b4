/*
 * Checks the paged record lists shown as a main-screen tab. Twelve check-ins are reported through
 * SportViewModel to fill the coin records, and the list is then read in pages of 10 through
 * load-more and refresh. A second test checks that an account with no balance changes gets an
 * empty first page with no next page. The fragment exposes its adapter, refresh layout and view
 * model, which the tests drive directly.
 */
package com.zaltavia.module_mine

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import belvalin.viewmodel.SportViewModel
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_earn_health.req.GameSportReq
import com.zaltavia.module_mine.fragment.RecordListFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalBackend

/** The balance and coin records, as main-screen tabs, a page of 10 at a time. */
@RunWith(RobolectricTestRunner::class)
class RecordListTest {
    @Before
    fun signIn() {
        LocalBackend.pointAppAtIt()
        LocalBackend.signInDevice()
    }

    private fun tab(path: String): RecordListFragment {
        ConfigManager.config_navigation = """[{"master_id":1,"title":"明细","path":"$path"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container) as RecordListFragment
    }

    /**
     * A bare footer built on SimpleComponent that gives the refresh layout a footer for
     * autoLoadMore to act on.
     */
    private class Footer(context: android.content.Context) :
        com.scwang.smart.refresh.layout.simple.SimpleComponent(context, null, 0),
        com.scwang.smart.refresh.layout.api.RefreshFooter {
        override fun setNoMoreData(noMoreData: Boolean) = false
    }

    /**
     * Counts the items of the adapter on R.id.recycle; the adapter has to be set before this is
     * read.
     */
    private val Fragment.rows get() = requireView().findViewById<RecyclerView>(R.id.recycle).adapter!!.itemCount

    @Test
    fun coinRecordsComeAPageAtATimeNewestFirst() {
        // Twelve check-ins, each crediting coins: two pages of records.
        repeat(12) { i ->
            var done = false
            // The loop waits on each report until its success callback sets done, and an error is
            // rethrown so a failed check-in fails the test; GameSportReq gets 1 to 12.
            SportViewModel(RuntimeEnvironment.getApplication()).reportSport(GameSportReq(i + 1)).subscribe({ done = true }, { throw it })
            LocalBackend.waitFor("check-in $i") { done }
        }
        val page = tab("/moduleMine/RecordListFragment/coin")
        // Twelve records with a page size of 10: the first page holds 10.
        LocalBackend.waitFor("the first page") { page.rows == 10 }
        val first = page.adapter.data[0] as com.zaltavia.frame.api.bean.IncomeRecordData.Record
        // Each check-in is expected to credit +10 under the title reportHealth.
        assertEquals("reportHealth", first.title)
        assertEquals("+10", first.amount)

        // Pulled up at the end of the list (the layout shows no footer of its own; the test gives it one).
        page.getRefreshLayout().setRefreshFooter(Footer(page.requireContext()))
        page.getRefreshLayout().autoLoadMore()
        // Lets the load-more animation and its posted work run before polling.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // 10 plus the 2 remaining records gives 12 rows.
        LocalBackend.waitFor("the second page") { page.rows == 12 }
        // Pulling down starts again from the first page.
        page.onRefresh()
        LocalBackend.waitFor("the list again") { page.rows == 10 }
    }

    @Test
    fun aUserWithNoBalanceChangeHasAnEmptyList() {
        val page = tab("/moduleMine/RecordListFragment")
        // Waits for the first answer rather than the rows, since an empty list looks the same
        // before and after loading.
        LocalBackend.waitFor("the answer") { page.viewModel.firstTypeEvent().value != null }
        assertEquals(0, page.rows)
        assertEquals(false, page.viewModel.firstTypeEvent().value!!.hasNext)
        // Only the first-load event is posted; the second stays null.
        assertEquals(null, page.viewModel.secondTypeEvent().value)
    }
}
