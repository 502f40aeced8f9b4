package app.mine.dialog

/** Told when the 'go earn' button of GoEarnBinder's layer is tapped. */
interface GoEarnListener {
    fun onGoEarnClick()
}
