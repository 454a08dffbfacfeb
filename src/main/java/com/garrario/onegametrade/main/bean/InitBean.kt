/*
 * Keeps five private values behind read-only properties; each setter stores its argument, null
 * included, and returns this instance, so calls chain, as in InitBean().setId(a).setStatus(b).
 * Only url is a plain public var.
 */
package com.garrario.onegametrade.main.bean

class InitBean {
    var url: String? = null
    private var _id: String? = null
    private var _tgid: String? = null
    private var _oldtgid: String? = null
    private var _status: String? = null
    private var _type: String? = null

    /**
     * Backed by _id; reads see what setId last stored, or null before any call.
     */
    val id: String?
        get() = _id

    fun setId(id: String?): InitBean {
        _id = id
        return this
    }

    val tgid: String?
        get() = _tgid

    fun setTgid(tgid: String?): InitBean {
        _tgid = tgid
        return this
    }

    val oldtgid: String?
        get() = _oldtgid

    fun setOldtgid(oldtgid: String?): InitBean {
        _oldtgid = oldtgid
        return this
    }

    val status: String?
        get() = _status

    fun setStatus(status: String?): InitBean {
        _status = status
        return this
    }

    val type: String?
        get() = _type

    fun setType(type: String?): InitBean {
        _type = type
        return this
    }
}
