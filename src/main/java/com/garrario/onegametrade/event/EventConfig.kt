/*
 * String keys for events, kept in one place; each value is a plain tag, and LOGIN has the same
 * text as LoginEvent.LOGIN.
 */
package com.garrario.onegametrade.event

object EventConfig {

    const val AUTHLOGIN = "auth_login"
    // 显示优惠券
    const val MAIN_COUPON_SHOW = "main_coupon_show"

    const val UP_DATA_CENTER_INFO = "up_data_center_info"

    // 登录
    const val LOGIN = "login"
    // 微信支付成功
    const val WX_PAY_SUCCESS = "wx_pay_success"
    const val H5_SHOW_LH_POP = "h5_show_lh_pop"
    //切换tab
    const val MAIN_CHANGE_TAB = "main_change_tab"
    //h5跳转赚积分
    const val H5_TO_ZHUAN_JF = "h5_to_zhuan_jf"

}
