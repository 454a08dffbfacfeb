/*
 * When the user confirms an account in CouponSelecteAccount2Pop, this asks GameDetailsPresenter to
 * claim the activity's selectedCardid for that account's unid and the game's cid.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.onegametrade.game.presenter.GameDetailsPresenter
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.me.bean.MyUsernumBean

class CouponConfirmListener(private val observer: CouponListObserver):CouponSelecteAccount2Pop.OnConfirmListener {
    override fun onConfirm(bean: MyUsernumBean) {
        (observer.activity.mPersenter as GameDetailsPresenter).getCard(observer.activity.selectedCardid,bean.unid,observer.activity.help!!.data?.gameinfo!!.cid)
    }
}
