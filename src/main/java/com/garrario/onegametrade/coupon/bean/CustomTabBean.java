/*
 * Mutable tab description; unlike most reply beans it has setters, so tabs can also be assembled
 * in code.
 */
package com.garrario.onegametrade.coupon.bean;

/**
 * A coupon-centre tab: a custom genre (cids) or a game genre (genre_id); "全部" has neither.
 */
public class CustomTabBean {
    private String title;
    /**
     * Null whenever the tab is a game genre, so which of cids and genre_id is set tells the two
     * kinds apart.
     */
    private String cids;
    private String genre_id;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCids() { return cids; }
    public void setCids(String cids) { this.cids = cids; }
    public String getGenre_id() { return genre_id; }
    public void setGenre_id(String genre_id) { this.genre_id = genre_id; }
}
