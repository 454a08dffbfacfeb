/*
 * Read-only holder for the discount home page reply; each list maps to one section and stays null
 * if the reply omits it. The nested classes are its own, distinct from same-named classes in the
 * other beans.
 */
package com.garrario.onegametrade.game.bean;

import java.util.List;

/**
 * The zk_index reply: banner, two rows of discounted games and the discount menu.
 */
public class ZkIndexBean {
    private List<BannerBean> top_banner;
    /**
     * four_list and five_list share GameBean; the names keep the reply's keys, and nothing here
     * limits their sizes.
     */
    private List<GameBean> four_list;
    private List<GameBean> five_list;
    private List<CustomGenreBean> custom_genre;

    public List<BannerBean> getTop_banner() { return top_banner; }
    public List<GameBean> getFour_list() { return four_list; }
    public List<GameBean> getFive_list() { return five_list; }
    public List<CustomGenreBean> getCustom_genre() { return custom_genre; }

    public static class BannerBean {
        private String pic;

        public String getPic() { return pic; }
    }

    public static class GameBean {
        private String cid;
        private String gameicon;
        private String gamename;
        /**
         * Kept as text, so it must be parsed before discounts are compared.
         */
        private String discount;

        public String getCid() { return cid; }
        public String getGameicon() { return gameicon; }
        public String getGamename() { return gamename; }
        public String getDiscount() { return discount; }
    }

    /** A menu entry listing the games of one discount level. */
    public static class CustomGenreBean {
        private String name;
        private String pic;
        private String discount;

        public String getName() { return name; }
        public String getPic() { return pic; }
        public String getDiscount() { return discount; }
    }
}
