/*
 * On confirm in UserNumgetErrPop, this starts MainActivity from the game details activity, passing
 * a position extra.
 */
package com.garrario.onegametrade.game.activity

import android.content.Intent
import com.garrario.onegametrade.game.pop.UserNumgetErrPop
import com.garrario.onegametrade.main.MainActivity

class UserNumErrConfirmListener(private val observer: AccountObserver):UserNumgetErrPop.OnConfirmListener {
    override fun onConfirm() {
        var intent = Intent(observer.activity.mContext, MainActivity::class.java)
        // The value is the String "2", not an Int, so the receiver must read it as a String extra.
        intent.putExtra("position","2")
        observer.activity.startActivity(intent)
    }
}
