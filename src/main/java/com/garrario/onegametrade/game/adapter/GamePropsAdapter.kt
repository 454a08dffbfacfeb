/*
 * Lists the prop cards of GameDetailsBean, showing each card's name and content.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameDetailsBean

class GamePropsAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameDetailsBean.Card, BaseViewHolder>(layoutResId) {
    init {
        // Registers the confirm button, so its clicks go to the adapter's child-click listener
        // along with the row position.
        addChildClickViewIds(R.id.tv_confirm)
    }

    override fun convert(holder: BaseViewHolder, item: GameDetailsBean.Card) {
        holder.setText(R.id.tv_title, item.cardname)
        holder.setText(R.id.tv_content, item.cardcontent)
    }
}
