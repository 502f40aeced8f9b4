package com.zaltavia.utils.bean

/**
 * 旧版广告位配置: 每条按位置编号 code (0001 开屏 ... 0011 搜索 banner) 存一份
 */
class AdConfigData {
    class BusData {
        var code: String? = null
    }
}
