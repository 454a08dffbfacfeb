/*
 * Holder with only getters; all fields are strings and stay null when the reply lacks the key.
 */
package com.garrario.onegametrade.me.bean;

/**
 * One of the user's game accounts (my_usernum). xuhao is the account's serial number shown as "[S…]".
 */
public class MyUsernumBean {
    private String id;
    /**
     * Separate from id; the coupon exchange request sends an account id under the key unid.
     */
    private String unid;
    private String xuhao;
    private String username;
    private String password;
    private String gameicon;
    private String gamename;
    private String platname;
    private String servername;
    private String download_url;

    public String getId() { return id; }
    public String getUnid() { return unid; }
    public String getXuhao() { return xuhao; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public String getGameicon() { return gameicon; }
    public String getGamename() { return gamename; }
    public String getPlatname() { return platname; }
    public String getServername() { return servername; }
    public String getDownload_url() { return download_url; }
}
