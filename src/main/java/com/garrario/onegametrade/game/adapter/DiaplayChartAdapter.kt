/*
 * Binds a list of image URL strings for the display area, loading each into iv_img through
 * GlideUtils with a generic placeholder drawable.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.utils.GlideUtils

/***
 *   * ────────────────────────────────────────────────────────────────────
 *   *    @description：展示区 Adapter
 *   * ────────────────────────────────────────────────────────────────────
 */
class DiaplayChartAdapter(layoutResId: Int):BaseQuickAdapter<String?,BaseViewHolder>(layoutResId){

    override fun convert(holder: BaseViewHolder, item: String?) {
        // Nullable items are handed straight to GlideUtils.
        GlideUtils.loadImg(item,holder.getView(R.id.iv_img), R.drawable.yhjy_ic_place_holder)
    }

}
