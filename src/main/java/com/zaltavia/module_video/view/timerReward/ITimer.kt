package com.zaltavia.module_video.view.timerReward

/**
 * The browse timer of a reward float: it counts the time a page is browsed, round by round.
 * The float windows of the video, news, e-commerce and recipe pages all hear it through Callback.
 */
interface ITimer {
    /** total and progress in milliseconds; interval is the milliseconds between two ticks. */
    interface Callback {
        fun onTimerStart(total: Float, interval: Float, id: String)
        fun onTimerTick(progress: Float, total: Float, interval: Float, id: String)
        fun onTimerEnd(progress: Float, total: Float, id: String) {}
        fun onTimerDestroy(progress: Float, total: Float, interval: Float, id: String)
    }
}
