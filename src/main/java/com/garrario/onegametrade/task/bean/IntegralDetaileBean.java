package com.garrario.onegametrade.task.bean;

/**
 * One points record: a signed amount, its reason and add_time in seconds.
 */
public class IntegralDetaileBean {
    private String add_time;
    private String remark;
    private String amount;

    public String getAdd_time() { return add_time; }
    public String getRemark() { return remark; }
    public String getAmount() { return amount; }
}
