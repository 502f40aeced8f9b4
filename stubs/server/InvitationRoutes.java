// Stand-in server calls of the invitation and card pages and their bridges: what the
// signed-in user shares (its invite link and poster).
package server;

import static server.AppServer.bus;
import static server.AppServer.obj;

class InvitationRoutes {
    static void register(AppServer s) {
        // The share logos and poster backgrounds named below.
        s.fileRoute("/share/", AppServer::picture);
        // The invite link as shared, in both forms: it carries the user's invite code.
        s.route("getInvitationContent", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            return bus(obj("share_url", "http://web.example/invite?code=" + u.inviteCode,
                    "invitation_content", obj("title", "邀请好友", "content", "邀请码 " + u.inviteCode, "logo", "share/logo.png")));
        });
        s.route("getInvitationContentNew", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            return bus(obj("share_url", "http://web.example/invite?code=" + u.inviteCode,
                    "title", "邀请好友", "desc", "邀请码 " + u.inviteCode, "logo", "share/logo.png"));
        });
        // wechat_type 1: the poster picture (with the text to copy); the link carries the invite code.
        s.route("getShareInfo", (req, ex) -> {
            AppServer.User u = s.signedIn(req);
            String link = "http://web.example/invite?code=" + u.inviteCode;
            return bus(obj("wechat_type", 1,
                    "wechat_detail", obj("text", "邀请码 " + u.inviteCode + " " + link, "card_title", "邀请好友",
                            "card_sub_title", u.nickname, "link", link),
                    "wechat_moments_detail", obj("logo", "share/poster.png")));
        });
    }
}
