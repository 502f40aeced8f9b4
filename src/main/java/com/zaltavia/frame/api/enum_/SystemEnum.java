package com.zaltavia.frame.api.enum_;

/**
 * The apps that this code builds; each id is the app id kept in ConfigManager.appId.
 */
public enum SystemEnum {
    CAIPU("caipu"),
    CNSLM("cnslm"),
    DTDDZ("dtddz"),
    HBKD("hbkd"),
    HBKD2("hbkd2"),
    HCYTF("hcytf"),
    HXDDZ("hxddz"),
    JJLCG("jjlcg"),
    JJXLD("jjxld"),
    JKZS("jkzs"),
    KKZ("kkz"),
    KKZ47("kkz47"),
    KXZH("kxzh"),
    LDL("ldl"),
    LSDD("lsdd"),
    MLBBGL("mlbbgl"),
    MMY("mmy"),
    PIA1("pia1"),
    PIA2("pia2"),
    PIA3("pia3"),
    SCZH("sczh"),
    TJZ("tjz"),
    TTXXX("ttxxx"),
    WIFIJSGJ("wifijsgj"),
    WIFIMMQ("wifimmq"),
    XKWY("xkwy"),
    XQ("xq"),
    XQDS("xqds"),
    XZ("xz"),
    XZMNQ("xzmnq"),
    YK("yk"),
    YW("yw"),
    YWZ("ywz"),
    YXJL("yxjl"),
    YXJL2("yxjl2"),
    YYQ("yyq"),
    YZ("yz"),
    ZQB("zqb"),
    ZQK("zqk"),
    ZZB("zzb");

    private final String id;

    SystemEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
