package com.zaltavia.module_invitation.data

/** The invite link as shared: the card's title, text and logo, and the address it opens. */
class InvitationContentData {
    var busData: BusData = BusData()

    class BusData {
        var share_url: String = ""
        var invitation_content: Content = Content()
    }

    class Content {
        var title: String = ""
        var content: String = ""
        var logo: String = ""
    }
}
