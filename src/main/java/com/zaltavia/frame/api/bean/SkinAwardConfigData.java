package com.zaltavia.frame.api.bean;

/**
 * The skin reward step after a scratch card: whether the popup shows an ad, and the addition's
 * type (0 settles at once, 1 goes through the skin dialog).
 */
public class SkinAwardConfigData {
    private boolean show_ad;
    private Addition addition;

    public boolean getShow_ad() {
        return show_ad;
    }

    public Addition getAddition() {
        return addition;
    }

    public static class Addition {
        private int type;

        public int getType() {
            return type;
        }
    }
}
