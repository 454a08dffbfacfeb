/*
 * When the user confirms an account in the account popup, requests getcardyj with that account's
 * unid and the cid of the game shown by the parent observer's activity.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.me.bean.MyUsernumBean

internal class CardyjConfirmListener(private val parent: Usernum2Observer) :
    CouponSelecteAccount2Pop.OnConfirmListener {
    override fun onConfirm(bean: MyUsernumBean) {
        // The !! on mPersenter, help and gameinfo throws if any of them is null when the user
        // confirms.
        parent.activity.mPersenter!!.getcardyj(bean.unid,parent.activity.help!!.data?.gameinfo!!.cid)
    }
}
