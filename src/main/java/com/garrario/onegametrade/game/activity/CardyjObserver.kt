/*
 * Reports the result of a claim request tagged num 9 as a toast.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver

class CardyjObserver:LiveObserver<Any>(){
    /**
     * Handles only num 9; a failure shows the server msg, success a fixed toast.
     */
    override fun onSuccess(data: BaseResult<Any>?) {
        if (data?.num==9)
        {
            if ( data.isOk) { ToastUtils.show("领取成功");return }
            // Reached only for a failed num 9 result, because the success branch returns first.
            ToastUtils.show(data.msg)

        }
    }
}
