/*
 * Binds each genre to a grid cell, showing its name and marking it as selected or not from its isS
 * flag.
 */
package com.garrario.onegametrade.main

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.view.round.RoundTextView

class SelecteGameTagAdapter(layoutResId: Int) :
    BaseQuickAdapter<GenerBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, game: GenerBean) {
        val tvTag = holder.getView<RoundTextView>(R.id.tv_tag)
        tvTag.text = game.genre_name
        // Selected cells show the check icon with a highlight border. Unselected cells hide the
        // icon with GONE, so it takes no space, and use the other border color.
        if (game.isS) {
            holder.getView<View>(R.id.iv_s_tag).visibility = View.VISIBLE
            tvTag.setBorderColor(Color.parseColor("#FF5C6A"))
        } else {
            holder.getView<View>(R.id.iv_s_tag).visibility = View.GONE
            tvTag.setBorderColor(Color.parseColor("#A9A8A9"))
        }
    }
}
