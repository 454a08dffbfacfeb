/*
 * Holder with only getters, filled by deserialization; every field, ids and amounts included, is a
 * string, so scid and status are compared as text ("0", not 0) and any missing key leaves its
 * field null.
 */
package com.garrario.onegametrade.me.bean;

/**
 * One order of the myorder list. scid "0" marks a recharge order; status is "3", "-1" or "10";
 * logtime is in seconds.
 */
public class MyOrderBean {
    private String payid;
    private String scid;
    private String cid;
    private String gameid;
    private String gameicon;
    private String gamename;
    private String title;
    private String discount;
    private String jiapingtaibi;
    private String plat_username;
    private String password;
    private String platname;
    private String qufu;
    private String juese;
    /**
     * Seconds, so multiply by 1000 before building a Date or passing it to anything that expects
     * milliseconds.
     */
    private String logtime;
    private String status;

    public String getPayid() { return payid; }
    public String getScid() { return scid; }
    public String getCid() { return cid; }
    public String getGameid() { return gameid; }
    public String getGameicon() { return gameicon; }
    public String getGamename() { return gamename; }
    public String getTitle() { return title; }
    public String getDiscount() { return discount; }
    public String getJiapingtaibi() { return jiapingtaibi; }
    public String getPlat_username() { return plat_username; }
    public String getPassword() { return password; }
    public String getPlatname() { return platname; }
    public String getQufu() { return qufu; }
    public String getJuese() { return juese; }
    public String getLogtime() { return logtime; }
    public String getStatus() { return status; }
}
