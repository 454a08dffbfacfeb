/*
 * Stores the chosen coupon id on the activity, then asks the presenter for the user's accounts.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.onegametrade.game.pop.GameDetailsCouponListPop
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter

class CouponSelectListener(private val observer: CouponPopObserver):GameDetailsCouponListPop.OnSelecteAccountListener {
    override fun showSelecteAccount(couponId: String?) {
        // The id is set first so it is already stored when CouponPlatConfirmListener reads it on
        // account confirm.
        observer.activity.setSelecteCouponId(couponId)
        (observer.activity.mPersenter as GameDetailsPresenter).myUsernum()
    }
}
