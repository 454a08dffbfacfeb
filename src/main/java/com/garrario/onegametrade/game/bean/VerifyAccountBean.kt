/*
 * Carries a game account's platform, server, role and game details as nullable strings;
 * implementing Serializable lets it go where java.io.Serializable is required, such as Intent
 * extras.
 */
package com.garrario.onegametrade.game.bean

import java.io.Serializable

class VerifyAccountBean : Serializable {
    var n_pay_discount: String? = null
    var qufu: String? = null
    var plat_username: String? = null
    var juese: String? = null
    var servername: String? = null
    var gamename: String? = null
    var gameid: String? = null
    var gameicon: String? = null
    var cid: String? = null
    var platname: String? = null
}
