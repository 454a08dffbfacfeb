/*
 * Binds the hot-game entries of FlIndexBean: GlideUtils loads gameicon with the game placeholder,
 * the name goes into tv_game_name, and tv_discount gets a label that does not depend on the item.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.FlIndexBean
import com.garrario.onegametrade.utils.GlideUtils

class GameListFlIndexAdapter(layoutResId: Int) :
    BaseQuickAdapter<FlIndexBean.HotBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: FlIndexBean.HotBean) {
        val ivDislike = holder.getView<ImageView>(R.id.iv_gameicon)
        GlideUtils.loadImg(item.gameicon, ivDislike, R.drawable.yhjy_ic_place_holder_game)
        holder.setText(R.id.tv_game_name, item.gamename)
        // The label is a constant, so nothing in HotBean changes this text.
        holder.setText(R.id.tv_discount, "领取")
    }
}
