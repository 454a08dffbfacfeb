/*
 * Opens the account-choice popup when an account list for a platform coupon arrives, wiring its
 * confirm button to CouponPlatConfirmListener with this observer as parent.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.lxj.xpopup.XPopup

/**
 * Account-list reply (num 6) that follows the choice of a platform coupon in CouponSelectListener;
 * with msg "ok" the user picks the account that gets the coupon.
 */
class CouponPlatObserver(val activity: GameDetailsActivity2) : LiveObserver<List<MyUsernumBean>>() {
    override fun onSuccess(data: BaseResult<List<MyUsernumBean>>?) {
        // All four checks must pass; a null result, another tag, a failure or any other msg leaves
        // the screen unchanged.
        if (data != null && data.num == 6 && data.isOk && "ok" == data.msg) {
            XPopup.Builder(activity.mContext).asCustom(
                CouponSelecteAccount2Pop(activity.mContext, data.data, CouponPlatConfirmListener(this))
            ).show()
        }
    }
}
