/*
 * Renders promotion rows whose look depends on the item's kind: c_type "3", c_type "5" and u_type
 * "3" each choose the name field, the icon source and the price/label pair. The price pair starts
 * out as free/claim, so an item that matches no branch shows that default.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.GameGoodsBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

/***
 *   * ────────────────────────────────────────────────────────────────────
 *   *    @description：优惠专区的 Adapter
 *   * ────────────────────────────────────────────────────────────────────
 */
class GameAccountListAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameGoodsBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GameGoodsBean) {

        // Resetting on every bind keeps a recycled row from holding on to a discount or points
        // label from an earlier item.
        holder.setText(R.id.tv_price, "免费")
        holder.setText(R.id.tv_price_type, "领取")

        // c_type is checked before u_type, so an item with c_type "3" or "5" takes those branches
        // even when its u_type is "3".
        if ("3" == item?.c_type) {
            holder.setText(R.id.tv_gamename, item.title)
            GlideUtils.loadCirleImg(
                item.gameicon,
                holder.getView<ImageView>(R.id.iv_gameicon),
                R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10f)
            )

            holder.setText(R.id.tv_price, "免费")
            holder.setText(R.id.tv_price_type, "领取")


        } else if ("5" == item.c_type) {
            holder.setText(R.id.tv_gamename, item.gamename)
            GlideUtils.loadCirleImg(
                item.gameicon,
                holder.getView<ImageView>(R.id.iv_gameicon),
                R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10f)
            )
            // Only the exact string "10.0" gets the featured/recommended label; "10" does not
            // match. Otherwise "8.5" shows "8.5折" under the direct top-up discount label.
            if ("10.0" == item.discount) {
                holder.setText(R.id.tv_price, "精品")
                holder.setText(R.id.tv_price_type, "推荐")
            } else {
                holder.setText(R.id.tv_price, item.discount + "折")
                holder.setText(R.id.tv_price_type, "直充折扣")
            }
        } else if ("3" == item.u_type) {
            // Points items use account_icon rather than gameicon.
            GlideUtils.loadCirleImg(
                item.account_icon,
                holder.getView<ImageView>(R.id.iv_gameicon),
                R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10f)
            )
            holder.setText(R.id.tv_gamename, item.title)

            // A missing or non-numeric need_integral counts as 0. Zero or a negative amount falls
            // back to free.
            if ((item.need_integral?.toDoubleOrNull() ?: 0.0) > 0) {
                // Shows the raw string, so "150" displays as 150 积分. The ?: "0" fallback cannot
                // fire here, because a null value already fails the check above.
                holder.setText(R.id.tv_price, item.need_integral ?: "0")
                holder.setText(R.id.tv_price_type, "积分")
            } else {
                holder.setText(R.id.tv_price, "免费")
                holder.setText(R.id.tv_price_type, "领取")
            }

        }


    }
}
