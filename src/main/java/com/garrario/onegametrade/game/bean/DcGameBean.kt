/*
 * Flat record of mutable fields, all nullable text except free, a non-null Int starting at 0.
 */
package com.garrario.onegametrade.game.bean

class DcGameBean {

    var unid: String? = null
    var client_type: String? = null
    var gameicon: String? = null
    var gamename: String? = null
    var platname: String? = null
    var title: String? = null
    /**
     * Numeric-looking values such as price and the totals are held as text, so arithmetic needs
     * parsing first.
     */
    var price: String? = null
    var servername: String? = null
    var bili: String? = null
    var need_integral: String? = null
    var type: String? = null
    var total: String? = null
    var paytotal: String? = null
    var logtime: String? = null
    var free: Int = 0
    var cid: String? = null
    var plat_id: String? = null
    var genre: String? = null
    var scid: String? = null
}
