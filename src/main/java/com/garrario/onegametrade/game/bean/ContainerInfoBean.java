/*
 * Maps a container reply into three parts: the container's title, its game list and its top
 * banner. Each list stays null, not empty, when the reply omits it.
 */
package com.garrario.onegametrade.game.bean;

import java.util.List;

/**
 * The container_info reply: a titled collection of games with banner pictures.
 */
public class ContainerInfoBean {
    private Info info;
    private List<GameBean> list;
    /**
     * The field keeps the reply's snake_case key as its name so it maps without an annotation.
     */
    private List<BannerBean> top_banner;

    public Info getInfo() { return info; }
    public List<GameBean> getList() { return list; }
    public List<BannerBean> getTop_banner() { return top_banner; }

    public static class Info {
        private String title;

        public String getTitle() { return title; }
    }

    public static class GameBean {
        private String cid;
        private String gameicon;
        private String title;

        public String getCid() { return cid; }
        public String getGameicon() { return gameicon; }
        public String getTitle() { return title; }
    }

    public static class BannerBean {
        private String pic;

        public String getPic() { return pic; }
    }
}
