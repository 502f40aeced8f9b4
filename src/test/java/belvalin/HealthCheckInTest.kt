/*
 * Runs the health module's view models against the local backend with a signed-in device. It
 * checks that water, meal and exercise reports add up in one day's HealthViewData. Different view
 * models post to the same server state, so a drink reported through one is seen by another, and
 * the water record sheet is then shown from the fetched records.
 */
package belvalin

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import belvalin.dialog.WaterRecordDialog
import belvalin.viewmodel.DrinkViewModel
import belvalin.viewmodel.EatViewModel
import belvalin.viewmodel.HealthViewModel
import belvalin.viewmodel.SportViewModel
import com.zaltavia.module_earn_health.R
import com.zaltavia.module_earn_health.data.HealthViewData
import com.zaltavia.module_earn_health.req.GameDrinkReq
import com.zaltavia.module_earn_health.req.GameEatReq
import com.zaltavia.module_earn_health.req.GameSportReq
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class HealthCheckInTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        LocalBackend.pointAppAtIt()
        LocalBackend.signInDevice()
    }

    /** What the observable gives, or its error, as the main looper delivers it. */
    private fun <T> result(o: Observable<T>): Any {
        var out: Any? = null
        // The value and the error both land in out, so a failed request returns its Throwable
        // instead of throwing here.
        o.subscribe({ out = it }, { out = it })
        LocalBackend.waitFor("the answer") { out != null }
        return out!!
    }

    @Test
    fun drinksAddUpToTheDailyTotalAndTheRecordSheetShowsThem() {
        result(DrinkViewModel(app).reportDrink(GameDrinkReq(250)))
        // Two view models report for one account, so the day total is 250 plus 300, which is 550.
        result(HealthViewModel(app).reportDrink(GameDrinkReq(300)))
        // getHealthData emits a RespDTO whose data is cast to HealthViewData.
        val day = (result(DrinkViewModel(app).getHealthData()) as com.zaltavia.frame.api.dto.RespDTO<*>).data as HealthViewData
        assertEquals(550, day.water_total)
        assertEquals(listOf(250, 300), day.water_records.map { it.water })

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WaterRecordDialog.show(activity, day.water_records)
        val sheet = ShadowDialog.getLatestDialog()
        // The sheet has one list row per record handed to it.
        assertEquals(2, sheet.findViewById<RecyclerView>(R.id.record_recycle).adapter!!.itemCount)
        sheet.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun aMealChecksInOnceADayAndExerciseAddsUp() {
        result(EatViewModel(app).reportEat(GameEatReq(1)))
        // The same meal number a second time that day comes back as an error.
        val again = result(EatViewModel(app).reportEat(GameEatReq(1)))
        assertEquals("meal already checked in", (again as Throwable).message)
        result(SportViewModel(app).reportSport(GameSportReq(20)))
        result(HealthViewModel(app).reportSport(GameSportReq(15)))
        val day = (result(HealthViewModel(app).getHealthData()) as com.zaltavia.frame.api.dto.RespDTO<*>).data as HealthViewData
        // There is one meal entry despite two reports, while exercise adds up to 20 plus 15, which
        // is 35.
        assertEquals(listOf(1), day.meals)
        assertEquals(35, day.sport_minutes)
    }
}
