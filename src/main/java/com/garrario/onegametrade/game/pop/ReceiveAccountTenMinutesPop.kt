/*
 * Shows a centered popup with two buttons: one closes it and opens MyUserNumActivity, the other
 * only closes it.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import com.garrario.onegametrade.R
import com.garrario.onegametrade.me.activity.MyUserNumActivity
import com.lxj.xpopup.core.CenterPopupView

class ReceiveAccountTenMinutesPop(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_receive_account_ten_minutes
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_to_my_account).setOnClickListener {
            // The popup is toggled closed first, and then MyUserNumActivity is started with the
            // popup's context.
            toggle()
            MyUserNumActivity.toActivity(context)
        }
        findViewById<View>(R.id.tv_to_main).setOnClickListener {
            toggle()
        }
    }
}
