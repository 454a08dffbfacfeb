/*
 * Read-only holder for one game row; genre keeps its separators, so any screen that shows single
 * tags has to split it first.
 */
package com.garrario.onegametrade.game.bean;

/**
 * A game with first-charge accounts for sale; genre is "•"-separated.
 */
public class GameScBean {
    private String cid;
    private String gameicon;
    private String gamename;
    private String genre;

    public String getCid() { return cid; }
    public String getGameicon() { return gameicon; }
    public String getGamename() { return gamename; }
    public String getGenre() { return genre; }
}
