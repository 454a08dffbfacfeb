/*
 * On a successful num 5 reply, shows the platform coupons in GameDetailsCouponListPop. Picking a
 * coupon there runs CouponSelectListener, which stores the coupon id and then requests the user's
 * accounts.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.onegametrade.game.bean.PlatCouponBean
import com.garrario.onegametrade.game.pop.GameDetailsCouponListPop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.lxj.xpopup.XPopup

class CouponPopObserver(val activity: GameDetailsActivity2): LiveObserver<List<PlatCouponBean>>() {
    override fun onSuccess(data: BaseResult<List<PlatCouponBean>>?) {
        if (data != null) {
            if (data.num == 5 && data.isOk) {
                // A failed reply or another num shows nothing. When isOk holds, data.data must be
                // non-null, because it is passed with !!.
                XPopup.Builder(activity.mContext)
                    .asCustom(
                        GameDetailsCouponListPop(
                            activity.mContext, data.data!!, CouponSelectListener(this)
                        )
                    ).show()
            }
        }
    }
}
