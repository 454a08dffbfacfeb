/*
 * Binds genre menu entries from ZkIndexBean.CustomGenreBean, each showing a picture and a name,
 * and sets each item's margins from whether its position is even or odd.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.ZkIndexBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class GameListZkMenuAdapter(layoutResId: Int) :
    BaseQuickAdapter<ZkIndexBean.CustomGenreBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ZkIndexBean.CustomGenreBean) {
        val ll_root: LinearLayout = holder.getView(R.id.ll_root)
        // 11dp is converted to pixels with the application context and used for both gaps.
        val margin: Int = DpUtils.dip2px(BaseApplication.getInstance(), 11.0f)
        // Even positions get a right and a bottom gap, while odd ones get only a bottom gap.
        // Position 0 gets right 11dp and bottom 11dp, and position 1 gets bottom 11dp only. Both
        // branches rewrite all four margins, so a recycled view never keeps the other case's right
        // gap.
        if (holder.layoutPosition % 2 == 0) {
            var layoutParams: LinearLayout.LayoutParams =
                ll_root.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, margin, margin)
            ll_root.layoutParams = layoutParams
        } else {
            var layoutParams: LinearLayout.LayoutParams =
                ll_root.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, margin)
            ll_root.layoutParams = layoutParams
        }

        val iv_icon: ImageView = holder.getView(R.id.iv_icon)
        GlideUtils.loadImg(item.pic, iv_icon, R.drawable.yhjy_ic_place_holder_game)
        holder.setText(R.id.tv_title, item.name)
    }
}
