/*
 * Binds goods rows with an icon, a name and a two-part price label chosen from the item's type
 * codes, and supports load-more paging. The price views start at the fixed free label pair. c_type
 * then decides the game-based content, and u_type is checked afterwards, so a matching u_type
 * overwrites the same views with account-based values.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.GoodsListBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class GameGenreListAdapter(layoutResId: Int) : BaseQuickAdapter<GoodsListBean, BaseViewHolder>(layoutResId),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GoodsListBean) {
        holder.setText(R.id.tv_price, "免费")
            .setText(R.id.tv_price_type, "领取")

        // For c_type "3", the row shows the game icon with the item title and keeps the free label
        // pair.
        if (item!!.c_type == "3") {
            GlideUtils.loadCirleImg(
                item!!.gameicon, holder.getView<ImageView>(R.id.iv_gameicon),
                R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10f)
            )
            holder.setText(R.id.tv_gamename, item.title)

            holder.setText(R.id.tv_price, "免费")
                .setText(R.id.tv_price_type, "领取")
        }else if (item!!.c_type == "5") {
            GlideUtils.loadCirleImg(
                item.gameicon, holder.getView<ImageView>(R.id.iv_gameicon),
                R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10f)
            )
            holder.setText(R.id.tv_gamename, item.gamename)
            // Only the exact string "10.0" takes the featured label pair. Any other value, such as
            // "8.5", is shown as "8.5" with the discount suffix and its own type label.
            if (item.discount == "10.0"){
                holder.setText(R.id.tv_price, "精品")
                    .setText(R.id.tv_price_type, "推荐")
            }else{
                holder.setText(R.id.tv_price, item.discount + "折")
                    .setText(R.id.tv_price_type, "直充折扣")
            }

        }

        // This check runs independently of the c_type branch. A u_type "3" item therefore replaces
        // any icon, name and price set above with the account icon and title.
        if (item!!.u_type == "3") {
            GlideUtils.loadCirleImg(
                item!!.account_icon, holder.getView<ImageView>(R.id.iv_gameicon),
                R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10f)
            )
            holder.setText(R.id.tv_gamename, item.title)
            // need_integral is parsed as a number, and null or unparsable text counts as 0. For
            // example, "20" shows 20 with the points label, while "0", "abc" or null fall back to
            // the free label pair.
            if ((item.need_integral?.toDoubleOrNull() ?: 0.0) > 0){
                holder.setText(R.id.tv_price, item!!.need_integral.toString())
                    .setText(R.id.tv_price_type, "积分")
            }else{
                holder.setText(R.id.tv_price, "免费")
                    .setText(R.id.tv_price_type, "领取")
            }

        }

    }
}
