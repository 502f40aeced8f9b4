package com.zaltavia.module_invitation.data

/** The invite link as shared (newer form): title, description, logo and the address it opens. */
class InvitationContentNewData {
    var busData: BusData = BusData()

    class BusData {
        var share_url: String = ""
        var title: String = ""
        var desc: String = ""
        var logo: String = ""
    }
}
