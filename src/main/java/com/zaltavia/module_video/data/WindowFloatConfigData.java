package com.zaltavia.module_video.data;

/**
 * The recipe config: the browse timer's round and coins, and the five floating shortcut icons of
 * the recipe home (each on when status is 1, its picture, and the page its view_type opens).
 */
public class WindowFloatConfigData {
    public int browse_seconds;
    public int coins;
    public BusData busData;

    public static class BusData {
        public Window index_window_left1 = new Window();
        public Window index_window_left2 = new Window();
        public Window index_window_left3 = new Window();
        public Window index_window_right1 = new Window();
        public Window index_window_right2 = new Window();
    }

    public static class Window {
        public int status;
        public String img = "";
        public int view_type;
    }
}
