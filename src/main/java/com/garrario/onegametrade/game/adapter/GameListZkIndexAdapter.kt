/*
 * Binds each ZkIndexBean.GameBean to a compact row: the icon via GlideUtils with the game
 * placeholder, the game name, and the discount text.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.ZkIndexBean
import com.garrario.onegametrade.utils.GlideUtils

class GameListZkIndexAdapter(layoutResId: Int) :
    BaseQuickAdapter<ZkIndexBean.GameBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ZkIndexBean.GameBean) {
        val img: ImageView = holder.getView(R.id.iv_gameicon)
        GlideUtils.loadImg(item.gameicon, img, R.drawable.yhjy_ic_place_holder_game)
        holder.setText(R.id.tv_game_name, item.gamename)
        // The suffix is appended to the raw discount string, so a discount of "3.5" shows as
        // "3.5折".
        holder.setText(R.id.tv_discount, item.discount + "折")
    }
}
