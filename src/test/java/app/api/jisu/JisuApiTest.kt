/*
 * Checks JisuApi's lookups against LocalBackend after pointAppAtIt. Each call returns an RxJava
 * observable read with blockingFirst, and the test checks both the result content and the status
 * code for bad input.
 */
package app.api.jisu

import com.zaltavia.frame.api.RetrofitManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class JisuApiTest {
    @Test
    fun lookupsAnswerFromTheInput() {
        LocalBackend.pointAppAtIt()
        val api = RetrofitManager.getInstance().create(JisuApi::class.java)

        val provinces = api.getProvinces("k").blockingFirst().result
        // The province's id feeds the city query, so the two calls are chained.
        val guangdong = provinces.first { it.name == "广东" }
        assertEquals(listOf("广州市", "深圳市"), api.getCities(guangdong.id.toString(), "k").blockingFirst().result.map { it.name })

        val places = api.queryPostCode("518052", "k").blockingFirst().result
        assertEquals(listOf("广东 深圳市 南山区"), places.map { "${it.province} ${it.city} ${it.town}" })
        assertEquals("100080", api.addressToPostCode("北京市海淀区中关村大街1号", "k").blockingFirst().result[0].zipcode)
        assertEquals("0571", api.getCityAreaCode("k", "杭州").blockingFirst().result[0].areacode)

        val bmi = api.calculateBmi("男", "175", "70", "k").blockingFirst().result
        // 175 cm and 70 kg give 70 / 1.75² = 22.86, which is reported as "22.9" with level 正常.
        assertEquals("22.9" to "正常", bmi.bmi to bmi.level)
        assertEquals("偏胖", api.calculateBmi("女", "160", "65", "k").blockingFirst().result.level)
        assertEquals("學語言", api.convertFont("2t", "学语言", "k").blockingFirst().result.rcontent)
    }

    @Test
    fun withoutAnAppkeyOrAnAnswerTheStatusSaysSo() {
        LocalBackend.pointAppAtIt()
        val api = RetrofitManager.getInstance().create(JisuApi::class.java)
        // An empty appkey gives status 101; an unknown post code or a zero height gives 201.
        assertEquals(101, api.getProvinces("").blockingFirst().status)
        assertEquals(201, api.queryPostCode("999999", "k").blockingFirst().status)
        assertEquals(201, api.calculateBmi("男", "0", "70", "k").blockingFirst().status)
    }
}
