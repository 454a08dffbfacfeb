/*
 * Holds one deduction option: amount m, points i, and the isUse flag.
 */
package com.garrario.onegametrade.game.adapter

class SelecteIntegralBean {
    var m = 0.0
    var i = 0
    var isUse = false

    constructor() {}
    constructor(m: Double, i: Int) {
        this.m = m
        this.i = i
    }

}
