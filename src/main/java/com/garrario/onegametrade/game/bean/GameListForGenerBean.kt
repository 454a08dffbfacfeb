/*
 * Serializable holder of six nullable string properties, each starting null, that can be written
 * and read through Java serialization.
 */
package com.garrario.onegametrade.game.bean

import java.io.Serializable

class GameListForGenerBean : Serializable {
    var gameicon: String? = null
    var gameid: String? = null
    var gamename: String? = null
    var genre: String? = null
    var genre_id: String? = null
    var genre_id2: String? = null
}
