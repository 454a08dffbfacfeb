/*
 * Holds one game list entry: most properties are public nullable strings, free is an Int starting
 * at 0, and client_type, genre_id and genre_id2 are set from outside only through chaining methods
 * returning this same object.
 */
package com.garrario.onegametrade.game.bean

class GameListBean {
    var cid: String? = null
    var gamename: String? = null
    var gameicon: String? = null
    var genre: String? = null
    var title: String? = null
    var coupontxt: String? = null
    var unid: String? = null
    var need_integral: String? = null
    var free = 0
    var client_type: String? = null
        private set
    var genre_id: String? = null
        private set
    var genre_id2: String? = null
        private set

    /**
     * Stores the value and returns this bean, so
     * bean.setClient_type(c).setGenre_id(g).setGenre_id2(g2) fills all three properties on one
     * instance in a single expression.
     */
    fun setClient_type(client_type: String?): GameListBean {
        this.client_type = client_type
        return this
    }

    fun setGenre_id(genre_id: String?): GameListBean {
        this.genre_id = genre_id
        return this
    }

    fun setGenre_id2(genre_id2: String?): GameListBean {
        this.genre_id2 = genre_id2
        return this
    }
}
