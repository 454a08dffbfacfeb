/*
 * Binds platform game coupon rows, each with a rounded game icon, the game name, its genre and the
 * total shown in the price view. Implementing LoadMoreModule turns on the base adapter's load-more
 * support for paged lists.
 */
package com.garrario.onegametrade.coupon.adapter

import android.widget.ImageView
import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.coupon.bean.CouponPlatBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class NewCouponCenterGameCouponAdapter : BaseQuickAdapter<CouponPlatBean, BaseViewHolder>,
    LoadMoreModule {
    constructor(@LayoutRes layoutResId: Int) : super(layoutResId)

    override fun convert(holder: BaseViewHolder, item: CouponPlatBean) {
        // Icon corners use 10f converted by DpUtils.dip2px, smaller than the 15f used for coupon
        // hall cards.
        GlideUtils.loadCirleImg(
            item.gameicon,
            holder.getView<ImageView>(R.id.iv_gameicon),
            R.drawable.yhjy_ic_place_holder_game,
            DpUtils.dip2px(BaseApplication.instance, 10f)
        )
        holder.setText(R.id.tv_gamename, item.gamename)
        holder.setText(R.id.tv_genre, item.genre)
        // The price view displays the total field as it arrives, with no formatting applied here.
        holder.setText(R.id.tv_price, item.total)
    }

}
