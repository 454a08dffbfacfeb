/*
 * Fills one row per card entry with the game icon, game name and card count, in a list that can
 * page in more rows through LoadMoreModule.
 */
package com.garrario.onegametrade.game.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.CardListBean
import com.garrario.onegametrade.utils.GlideUtils

/***
 *   * ────────────────────────────────────────────────────────────────────
 *   *    @description：卡券列表的 Adapter
 *   * ────────────────────────────────────────────────────────────────────
 */
class CardCenterAdapter(layoutResId: Int):BaseQuickAdapter<CardListBean.CardInfoBean,BaseViewHolder>(layoutResId),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CardListBean.CardInfoBean) {

        GlideUtils.loadImg(item.gameicon,holder.getView(R.id.iv_gameicon))
        holder.setText(R.id.tv_gamename,item.gamename)
        // card_count goes to setText unchanged; if it were an Int, the BaseViewHolder overload
        // would treat it as a string resource id, not a number.
        holder.setText(R.id.tv_count,item.card_count)
        // The arrow is hidden in every row of this list, whatever the item holds.
        holder.getView<ImageView>(R.id.iv_arrow).visibility=View.GONE

    }

}
