/*
 * Read-only holder of a delivered account's id and login; its values come only from the reply, as
 * there are no setters.
 */
package com.garrario.onegametrade.game.bean;

/**
 * The usernumget reply: the delivered game account.
 */
public class AccountBean {
    private String unid;
    private String username;
    private String password;

    public String getUnid() { return unid; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }

    /** A coupon of the welfare card pack, as listed on the daily-coupon screen. */
    public static class WebcouponBean {
    }
}
