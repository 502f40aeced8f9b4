package com.zaltavia.frame.api.bean;

import java.util.ArrayList;

/**
 * The server's navigation config: the main screen's tabs, each naming the route path of its page.
 */
public class NavigationData {
    public ArrayList<Item> busData;

    public static class Item {
        public int master_id;
        public String title;
        public String path;
    }
}
