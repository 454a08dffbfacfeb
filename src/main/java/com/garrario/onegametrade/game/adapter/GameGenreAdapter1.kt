/*
 * Works as the same single-selection chip list as GameGenreAdapter, but takes GenerBean items and
 * shows each genre_name. The row at selectePosition gets its own selected image and the others get
 * the grey shape. Position 0 is selected before anything is set, and every assignment rebinds all
 * rows through notifyDataSetChanged.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GenerBean

class GameGenreAdapter1(layoutResId: Int) : BaseQuickAdapter<GenerBean, BaseViewHolder>(layoutResId) {
    private var seltPo=0

    var selectePosition: Int get() {
        return seltPo
    }
    set(pos) {
        seltPo=pos
        notifyDataSetChanged()
    }
    override fun convert(holder: BaseViewHolder, item: GenerBean) {
        val tvName: TextView = holder.getView(R.id.tv_name)
        tvName.text=item.genre_name
        if (seltPo==holder.layoutPosition){
            tvName.setBackgroundResource(R.mipmap.ic_game_genre_selected1)
        }else
            tvName.setBackgroundResource(R.drawable.ts_shape_f5f5f5_2_radius)

    }
}
