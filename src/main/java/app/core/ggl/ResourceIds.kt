package app.core.ggl

/** The scratch card's binding variable: its layout binds none (0). */
object ResourceIds {
    const val VARIABLE_ID = 0
}
