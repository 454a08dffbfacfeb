/*
 * Renders game cards from the coupon hall, each showing the game name and a rounded game icon, and
 * registers the tv_next view for child clicks so a child-click listener on the adapter receives
 * taps on it.
 */
package com.garrario.onegametrade.coupon.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.coupon.bean.CouponHallBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class CouponPropsAdapter : BaseQuickAdapter<CouponHallBean.CardInfo, BaseViewHolder> {
    constructor(@LayoutRes layoutResId: Int) : super(layoutResId) {
        addChildClickViewIds(R.id.tv_next)
    }

    override fun convert(holder: BaseViewHolder, item: CouponHallBean.CardInfo) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        // A null game name is shown as empty text.
        tvTitle.text = item.gamename ?: ""
        // The corner value is derived from 15f by DpUtils.dip2px with the application instance as
        // context.
        GlideUtils.loadCirleImg(
            item.gameicon,
            holder.getView<ImageView>(R.id.iv_img),
            R.drawable.yhjy_ic_place_holder_game,
            DpUtils.dip2px(BaseApplication.instance, 15f)
        )
    }
}
