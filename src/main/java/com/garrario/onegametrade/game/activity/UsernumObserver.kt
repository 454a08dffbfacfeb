/*
 * Handles two replies on the game details page: num 6, an account list for claiming a coupon, and
 * num 7, the result of a claim. On num 6 with msg "ok" the user picks an account in a popup, and
 * confirming calls getcardyj with that account's unid and the game's cid; "ok1" leads to the
 * add-zone popup or indexMore2.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.pop.SelecteNoAccountPop2
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.lxj.xpopup.XPopup

//领取优惠券
class UsernumObserver(val activity:GameDetailsActivity2):LiveObserver<Any>()
{
    /**
     * Results from several requests share this observer, so the num tag decides which branch
     * handles a result; num 6 and 7 are handled here and anything else is ignored.
     */
    override fun onSuccess(data: BaseResult<Any>?) {
        // data?.num is null for a null result, so a null data skips both blocks.
        if (data?.num==6)
        {
            if ( data.isOk) {
                if ("ok"==data.msg)
                {
                    // The list is cast unchecked to MutableList<MyUsernumBean>; nothing here
                    // checks its element type.
                    XPopup.Builder(activity.mContext)
                        .asCustom(CouponSelecteAccount2Pop(activity.mContext, data.data as MutableList<MyUsernumBean>?,
                            object : CouponSelecteAccount2Pop.OnConfirmListener
                            {
                                // All values are read when the user confirms, not when the popup
                                // opens; if mPersenter is null by then, the request is silently
                                // skipped.
                                override fun onConfirm(bean: MyUsernumBean) {
                                    // A missing unid or cid is sent as an empty string rather than
                                    // skipping the request.
                                    activity.mPersenter?.getcardyj(bean.unid?:"",activity.help?.data?.gameinfo?.cid?:"")
                                }
                            }))
                        .show()
                    return
                }else if ("ok1"==data.msg)
                {
                    //显示去加区的弹窗
                    if (activity.help!=null)
                    {
                        // With help null or type not 3, flow falls through to indexMore2 instead
                        // of the add-zone popup.
                        if (activity.help!!.data?.type==3)
                        {
                            XPopup.Builder(activity.mContext)
                                .asCustom(SelecteNoAccountPop2(activity.mContext ))
                                .show()
                            return
                        }
                    }
                    // mPersenter must be non-null here or the !! throws.
                    activity.mPersenter!!.indexMore2()
                    return
                }
                // Reached only when isOk holds but msg is neither "ok" nor "ok1"; a failed num 6
                // shows nothing.
                ToastUtils.show("数据错误")
            }
        }
        // Checked on its own rather than with else; a result has one num, so it never enters both
        // blocks.
        if (data?.num==7)
        {
            // The early return keeps the success toast from being followed by the msg toast.
            if ( data.isOk) { ToastUtils.show("领取成功");return }
            // A failed claim shows the server's msg; a null msg is passed to ToastUtils as is.
            ToastUtils.show(data.msg)
        }
    }

}
