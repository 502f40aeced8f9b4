/*
 * Nested data holders for the ad-slot config: busData holds groups by type_id, each group holds
 * styles by style_id, and each style holds its Ads in order with final_ad_id and final_ad_code
 * beside them.
 */
package com.zaltavia.utils.bean

/**
 * 广告位配置 (按 type_id 分组的样式): 每种样式有按顺序轮换的广告源 (ad_id: 1 穿山甲, 2 广点通,
 * 3 快手, 4 sigmob) 及其每小时/每天/总次数上限和间隔秒数, 都不满足时用兜底广告
 */
class AdConfig2Data {
    var busData: ArrayList<BusData>? = null

    class BusData {
        var type_id: String? = null
        var styles: ArrayList<Style>? = null
    }

    class Style {
        var style_id: String? = null
        var ads: ArrayList<Ads>? = null
        var final_ad_id: String? = null
        var final_ad_code: String? = null
    }

    class Ads {
        var ad_id: String? = null
        var code: String? = null
        var remark: ArrayList<String>? = null
        var status: String? = null
        var hour: Int? = null
        var day: Int? = null
        var max: Int? = null
        var interval: Int? = null
    }
}
