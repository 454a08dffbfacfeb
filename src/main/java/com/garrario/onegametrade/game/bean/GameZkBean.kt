/*
 * Mutable holder of eleven nullable string properties, each starting null; unlike GameListBean,
 * client_type, genre_id and genre_id2 here have public setters and no chaining methods.
 */
package com.garrario.onegametrade.game.bean

class GameZkBean {
    var cid: String? = null
    var gamename: String? = null
    var gameicon: String? = null
    var genre: String? = null
    var coupontxt: String? = null
    var discount: String? = null
    var title: String? = null
    var gameintro: String? = null
    var client_type: String? = null
    var genre_id: String? = null
    var genre_id2: String? = null
}
