/*
 * Once login calls back, this calls UserInfoUtil.toOnLineKeFu with the activity's context.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.onegametrade.me.bean.UserInfoUtil

class KefuLoginCallBack(private val listener: DownloadKefuListener): UserInfoUtil.OnLoginCallBack{
    override fun onCallBack() {
        UserInfoUtil.toOnLineKeFu(listener.activity.mContext)
    }
}
