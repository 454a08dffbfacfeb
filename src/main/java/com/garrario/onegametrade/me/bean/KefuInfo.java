/*
 * Holder with only getters; either number is null when the reply omits it.
 */
package com.garrario.onegametrade.me.bean;

/**
 * Customer-service contacts: a QQ number and a QQ group number.
 */
public class KefuInfo {
    private String qq;
    private String qq_qun;

    public String getQq() { return qq; }
    public String getQq_qun() { return qq_qun; }
}
