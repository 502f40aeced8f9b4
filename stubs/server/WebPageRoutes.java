// Stand-in pages of the web screens: a plain page at each http://web.example/ address
// the code loads, and one at "/" for the outside shop and rank pages, whose view is in the
// address's fragment (the setting api_base_url takes those hosts here). Each names itself; where its
// screen adds a bridge, the page reads the signed-in user from it and holds the functions the app
// calls back by "javascript:name(...)", each noting its call on the page.
package server;

import java.util.Arrays;

class WebPageRoutes {
    static void register(AppServer s) {
        String[][] bridged = {{"withdraw3", "init"}, {"withdrawLogs", "init"}, {"WithdrawNew8", "init"},
                {"withdrawBigger", "init"}, {"miaoDayReward", "init"}, {"miaoFuDai", "init"},
                {"promotionAndContribution", "init"}, {"youWanMiJi", "init"},
                {"card", "betCallback", "continueCallback", "signCallback"},
                {"debris", "getPhone", "nextAction"}, {"invitation"}};
        for (String[] p : bridged) {
            s.page(p[0], page(p[0], "jrcpsecret", Arrays.copyOfRange(p, 1, p.length)));
        }
        for (String name : new String[]{"privacyPolicy", "userAgreement", "au"}) {
            s.page(name, page(name, null));
        }
        s.page("", page("index", null));
    }

    /** A page titled name; with a bridge, it shows the bridge's user and defines the callbacks. */
    static String page(String name, String bridge, String... callbacks) {
        StringBuilder js = new StringBuilder("function note(t) {\n"
                + "  var p = document.createElement('p'); p.textContent = t; document.body.appendChild(p);\n}\n");
        if (bridge != null) {
            js.append("window.onload = function () { note('user ' + ").append(bridge).append(".getUserId()); };\n");
        }
        for (String c : callbacks) {
            js.append("function ").append(c).append("() { note('").append(c)
                    .append("(' + Array.prototype.join.call(arguments, ', ') + ')'); }\n");
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>\n"
                + "<body><h1>" + name + "</h1>\n<script>\n" + js + "</script>\n</body></html>\n";
    }
}
