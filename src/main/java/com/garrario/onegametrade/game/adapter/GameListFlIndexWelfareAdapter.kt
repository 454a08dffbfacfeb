/*
 * Binds FlIndexBean nav entries: each holder first gets margins chosen by whether its position is
 * even or odd, then pic is loaded into a rounded image with the game placeholder.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.FlIndexBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class GameListFlIndexWelfareAdapter(layoutResId: Int) :
    BaseQuickAdapter<FlIndexBean.NavBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: FlIndexBean.NavBean) {
        val mRoot = holder.getView<LinearLayout>(R.id.ll_root)
        // 11dp in pixels for the current density, used for both the side gap and the bottom gap.
        val mar = DpUtils.dip2px(BaseApplication.getInstance(), 11f)
        // Even positions get right and bottom margins, odd ones only bottom, so items 0 and 1 are
        // split by one 11dp gap with none after item 1. Both branches set all four margins because
        // a holder can be reused at a position of the other parity.
        if (holder.layoutPosition % 2 == 0) {
            val layoutParams =
                mRoot.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, mar, mar)
            mRoot.layoutParams = layoutParams
        } else {
            val layoutParams =
                mRoot.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, mar)
            mRoot.layoutParams = layoutParams

        }

        val pic = item.pic
        val mIvIcon = holder.getView<ImageView>(R.id.iv_icon)
        GlideUtils.loadCirleImg(
            pic,
            mIvIcon,
            R.drawable.yhjy_ic_place_holder_game,
            DpUtils.dip2px(BaseApplication.getInstance().applicationContext,8f)
        )
    }
}
