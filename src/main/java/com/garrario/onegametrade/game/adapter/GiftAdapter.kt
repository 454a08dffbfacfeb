/*
 * Lists gift cards from GameDetailsBean, showing each card's name and content.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameDetailsBean

class GiftAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameDetailsBean.Card, BaseViewHolder>(layoutResId) {
    init {
        // Both the claim button and the info view report clicks through the child-click listener,
        // which must tell them apart by view id.
        addChildClickViewIds(R.id.tv_lq,R.id.info)
    }

    override fun convert(holder: BaseViewHolder, item: GameDetailsBean.Card) {
        holder.setText(R.id.tv_cardname, item.cardname)
            .setText(R.id.tv_cardcontent, item.cardcontent)
    }
}
