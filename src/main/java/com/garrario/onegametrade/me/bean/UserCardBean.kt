/*
 * Holds one card entry with nullable string fields. Unlike the other beans, it is not
 * Serializable.
 */
package com.garrario.onegametrade.me.bean

class UserCardBean {
    var cardid: String? = null
    var gameid: String? = null
    var plat_id: String? = null
    var card: String? = null
    var cardname: String? = null
    var cardcontent: String? = null
    var gamename: String? = null
    var gameicon: String? = null
}
