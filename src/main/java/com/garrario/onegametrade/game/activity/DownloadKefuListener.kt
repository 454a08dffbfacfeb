/*
 * When the download tip popup's Kefu action fires, this calls UserInfoUtil.login with a
 * KefuLoginCallBack that holds this listener.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.onegametrade.game.pop.DownloadGameTipPop
import com.garrario.onegametrade.me.bean.UserInfoUtil

class DownloadKefuListener(val activity: GameDetailsActivity2):DownloadGameTipPop.OnToKefuListener {
    override fun onKefu() {
        UserInfoUtil.login(KefuLoginCallBack(this))
    }
}
