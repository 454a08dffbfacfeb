/*
 * Holds a single integer type, defaulting to 0, with a chainable setter.
 */
package com.garrario.onegametrade.home.bean

class BannerBean {
    private var type = 0

    fun getType(): Int {
        return type
    }

    fun setType(type: Int) : BannerBean {
        this.type = type
        return this
    }

}
