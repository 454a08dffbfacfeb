/*
 * Binds FlIndexBean.CustomGenreBean entries with the same parity-based margins as the welfare
 * adapter, then loads pic into a rounded image and shows name as the title.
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

class GameListFlSearchAdapter(layoutResId: Int) :
    BaseQuickAdapter<FlIndexBean.CustomGenreBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: FlIndexBean.CustomGenreBean) {
        val ll = holder.getView<LinearLayout>(R.id.ll_root)
        val mar = DpUtils.dip2px(BaseApplication.getInstance(), 11f)
        // Position 0 gets an 11dp right and bottom margin, position 1 only the bottom one; setting
        // every margin in both branches stops a reused holder keeping the other branch's right
        // margin.
        if (holder.layoutPosition % 2 == 0) {
            val layoutParams =
                ll.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, mar, mar)
            ll.layoutParams = layoutParams
        } else {
            val layoutParams =
                ll.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, mar)
            ll.layoutParams = layoutParams
        }
        // The fourth argument is 8dp converted to pixels.
        GlideUtils.loadCirleImg(item.pic,
            holder.getView<ImageView>(R.id.iv_icon),
            R.drawable.yhjy_ic_place_holder_game,
            DpUtils.dip2px(BaseApplication.getInstance(), 8f))

        holder.setText(R.id.tv_title, item.name)

    }
}
