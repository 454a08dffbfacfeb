/*
 * Holds a login state string and a handled flag; both setters return the same instance, so calls
 * chain.
 */
package com.garrario.onegametrade.event

class LoginEvent(private var state: String? = null, private var isHandle: Boolean = false) {

    companion object {
        @JvmField
        var LOGIN = "login"//登陆
        @JvmField
        var LOGOUT = "no_login"//登出
    }

    fun getState(): String? {
        return state
    }

    fun isHandle(): Boolean {
        return isHandle
    }

    /**
     * Example: LoginEvent().setState(LoginEvent.LOGIN).setHandle(true).
     */
    fun setState(state: String?): LoginEvent {
        this.state = state
        return this
    }

    fun setHandle(handle: Boolean): LoginEvent {
        this.isHandle = handle
        return this

    }

}
