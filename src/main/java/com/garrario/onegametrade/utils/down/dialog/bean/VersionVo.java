/*
 * Read-only holder of a version reply. The fields have getters but no setters, and any unset field
 * reads as 0 or null.
 */
package com.garrario.onegametrade.utils.down.dialog.bean;

/** Reply of get_version. */
public class VersionVo {
    private int vercode;
    private String version;
    private int isforce;
    private String package_size;
    private String updateContent;
    private String download_url;

    public int getVercode() {
        return vercode;
    }

    public String getVersion() {
        return version;
    }

    public int getIsforce() {
        return isforce;
    }

    public String getPackage_size() {
        return package_size;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownload_url() {
        return download_url;
    }
}
