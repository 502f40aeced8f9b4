/*
 * Checks ApiRepository's sign-reward calls against LocalBackend, a local server the app is pointed
 * at and signed into before each test. Main-thread Rx work is routed to the trampoline scheduler,
 * so each blockingFirst call returns its result on the test thread.
 */
package app.data.remote

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class ApiRepositoryTest {
    private lateinit var repo: ApiRepository

    @Before
    fun signIn() {
        // Trampoline runs main-thread work inline on the calling thread, so results meant for the
        // main thread reach blockingFirst without the looper being idled.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // The app is pointed at the local backend before the device signs in, and the repository
        // is built only after both steps.
        LocalBackend.pointAppAtIt()
        LocalBackend.signInDevice()
        repo = object : ApiRepository(RuntimeEnvironment.getApplication()) {}
    }

    @After
    fun tearDown() = RxAndroidPlugins.reset()

    @Test
    fun aSignRewardCountsOnceADayAndAVideoDoublesIt() {
        assertEquals(200, repo.fetchSignPackageReward().blockingFirst().code)
        assertEquals(0.1, repo.fetchUserBaseInfo().blockingFirst().data.busData.balance, 1e-9)
        // materialize turns the refused second claim into a notification, so blockingFirst returns
        // the error instead of throwing it.
        val again = repo.fetchSignPackageReward().materialize().blockingFirst().error
        assertEquals("signed today already", again!!.message)
        repo.fetchBiggerSignByVideo().blockingFirst()
        // The video claim doubles the day's reward: 0.1 becomes 0.2, and the cash index shows that
        // balance with two decimals as "0.20".
        assertEquals(0.2, repo.fetchUserBaseInfo().blockingFirst().data.busData.balance, 1e-9)
        assertEquals("0.20", repo.fetchCashSkinIndex().blockingFirst().data.busData.balance_cash_bonus)
    }
}
