/*
 * Holds three nullable text fields, each null until assigned.
 */
package com.garrario.onegametrade.game.bean

class AliPayBean {
    var pay_str: String? = null
    var out_trade_no: String? = null
    var version: String? = null
}
