/*
 * Turns a list of games tagged num 8 into the no-account popup, whose clicks go to
 * NoAccountClickListener holding this observer for its activity.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.game.bean.GameFlBean
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop
import com.lxj.xpopup.XPopup

/**
 * Handles only results tagged num 8 and ignores all others.
 */
class IndexMoreObserver(val activity:GameDetailsActivity2):LiveObserver<Any>() {
    override fun onSuccess(data: BaseResult<Any>?) {
        if (data?.num==8)
        {
            // The popup only shows when the list is non-empty; a null or empty list, or a failed
            // result, shows nothing.
            if (data.isOk&&data.data!=null&& (data.data as List<Any>?)?.size!!>0) {
                // data.data is cast unchecked to a list of GameFlBean, so the reply must carry
                // that type; the cast does not check the elements.
                XPopup.Builder(activity.mContext)
                    .asCustom(SelecteNoAccountPop(activity.mContext, data.data as MutableList<GameFlBean>?,
                        NoAccountClickListener(this)))
                    .show()
            }
        }
    }
}
