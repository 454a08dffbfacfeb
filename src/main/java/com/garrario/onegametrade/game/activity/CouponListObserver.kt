/*
 * Handles the account-list reply (num 11) for claiming a card. With msg "ok" it lists the returned
 * accounts in CouponSelecteAccount2Pop, and a confirm there reaches getCard through
 * CouponConfirmListener. With "ok1" it either shows SelecteNoAccountPop2 or calls the presenter's
 * indexMore2. Any other msg shows a fixed error toast.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.pop.SelecteNoAccountPop2
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.lxj.xpopup.XPopup

class CouponListObserver(val activity: GameDetailsActivity2): LiveObserver<List<MyUsernumBean>>() {
    override fun onSuccess(data: BaseResult<List<MyUsernumBean>>?) {
        if (data != null) {
            // Failed replies and other num values are ignored without any feedback.
            if (data.num == 11 && data.isOk) {
                if ("ok" == data.msg) {
                    // Let the user pick the account that receives the card
                    XPopup.Builder(activity.mContext).asCustom(
                        CouponSelecteAccount2Pop(
                            activity.mContext,
                            data.data,
                            CouponConfirmListener(this)
                        )
                    ).show()
                } else if ("ok1" == data.msg) {
                    // Only type 3 gets the no-account popup. A null help, null type or any other
                    // type falls through to indexMore2.
                    if (activity.help != null && activity.help!!.data?.type != null && activity.help!!.data?.type == 3) {
                        XPopup.Builder(activity.mContext).asCustom(SelecteNoAccountPop2(activity.mContext)).show()
                    } else {
                        (activity.mPersenter as GameDetailsPresenter).indexMore2()
                    }
                }else{
                    ToastUtils.show("数据错误")
                }
            }
        }
    }
}
