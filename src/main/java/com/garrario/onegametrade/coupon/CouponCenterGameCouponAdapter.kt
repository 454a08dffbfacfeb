/*
 * Binds each CouponPlatBean to one game coupon row, showing the icon through GlideUtils with a
 * game placeholder, then name, genre, total, count and title. It implements LoadMoreModule so the
 * library's paging footer can be attached to this list.
 */
package com.garrario.onegametrade.coupon

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.coupon.bean.CouponPlatBean
import com.garrario.onegametrade.utils.GlideUtils

class CouponCenterGameCouponAdapter(layoutResId: Int) :
    BaseQuickAdapter<CouponPlatBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    /**
     * Registering tv_lq sends taps on that view to the adapter's child-click listener instead of
     * the row click.
     */
    init {
        addChildClickViewIds(R.id.tv_lq)
    }

    override fun convert(helper: BaseViewHolder, item: CouponPlatBean) {

        val iv_gameicon = helper.getView<ImageView>(R.id.iv_gameicon)
        GlideUtils.loadImg(item.gameicon, iv_gameicon, R.drawable.yhjy_ic_place_holder_game)
        helper.setText(R.id.tv_gamename, item.gamename)
            .setText(R.id.tv_genre, item.genre)
            .setText(R.id.tv_total, item.total)
            .setText(R.id.tv_num, "共" + item.num + "张")

        // The !! throws if title is null; each literal plus sign becomes two spaces, so "A+B"
        // shows as "A  B".
        helper.setText(R.id.title, item.title!!.replace(Regex("\\+"),"  "))
    }


}
