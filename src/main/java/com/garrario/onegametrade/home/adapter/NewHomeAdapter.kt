/*
 * Binds each game in a home list to a row showing its name and its icon. The icon is loaded
 * through GlideUtils with a game placeholder drawable. Implementing LoadMoreModule turns on
 * BaseQuickAdapter's load-more support for this list.
 */
package com.garrario.onegametrade.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.home.bean.GameListBean
import com.garrario.onegametrade.utils.GlideUtils

/**
 * 首页游戏适配器
 **/
class NewHomeAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameListBean.GameBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GameListBean.GameBean) {
        GlideUtils.loadImg(
            item.gameicon,
            holder.getView<ImageView>(R.id.iv_gameicon),
            R.drawable.yhjy_ic_place_holder_game
        )
        holder.setText(R.id.tv_gamename, item.gamename)
    }
}
