/*
 * Holds one coupon's fields as mutable properties; every one is a nullable String except
 * need_amount, an Int that starts at 0.
 */
package com.garrario.onegametrade.coupon.bean

class CouponCenterBean {
    var cid: String? =null
    var coupon_id: String? =null
    var title: String? = null
    var kucun: String? = null
    var need_amount = 0
    var cdt: String? = null
    var user_limit_count: String? = null
    var expiry: String? = null
    var coupon_name: String? = null
    var pft: String? = null
}
