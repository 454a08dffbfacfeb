/*
 * Holder with only getters; the amounts are strings, so they need parsing before CalcUtils, which
 * works on doubles, and NumberUtils.killling can trim their trailing zeros for display.
 */
package com.garrario.onegametrade.me.bean;

/**
 * The orderinfo reply. Amounts are numeric strings; integral is a whole number of points.
 */
public class OrderInfoBean {
    private String status;
    private String title;
    private String gamename;
    private String platname;
    private String plat_username;
    private String password;
    private String jiapingtaibi;
    private String togame_amount;
    private String discount;
    /**
     * A whole number, so parse it as an int; a value like "12.5" would make Integer.parseInt
     * throw.
     */
    private String integral;

    public String getStatus() { return status; }
    public String getTitle() { return title; }
    public String getGamename() { return gamename; }
    public String getPlatname() { return platname; }
    public String getPlat_username() { return plat_username; }
    public String getPassword() { return password; }
    public String getJiapingtaibi() { return jiapingtaibi; }
    public String getTogame_amount() { return togame_amount; }
    public String getDiscount() { return discount; }
    public String getIntegral() { return integral; }
}
