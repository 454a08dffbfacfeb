/*
 * Mutable holder of eleven nullable string properties, each starting null and publicly readable
 * and writable; unlike GameDetailsBean it is not Serializable.
 */
package com.garrario.onegametrade.game.bean

class GameFlBean {
    var bili: String? = null
    var cid: String? = null
    var gameicon: String? = null
    var gamename: String? = null
    var genre: String? = null
    var genre_id: String? = null
    var genre_id2: String? = null
    var coupontxt: String? = null
    var gameintro: String? = null
    var client_type: String? = null
    var title: String? = null
}
