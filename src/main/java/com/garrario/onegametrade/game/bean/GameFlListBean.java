/*
 * Read-only holder for one welfare game; with no setters, its fields stay null unless the reply
 * fills them.
 */
package com.garrario.onegametrade.game.bean;

/**
 * A welfare game of the fl_list reply.
 */
public class GameFlListBean {
    private String cid;
    private String gameicon;
    private String title;

    public String getCid() { return cid; }
    public String getGameicon() { return gameicon; }
    public String getTitle() { return title; }
}
