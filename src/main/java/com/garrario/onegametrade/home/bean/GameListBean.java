/*
 * Read-only holder for one page of the game list and its banners; both lists stay null when the
 * reply omits them.
 */
package com.garrario.onegametrade.home.bean;

import java.util.List;

/**
 * The game_list reply: a page of games and the banner pictures above them.
 */
public class GameListBean {
    private List<GameBean> list;
    private List<BannerBean> top_banner;

    public List<GameBean> getList() { return list; }
    public List<BannerBean> getTop_banner() { return top_banner; }

    public static class GameBean {
        /**
         * Named gameid here, where the other game beans use cid.
         */
        private String gameid;
        private String gamename;
        private String gameicon;

        public String getGameid() { return gameid; }
        public String getGamename() { return gamename; }
        public String getGameicon() { return gameicon; }
    }

    /**
     * A BannerBean of its own, separate from those in the game package.
     */
    public static class BannerBean {
        private String pic;

        public String getPic() { return pic; }
    }
}
