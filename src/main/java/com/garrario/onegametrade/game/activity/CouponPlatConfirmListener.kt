/*
 * Sends the account chosen in CouponSelecteAccount2Pop to getPlatCoupon, together with the coupon
 * id that CouponSelectListener stored on the activity.
 */
package com.garrario.onegametrade.game.activity

import android.text.TextUtils
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.me.bean.MyUsernumBean

class CouponPlatConfirmListener(private val observer: CouponPlatObserver): CouponSelecteAccount2Pop.OnConfirmListener {
    override fun onConfirm(bean: MyUsernumBean) {
        // An empty or null stored id skips the request, so confirming an account before a coupon
        // is picked does nothing.
        if (!TextUtils.isEmpty(observer.activity.getSelecteCouponId())) {
            (observer.activity.mPersenter as GameDetailsPresenter).getPlatCoupon(
                observer.activity.getSelecteCouponId(),
                bean.unid
            )
        }
    }
}
