/*
 * Wraps one private nullable card string with a setter that returns the bean for chaining.
 */
package com.garrario.onegametrade.game.bean

class CardgetBean {

    private var card: String? = null

    fun getCard(): String? {
        return card
    }

    fun setCard(card: String?): CardgetBean {
        this.card = card
        return this
    }
}
