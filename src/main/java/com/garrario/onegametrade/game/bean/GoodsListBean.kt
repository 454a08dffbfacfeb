/*
 * Describes one goods listing entry; every field is a nullable String, so values such as paytotal,
 * discount and need_integral stay as text and any parsing is left to the caller.
 */
package com.garrario.onegametrade.game.bean

// 商品列表
class GoodsListBean {
    var title: String? = null
    var cid: String? = null
    var gameid: String? = null
    var u_type: String? = null
    var paytotal: String? = null
    var c_type: String? = null
    var gameicon: String? = null
    var free: String? = null
    var discount: String? = null
    var need_integral: String? = null
    var client_type: String? = null
    var account_id: String? = null
    var gamename: String? = null
    var account_icon: String? = null
}
