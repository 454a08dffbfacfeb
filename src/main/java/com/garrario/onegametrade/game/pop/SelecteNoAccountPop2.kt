/*
 * Shows a centered popup whose close icon dismisses it and whose second button dismisses it, then
 * starts a UserInfoUtil login and calls toOnLineKeFu from the login callback.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import com.garrario.onegametrade.R
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.lxj.xpopup.core.CenterPopupView

class SelecteNoAccountPop2(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_selecte_no_account2
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener {
            toggle()
        }
        findViewById<View>(R.id.tv_kefu).setOnClickListener {
            toggle()
            // toOnLineKeFu runs only when UserInfoUtil invokes onCallBack, so it depends on that
            // login step.
            UserInfoUtil.login(object : UserInfoUtil.OnLoginCallBack {
                override fun onCallBack() {
                    UserInfoUtil.toOnLineKeFu(context)
                }
            })

        }
    }
}
