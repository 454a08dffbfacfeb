/*
 * Holder with only getters; jiapingtaibi and logtime are strings and must be parsed before
 * arithmetic or date use.
 */
package com.garrario.onegametrade.me.bean;

/**
 * One wallet record (gold_record): a signed amount, its reason and the time in seconds.
 */
public class GoldBean {
    private String remark;
    private String logtime;
    private String jiapingtaibi;

    public String getRemark() { return remark; }
    public String getLogtime() { return logtime; }
    public String getJiapingtaibi() { return jiapingtaibi; }
}
