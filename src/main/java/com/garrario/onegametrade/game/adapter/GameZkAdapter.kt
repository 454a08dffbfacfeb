/*
 * Binds discount list entries from GameZkListBean: the icon, a name that includes the title when
 * one is present, and a price label chosen from the discount value.
 */
package com.garrario.onegametrade.game.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameZkListBean
import com.garrario.onegametrade.utils.GlideUtils

class GameZkAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameZkListBean.ZkListBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GameZkListBean.ZkListBean) {
        val img: ImageView = holder.getView(R.id.iv_gameicon)
        GlideUtils.loadImg(item.gameicon, img, R.drawable.yhjy_ic_place_holder_game)
        // A title of "S1" on game "Foo" shows "Foo(S1)". An empty or null title shows just "Foo".
        if (TextUtils.isEmpty(item.title)) {
            holder.setText(R.id.tv_gamename, item.gamename.toString())
        } else {
            holder.setText(R.id.tv_gamename, item.gamename.toString() + "(" + item.title + ")")
        }
        // Only the exact string "10.0" takes the recommendation labels. "10" or any other value
        // goes to the discount branch.
        if (item.discount.equals("10.0")) {
            holder.setText(R.id.tv_price, "精品")
            holder.setText(R.id.tv_price_type, "推荐")
        } else {
            holder.setText(R.id.tv_price, item.discount + "折")
            holder.setText(R.id.tv_price_type, "直充折扣")
        }
    }
}
