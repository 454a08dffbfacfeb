/*
 * Entry points for events: app start and registration go to ReportDataAgency, single events go to
 * Umeng's MobclickAgent, and privacy consent goes to UMConfigure through the application instance.
 */
package com.garrario.onegametrade.base;

import android.content.Context;

import com.garrario.onegametrade.report.ReportDataAgency;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

/**
 * Attribution events, sent through the Umeng reporting the app already uses.
 */
public class AttrUtils {
    public static final String eventGameImgId = "game_img_click";
    public static final String eventMainShowId = "main_show";

    public static void start() {
        ReportDataAgency.getInstance().startApp();
    }

    public static void setPrivacyStatus() {
        // Always reports consent as granted, so it belongs after the user has agreed.
        UMConfigure.submitPolicyGrantResult(BaseApplication.getInstance(), true);
    }

    /**
     * The phone-state grant only matters to a device-id based attribution SDK, and none is bundled.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void Register(JSONObject info) {
        // optString gives "" for a missing userName or uid, and the whole JSON is passed along as
        // the third argument.
        ReportDataAgency.getInstance().register(info.optString("userName"), info.optString("uid"), info.toString());
    }

    public static void pushEventObject(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
