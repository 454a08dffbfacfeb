/*
 * Absolute addresses of the in-app web pages, each made by appending a relative path to BASE. All
 * constants are built once, when the class is initialized, from the system property or its
 * default.
 */
package com.garrario.library.utils;

/**
 * H5 pages opened in the app's WebView, under a base settable with -Donegametrade.h5_base.
 */
public class H5Url {

    /**
     * BASE must end with a slash, because the page paths are appended with no separator.
     */
    private static final String BASE = System.getProperty("onegametrade.h5_base", "https://trade-h5.example/");

    public static final String APP_REGISTRATION_PROTOCOL = BASE + "agreement/registration.html";
    public static final String APP_PRIVACY_PROTOCOL = BASE + "agreement/privacy.html";
    public static final String APP_CANCELLTION_PROTOCOL = BASE + "agreement/cancellation.html";
    public static final String about = BASE + "about.html";
    public static final String jfrule = BASE + "jfrule.html";
    public static final String kefu = BASE + "kefu.html";
    public static final String share = BASE + "share.html";
    public static final String wenjuan = BASE + "wenjuan.html";
    public static final String wan = BASE + "wan.html";
}
