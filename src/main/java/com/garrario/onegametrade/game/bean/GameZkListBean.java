/*
 * Read-only holder for a page of discounted games and its banners; its BannerBean is a class of
 * its own, separate from those in ContainerInfoBean and ZkIndexBean, so the types cannot be mixed.
 */
package com.garrario.onegametrade.game.bean;

import java.util.List;

/**
 * The zk_list reply: discounted games and banner pictures.
 */
public class GameZkListBean {
    private List<ZkListBean> list;
    private List<BannerBean> top_banner;

    public List<ZkListBean> getList() { return list; }
    public List<BannerBean> getTop_banner() { return top_banner; }

    /** discount is in tenths, e.g. "8.5"; "10.0" means no discount. */
    public static class ZkListBean {
        private String cid;
        private String gameicon;
        private String gamename;
        private String title;
        /**
         * Text, so "8.5" must be parsed before use; a missing value stays null.
         */
        private String discount;

        public String getCid() { return cid; }
        public String getGameicon() { return gameicon; }
        public String getGamename() { return gamename; }
        public String getTitle() { return title; }
        public String getDiscount() { return discount; }
    }

    public static class BannerBean {
        private String pic;

        public String getPic() { return pic; }
    }
}
