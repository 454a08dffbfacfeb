/*
 * Shows the games found by a coupon search as list rows, one game name per row.
 */
package com.garrario.onegametrade.coupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameListForGenerBean

/**
 * Game names found by the coupon search; the host filters the coupons by the tapped game.
 */
class SearchGameAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameListForGenerBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: GameListForGenerBean) {
        // The layout passed to the constructor must contain a view with id tv_game_name, since
        // every row writes the name there.
        holder.setText(R.id.tv_game_name, item.gamename)
    }
}
