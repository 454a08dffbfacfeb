/*
 * Gson reads this from the reply and MMkvUtils writes it back under user_center, so field names
 * are both the reply keys and the cache format; renaming one loses that value from older caches.
 * Status flags are ints, which read as 0 when absent, while money, points and coupon counts are
 * strings, which read as null.
 */
package com.garrario.onegametrade.me.bean;

import com.garrario.onegametrade.kefu.JumpAppActionBean;

import java.util.List;

/**
 * The community_user_center reply, cached by MMkvUtils. integral and pingtaibi are numeric strings;
 * sign_status 1 means signed today and cardfuli 1 means the welfare card was claimed.
 */
public class UserCenter {
    private String mobile;
    private String integral;
    private String pingtaibi;
    private String couponcount;
    /**
     * A missing key leaves 0, which reads as not claimed, since only 1 means claimed.
     */
    private int cardfuli;
    private CertInfo cert_info;
    /**
     * A missing key leaves 0, which reads as not signed today.
     */
    private int sign_status;
    private int sign_days;
    private List<String> integral_amount_arr;
    private List<JumpAppActionBean> sign_center_banner;
    private List<UserIntegral> user_integral_list;

    public String getMobile() { return mobile; }
    public String getIntegral() { return integral; }
    public String getPingtaibi() { return pingtaibi; }
    public String getCouponcount() { return couponcount; }
    public int getCardfuli() { return cardfuli; }
    public CertInfo getCert_info() { return cert_info; }
    public int getSign_status() { return sign_status; }
    public int getSign_days() { return sign_days; }
    public List<String> getIntegral_amount_arr() { return integral_amount_arr; }
    public List<JumpAppActionBean> getSign_center_banner() { return sign_center_banner; }
    public List<UserIntegral> getUser_integral_list() { return user_integral_list; }

    /**
     * cert_info itself is null when the reply lacks it, so check it before reading the name or id
     * number.
     */
    public static class CertInfo {
        private String real_name;
        private String idcard;

        public String getReal_name() { return real_name; }
        public String getIdcard() { return idcard; }
    }

    /** One line of the points feed: who earned amount points and for what (remark). */
    public static class UserIntegral {
        private String username;
        private String remark;
        private String amount;

        public String getUsername() { return username; }
        public String getRemark() { return remark; }
        public String getAmount() { return amount; }
    }
}
