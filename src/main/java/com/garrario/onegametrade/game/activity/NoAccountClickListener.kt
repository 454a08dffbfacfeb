/*
 * Receives the two actions of the no-account popup and starts the matching screen, always taking
 * the context from the activity held by the parent IndexMoreObserver, so it lives as long as that
 * observer.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.onegametrade.task.pop.SelecteNoAccountPop

internal class NoAccountClickListener(private val parent: IndexMoreObserver) :
    SelecteNoAccountPop.OnClickListener {
    /**
     * Opens the list of more zones from the popup's context.
     */
    override fun onMoreAccount() {
       //跳转更多区
       GameFlListActivity.toActivity(parent.activity.mContext)
    }

    /**
     * The cid comes from the popup, so a different game's details page can be opened.
     */
    override fun onToGameDetails(cid: String) {
        //跳转游戏详情页
        GameDetailsActivity2.toActivityForCid(parent.activity.mContext,cid)
    }
}
