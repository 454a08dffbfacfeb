/*
 * Holds one goods category's id, display name and type, plus a selection flag and a chainable name
 * setter.
 */
package com.garrario.onegametrade.game.bean

// 商品类别
class GenerBean {
    var genre_id: String? = null
    var genre_name: String? = null
        private set
    var type: String? = null
    var isS //是否选中
            = false

    fun setGenre_name(genre_name: String?): GenerBean {
        this.genre_name = genre_name
        return this
    }
}
