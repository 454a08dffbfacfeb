package com.garrario.onegametrade.report;

/**
 * 数据上报
 */
public abstract class AbsReportAgency {

    /**
     * Static, so the flag is shared by every agency subclass rather than held per instance.
     */
    protected static boolean isFinishInit = false;

    /**
     * Empty in this class, so calls do nothing unless a subclass overrides it.
     */
    protected void log(String component, String info) {
    }

    /***
     * 初始化启动统计
     */
    protected abstract void startApp();

    /**
     * 账号注册上报
     *
     * @param account useless
     * @param userId
     * @param data    useless
     */
    protected abstract void register(String account, String userId, String data);

    /**
     * 手机登录
     *
     * @param nickname
     * @param tgid     自定义
     */
    protected abstract void loginForPhone(String nickname, String tgid);

    /**
     * 购买商品上报
     *
     * @param orderNo
     */
    protected abstract void purchase(String orderNo);
}
