/*
 * Mutable static fields shared across the process. APPID starts as "1", and TIME_STAMP is set when
 * BaseApplication starts. The other fields stay null or 0 until code assigns them, so readers must
 * handle those defaults.
 */
package com.garrario.onegametrade.base;

import com.garrario.onegametrade.main.bean.AppInitBean;

/**
 * Process-wide settings; the app-init reply (SplashActivity) fills the switches and home float/popup entries.
 */
public class AppConfig {
    public static String APPID = "1";
    public static long TIME_STAMP;
    public static String hwpush_token;
    public static String status;
    public static int dakaitanchuang;
    public static int newindex;
    public static int dakaifubiao;
    public static AppInitBean.FbList home_fb;
    public static AppInitBean.SpList home_tc;
}
