/*
 * Binds a list of image URL strings, loading each into the row's image view through GlideUtils
 * with a vertical placeholder drawable.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.utils.GlideUtils

/***
 *   * ────────────────────────────────────────────────────────────────────
 *   *    @description：Banner Adapter
 *   * ────────────────────────────────────────────────────────────────────
 */
class BannerAdapter(layoutResId: Int):BaseQuickAdapter<String?,BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: String?) {
        // The item is nullable and goes to GlideUtils with no check of its own.
        GlideUtils.loadImg(item,holder.getView(R.id.image),R.drawable.yhjy_ic_placeholder_vertical)
    }

}
