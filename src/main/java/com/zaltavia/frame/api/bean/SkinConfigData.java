package com.zaltavia.frame.api.bean;

/**
 * A skin's home config: its task menu rows, each with an icon, a name and the page it jumps to.
 */
public class SkinConfigData {
    public static class Rule_menu {
        public String img;
        public int jump_id;
        public String name;
    }
}
