/*
 * Holds eleven nullable string properties, each private and starting null, and the class has no
 * members exposing them, so Kotlin code outside this class can neither read nor assign any of
 * them.
 */
package com.garrario.onegametrade.game.bean

class GameKjBean {
    private var cid: String? = null
    private var gamename: String? = null
    private var gameicon: String? = null
    private var genre: String? = null
    private var title: String? = null
    private var bili: String? = null
    private var genre_id: String? = null
    private var genre_id2: String? = null
    private var coupontxt: String? = null
    private var client_type: String? = null
    private var gameintro: String? = null
}
