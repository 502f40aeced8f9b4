package com.zaltavia.module_mine.data

/** One two-choice question of the skin-4 quiz assets; right is 1 or 2, the right answer's number. */
data class Skin4AnswerData(
    var problem: String = "",
    var answer1: String = "",
    var answer2: String = "",
    var right: Int = 0
)
