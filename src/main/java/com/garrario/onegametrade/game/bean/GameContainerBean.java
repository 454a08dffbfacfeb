/*
 * Read-only holder for one special topic and its game list; nothing is split or parsed here, so
 * the separators stay inside the raw strings.
 */
package com.garrario.onegametrade.game.bean;

import java.util.List;

/**
 * The game_container reply: a special topic with its games. genre is "•"-separated, title "+"-separated.
 */
public class GameContainerBean {
    private String title;
    private String description;
    /**
     * Null rather than empty when the reply omits the list, so guard before iterating.
     */
    private List<GameList> gamelist;

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public List<GameList> getGamelist() { return gamelist; }

    public static class GameList {
        private String cid;
        private String gameicon;
        private String gamename;
        private String genre;
        private String title;

        public String getCid() { return cid; }
        public String getGameicon() { return gameicon; }
        public String getGamename() { return gamename; }
        public String getGenre() { return genre; }
        public String getTitle() { return title; }
    }
}
