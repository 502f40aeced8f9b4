package com.zaltavia.module_mine.data

/** The mine_sentence.json asset: the daily sentences the skin-7 mine tab picks from, each in English and Chinese. */
data class SentenceData(var sentence: List<Sentence> = emptyList()) {
    data class Sentence(var eng: String = "", var chn: String = "")
}
