/*
 * Holds a genre's id, name and type as nullable strings, each starting null.
 */
package com.garrario.onegametrade.game.bean

class GameGenreBean {
    var genre_id: String? = null
    var genre_name: String? = null
    var type: String? = null
}
