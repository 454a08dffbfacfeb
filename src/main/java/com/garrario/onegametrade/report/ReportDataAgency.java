/*
 * Fans each reporting call out to every agency in its list. As built, the list holds only the
 * UmReportAgency singleton, so startApp, register, loginForPhone and purchase forward straight to
 * it. The class is a lazily created, process-wide singleton, and its overrides widen the protected
 * abstract methods to public, making it the entry point for callers.
 */
package com.garrario.onegametrade.report;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据上报工具
 */
public class ReportDataAgency extends AbsReportAgency {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile ReportDataAgency ourInstance = null;
    private List<AbsReportAgency> reportAgencyList;

    private ReportDataAgency() {
        reportAgencyList = new ArrayList<>();

        // Adding another agency here makes every forwarding method call it too, in list order.
        reportAgencyList.add(UmReportAgency.getInstance());

    }

    public static ReportDataAgency getInstance() {
        if (ourInstance == null) {
            synchronized (ReportDataAgency.class) {
                if (ourInstance == null) {
                    ourInstance = new ReportDataAgency();
                }
            }
        }
        return ourInstance;
    }

    @Override
    public void startApp() {
        if (reportAgencyList != null && !reportAgencyList.isEmpty()) {
            for (AbsReportAgency reportAgency : reportAgencyList) {
                reportAgency.startApp();
            }
        }
    }

    @Override
    public void register(String account, String userId, String data) {
        if (reportAgencyList != null && !reportAgencyList.isEmpty()) {
            for (AbsReportAgency reportAgency : reportAgencyList) {
                reportAgency.register(account, userId, data);
            }
        }
    }

    @Override
    public void loginForPhone(String nickname, String tgid) {
        if (reportAgencyList != null && !reportAgencyList.isEmpty()) {
            for (AbsReportAgency reportAgency : reportAgencyList) {
                reportAgency.loginForPhone(nickname, tgid);
            }
        }
    }

    @Override
    public void purchase(String orderNo) {
        if (reportAgencyList != null && !reportAgencyList.isEmpty()) {
            for (AbsReportAgency reportAgency : reportAgencyList) {
                reportAgency.purchase(orderNo);
            }
        }
    }
}
