/*
 * Mutable holder of eleven nullable string properties for one item; each starts null and nothing
 * checks values, so readers must null-check each.
 */
package com.garrario.onegametrade.game.bean

class GameGoodsBean {
    var cid: String? = null
    var gameicon: String? = null
    var gamename: String? = null
    var account_icon: String? = null
    var title: String? = null
    var discount: String? = null
    var c_type: String? = null
    var u_type: String? = null
    var gameid: String? = null
    var need_integral: String? = null
    var account_id: String? = null
}
