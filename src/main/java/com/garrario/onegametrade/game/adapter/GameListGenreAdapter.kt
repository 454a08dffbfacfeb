/*
 * Binds each genre to a cell built from the layout id given by the host, filling tv_title with the
 * genre name, so that layout must contain a tv_title view.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameGenreBean

/**
 * Genre grid cell: the genre name only; the host opens the genre's list on tap.
 */
class GameListGenreAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameGenreBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: GameGenreBean) {
        holder.setText(R.id.tv_title, item.genre_name)
    }
}
