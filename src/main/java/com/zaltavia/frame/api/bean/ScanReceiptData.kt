package com.zaltavia.frame.api.bean

/** Baidu OCR's receipt answer: the lines it read, in the same form as its general text answer. */
typealias ScanReceiptData = ScanWordData
