package com.zaltavia.utils.bean

/**
 * GroMore 广告位配置: 每条是一种广告 (type_id: 1 开屏, 3 信息流, 4 插屏, 5 激励视频) 和它的代码位
 */
class AdGromoreConfigData {
    var busData: ArrayList<BusData>? = null

    class BusData {
        var type_id: Int? = null
        var code: String = ""
    }
}
