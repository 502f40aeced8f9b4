package com.zaltavia.module_invitation.data

/**
 * What the invite and card pages share: wechat_type 1 shares the poster picture (and copies the
 * text), otherwise a web link with its title, subtitle and logo.
 */
class ShareContentData {
    var busData: BusData? = null

    class BusData {
        var wechat_type: Int = 0
        var wechat_detail: WechatDetail? = null
        var wechat_moments_detail: MomentsDetail? = null
    }

    class WechatDetail {
        var text: String? = null
        var card_title: String? = null
        var card_sub_title: String? = null
        var link: String? = null
    }

    class MomentsDetail {
        var logo: String? = null
    }
}
