/*
 * Checks DalneMexStoreApi against LocalBackend: the store home lists four sections and the first
 * holds five items, while goods page 1 of size 50 holds ten items and page 4 is empty.
 */
package app.dalnemex.api

import com.zaltavia.frame.api.RetrofitManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class DalneMexStoreApiTest {
    @Test
    fun theStoreHomeAndAGoodsPageComeFromTheStoreHost() {
        LocalBackend.pointAppAtIt()
        val api = RetrofitManager.getInstance().create(DalneMexStoreApi::class.java)
        val home = api.getStoreMain("335", "android", "xiaomi").blockingFirst()
        assertEquals(listOf("夏日折扣季", "精选单品专区", "热门风格", "鞋包配饰"), home.data.map { it.name })
        assertEquals(5, home.data[0].data.size)
        assertEquals(10, api.getGoodsList("1", "50", "335", "android", "xiaomi").blockingFirst().data.data.size)
        assertEquals(0, api.getGoodsList("4", "50", "335", "android", "xiaomi").blockingFirst().data.data.size)
    }
}
