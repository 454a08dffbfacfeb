/*
 * Read-only holder for one account listing as the reply gives it; all codes and amounts are kept
 * as strings.
 */
package com.garrario.onegametrade.game.bean;

/**
 * A listed account of one game. type "2" first-charge, "3" welfare, "4" points, "5" discount;
 * status "3" is sold out; free 1 waives need_integral; genre is "•"-separated.
 */
public class GameAccountBean {
    private String cid;
    private String unid;
    private String type;
    private String status;
    /**
     * free is the only int: a missing value reads as 0, so an account counts as not free unless
     * the reply says 1.
     */
    private int free;
    private String need_integral;
    private String gameicon;
    private String gamename;
    private String genre;
    private String title;
    /**
     * price and total are text, so comparing them needs parsing first; as strings "10" sorts
     * before "9".
     */
    private String price;
    private String total;

    public String getCid() { return cid; }
    public String getUnid() { return unid; }
    public String getType() { return type; }
    public String getStatus() { return status; }
    public int getFree() { return free; }
    public String getNeed_integral() { return need_integral; }
    public String getGameicon() { return gameicon; }
    public String getGamename() { return gamename; }
    public String getGenre() { return genre; }
    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public String getTotal() { return total; }
}
