/*
 * Holds one coupon for MyCouponAdapter. Every field is a nullable string except amount, an Int
 * that defaults to 0. Serializable lets the coupon travel in Intents.
 */
package com.garrario.onegametrade.me.bean

import java.io.Serializable

class CouponBean : Serializable {
    var cid: String? = null
    var range: String? = null
    var expiry_end: String? = null
    var amount = 0
    var is_used: String? = null
    var coupon_name: String? = null
    var platname: String? = null
    var username: String? = null
    var expiry: String? = null
    var use_cdt: String? = null
    var jump_url: String? = null
}
