/*
 * A single search term wrapped in an object.
 */
package com.garrario.onegametrade.home.bean;

/**
 * One search-history entry, stored as JSON by MMkvUtils.
 */
public class HisBean {
    private String text;

    /**
     * The empty constructor lets a deserialiser create an entry before it sets text.
     */
    public HisBean() {
    }

    public HisBean(String text) {
        this.text = text;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
