/*
 * MMkvUtils.isLogin counts the user as logged in only while token is non-empty; auth alone is not
 * enough.
 */
package com.garrario.onegametrade.me.bean;

/**
 * The login reply; kept as JSON by MMkvUtils. auth is the long-lived credential for auto_login.
 */
public class UserInfo {
    private String uid;
    private String token;
    private String username;
    private String tgid;
    private String auth;

    public String getUid() { return uid; }
    public String getToken() { return token; }
    public String getUsername() { return username; }
    public String getTgid() { return tgid; }
    public String getAuth() { return auth; }
}
