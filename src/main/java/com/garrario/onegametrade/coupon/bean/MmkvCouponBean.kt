/*
 * Pairs a coupon id with its begin time as two non-null, mutable strings.
 */
package com.garrario.onegametrade.coupon.bean

class MmkvCouponBean(var coupon_id: String, var begintime: String)
