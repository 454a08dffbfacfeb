/*
 * Handles the account-list reply tagged num 10 on the game details page: msg "ok" opens the
 * account popup, whose confirm goes through CardyjConfirmListener to getcardyj, and msg "ok1"
 * either offers to add a zone or requests indexMore2.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.pop.SelecteNoAccountPop2
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.lxj.xpopup.XPopup

class Usernum2Observer(val activity:GameDetailsActivity2):LiveObserver<Any>()
{
    override fun onSuccess(data: BaseResult<Any>?) {
        // Same flow as the num 6 handler, but for results tagged num 10, with a named listener
        // class.
        if (data?.num==10)
        {
            if ( data.isOk) {
                if ("ok"==data.msg)
                {
                    // data.data is cast unchecked to a list of MyUsernumBean and handed to the
                    // popup as is, null included.
                    XPopup.Builder(activity.mContext)
                        .asCustom(CouponSelecteAccount2Pop(activity.mContext, data.data as MutableList<MyUsernumBean>?,
                            CardyjConfirmListener(this)))
                        .show()
                    // Each handled branch returns, so the error toast below only covers an
                    // unexpected msg.
                    return
                }else if ("ok1"==data.msg)
                {
                    //显示去加区的弹窗
                    if (activity.help!=null)
                    {
                        // Only type 3 shows the add-zone popup; otherwise indexMore2 is requested
                        // instead.
                        if (activity.help!!.data?.type==3)
                        {
                            XPopup.Builder(activity.mContext)
                                .asCustom(SelecteNoAccountPop2(activity.mContext ))
                                .show()
                            return
                        }
                    }
                    // mPersenter must be set by the time an ok1 reply arrives, because the !!
                    // throws otherwise.
                    activity.mPersenter!!.indexMore2()
                    return
                }
                // A successful result with an unexpected msg gets the error toast; a failed result
                // is silent.
                ToastUtils.show("数据错误")
            }

        }
    }

}
