/*
 * Shows a centered popup whose close icon dismisses it and whose second button dismisses it and
 * then opens one of three list activities, chosen by the type string.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.activity.GameFlListActivity
import com.garrario.onegametrade.game.activity.GameKjListActivity
import com.garrario.onegametrade.game.activity.GameZkListActivity
import com.lxj.xpopup.core.CenterPopupView

class NoAccountPop(context: Context, val type: String) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_no_account
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener {
            toggle()
        }
        findViewById<View>(R.id.tv_kefu).setOnClickListener {
            // toggle() runs before the activity is started, so the popup is already closing when
            // the new screen opens.
            toggle()
            // Example: type "4" opens GameKjListActivity and "5" opens GameZkListActivity, while
            // "3" or any other value, such as "7", opens GameFlListActivity.
            if ("3" == type) {
                GameFlListActivity.toActivity(context)
            } else if ("4" == type) {
                GameKjListActivity.toActivity(context)
            } else if ("5" == type) {
                GameZkListActivity.toActivity(context)
            } else {
                GameFlListActivity.toActivity(context)
            }
        }
    }
}
