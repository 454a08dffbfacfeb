/*
 * Serializable so that a list of images can travel in an Intent extra to PreviewActivity, which
 * loads high_path when it is non-empty and path otherwise.
 */
package com.garrario.onegametrade.imageselector;

import java.io.Serializable;

/**
 * One picture for PreviewActivity: path is the picture to show, high_path its large version when
 * there is one. Callers set type 1 for pictures from the web.
 */
public class Image implements Serializable {
    private int type;
    private String path;
    /**
     * Null and empty both mean there is no large version.
     */
    private String high_path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHigh_path() {
        return high_path;
    }

    public void setHigh_path(String high_path) {
        this.high_path = high_path;
    }
}
