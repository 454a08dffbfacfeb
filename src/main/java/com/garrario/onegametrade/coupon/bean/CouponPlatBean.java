/*
 * Read-only holder for one game of the platform-coupon reply; with no setters or constructor, its
 * fields stay null unless the reply fills them.
 */
package com.garrario.onegametrade.coupon.bean;

/**
 * A game with platform coupons (select_coupon_plat): total is the coupons' value, num their count.
 */
public class CouponPlatBean {
    private String cid;
    private String gameicon;
    private String gamename;
    private String genre;
    private String title;
    /**
     * Kept as a string even though it is an amount, so it must be parsed before any arithmetic.
     */
    private String total;
    private String num;

    public String getCid() { return cid; }
    public String getGameicon() { return gameicon; }
    public String getGamename() { return gamename; }
    public String getGenre() { return genre; }
    public String getTitle() { return title; }
    public String getTotal() { return total; }
    public String getNum() { return num; }
}
