/*
 * Lists the app builds, each constant carrying its numeric app id as a string.
 */
package com.zaltavia.frame.api.enum_;

/**
 * The apps that this code builds; each id is the numeric app id kept in ConfigManager.appId.
 */
public enum SystemEnum {
    /**
     * Ids run from "1" to "40" in declaration order, each used once, so an id maps back to one
     * constant.
     */
    CAIPU("1"),
    CNSLM("2"),
    DTDDZ("3"),
    HBKD("4"),
    HBKD2("5"),
    HCYTF("6"),
    HXDDZ("7"),
    JJLCG("8"),
    JJXLD("9"),
    JKZS("10"),
    KKZ("11"),
    KKZ47("12"),
    KXZH("13"),
    LDL("14"),
    LSDD("15"),
    MLBBGL("16"),
    MMY("17"),
    PIA1("18"),
    PIA2("19"),
    PIA3("20"),
    SCZH("21"),
    TJZ("22"),
    TTXXX("23"),
    WIFIJSGJ("24"),
    WIFIMMQ("25"),
    XKWY("26"),
    XQ("27"),
    XQDS("28"),
    XZ("29"),
    XZMNQ("30"),
    YK("31"),
    YW("32"),
    YWZ("33"),
    YXJL("34"),
    YXJL2("35"),
    YYQ("36"),
    YZ("37"),
    ZQB("38"),
    ZQK("39"),
    ZZB("40");

    /**
     * A string, so matching compares text: "07" would match no constant.
     */
    private final String id;

    SystemEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
