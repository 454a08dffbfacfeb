/*
 * Holds one coupon as the reply gives it; only hasget has a setter, so its claim state can be
 * changed after loading.
 */
package com.garrario.onegametrade.game.bean;

/**
 * A platform coupon of one game; hasget 0 means the user can still claim it.
 */
public class PlatCouponBean {
    private String coupon_id;
    private String amount;
    private String use_cdt;
    private String range;
    private String expiry;
    /**
     * An Integer, so it is null when the reply omits it, and unboxing it then throws.
     */
    private Integer hasget;

    public String getCoupon_id() { return coupon_id; }
    public String getAmount() { return amount; }
    public String getUse_cdt() { return use_cdt; }
    public String getRange() { return range; }
    public String getExpiry() { return expiry; }
    public Integer getHasget() { return hasget; }
    public void setHasget(Integer hasget) { this.hasget = hasget; }
}
