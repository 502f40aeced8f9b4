package app.text

import kotlin.random.Random

/** The error-rate trap: a rate of n hits in n of 100 draws (0 never, 100 always). */
object ErrorRateChecker {
    @JvmStatic
    fun check(rate: Int): Boolean = Random.nextInt(100) < rate

    @JvmStatic
    fun isHit(rate: Int) = check(rate)

    @JvmStatic
    fun hitsErrorRate(rate: Int) = check(rate)
}
