/*
 * Read-only holder for one first-charge account listing, identified by scid rather than cid.
 */
package com.garrario.onegametrade.game.bean;

/**
 * A first-charge account for sale: price is the selling price, total the original one.
 */
public class ScBean {
    private String scid;
    private String gameicon;
    private String gamename;
    private String title;
    private String genre;
    /**
     * Both prices are strings; e.g. price "6" and total "30" must be parsed before a saving can be
     * worked out.
     */
    private String price;
    private String total;

    public String getScid() { return scid; }
    public String getGameicon() { return gameicon; }
    public String getGamename() { return gamename; }
    public String getTitle() { return title; }
    public String getGenre() { return genre; }
    public String getPrice() { return price; }
    public String getTotal() { return total; }
}
