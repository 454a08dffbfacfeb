/*
 * Read-only holder of a hot-search game's name and icon, both null until the reply fills them.
 */
package com.garrario.onegametrade.home.bean;

/**
 * A hot-search game.
 */
public class SelecthotBean {
    private String gamename;
    private String gameicon;

    public String getGamename() { return gamename; }
    public String getGameicon() { return gameicon; }
}
