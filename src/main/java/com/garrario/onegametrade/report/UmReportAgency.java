/*
 * Sends reporting events to the Umeng MobclickAgent SDK, always with the application from
 * BaseApplication as context. register and loginForPhone each build an ordered parameter map and
 * send one fixed event ID. startApp and purchase do nothing, and the two public event overloads
 * let other code send any event ID, with or without parameters.
 */
package com.garrario.onegametrade.report;

import com.garrario.onegametrade.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 友盟数据统计
 */
public class UmReportAgency extends AbsReportAgency {
    private static volatile UmReportAgency ourInstance;

    public static UmReportAgency getInstance() {
        if (ourInstance == null) {
            synchronized (UmReportAgency.class) {
                if (ourInstance == null) {
                    ourInstance = new UmReportAgency();
                }
            }
        }
        return ourInstance;
    }

    private UmReportAgency() {

    }

    @Override
    protected void startApp() {
    }

    @Override
    protected void register(String account, String userId, String data) {
        // LinkedHashMap keeps insertion order; only userId is sent, while account and data are
        // ignored.
        Map<String, String> parama = new LinkedHashMap<>();
        parama.put("userid", userId);

        MobclickAgent.onEvent(BaseApplication.getInstance(), "__register", parama);
    }


    @Override
    protected void loginForPhone(String phone, String tgid) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("tgid", tgid);

        MobclickAgent.onEvent(BaseApplication.getInstance(), "_phone_login", params);
    }

    /**
     * Sends the bare event ID with no attributes.
     */
    public void event(String event) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), event);
    }

    public void event(String event, Map<String, String> params) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), event, params);
    }

    @Override
    protected void purchase(String orderNo) {
    }
}
