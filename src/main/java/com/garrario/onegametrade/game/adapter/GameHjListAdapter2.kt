/*
 * Does the same row binding as GameHjListAdapter, but for GameFlListBean items: a 10dp rounded
 * icon, the title and a constant free label pair. The adapter supports load-more paging, and no
 * field of the item affects the price labels.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.GameFlListBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class GameHjListAdapter2(layoutResId: Int) : BaseQuickAdapter<GameFlListBean, BaseViewHolder>(layoutResId),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GameFlListBean) {
        GlideUtils.loadCirleImg(
            item!!.gameicon, holder.getView<ImageView>(R.id.iv_gameicon),
            R.drawable.yhjy_ic_place_holder_game,
            DpUtils.dip2px(BaseApplication.getInstance(), 10f)
        )
        holder.setText(R.id.tv_gamename, item.title)

        holder.setText(R.id.tv_price, "免费")
            .setText(R.id.tv_price_type, "领取")

    }
}
