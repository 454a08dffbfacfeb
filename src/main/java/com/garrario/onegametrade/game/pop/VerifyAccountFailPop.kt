/*
 * Shows a centered failure popup with a close button and a customer-service button. The
 * customer-service button goes through UserInfoUtil.login and opens online support only from the
 * login callback.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import com.garrario.onegametrade.R
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.lxj.xpopup.core.CenterPopupView

class VerifyAccountFailPop(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.yhjy_pop_verify_account_fail

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_close)!!.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_kefu)!!.setOnClickListener {
            // Support opens only once the login callback fires.
            UserInfoUtil.login(
                object : UserInfoUtil.OnLoginCallBack {
                    override fun onCallBack() {
                        UserInfoUtil.toOnLineKeFu(context)
                    }
                }
            )
        }
    }

}
