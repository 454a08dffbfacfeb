/*
 * Holds one collected entry as nullable strings. MyCollectionAdapter picks the icon and name
 * fields by c_type and u_type, and Serializable lets the entry travel in Intents.
 */
package com.garrario.onegametrade.me.bean

import java.io.Serializable

class CollectionBean : Serializable {
    var cid: String? = null
    var gameicon: String? = null
    var gamename: String? = null
    var title: String? = null
    var free: String? = null
    var need_integral: String? = null
    var account_id: String? = null
    var account_icon: String? = null
    var range: String? = null
    var c_type: String? = null
    var u_type: String? = null
}
