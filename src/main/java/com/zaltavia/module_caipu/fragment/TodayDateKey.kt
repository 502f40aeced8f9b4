package com.zaltavia.module_caipu.fragment

/** The preference key of a PreferenceDelegate: the name given. */
class TodayDateKey(private val name: String) : () -> String {
    override fun invoke(): String = name
}
