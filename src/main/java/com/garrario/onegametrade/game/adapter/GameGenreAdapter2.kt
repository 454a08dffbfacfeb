/*
 * Shows plain genre strings as chips with a single highlighted row, the one whose layout position
 * matches selectePosition, which starts at 0. Setting the property redraws the whole list, and the
 * highlight uses this adapter's own selected image.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R

class GameGenreAdapter2(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    private var seltPo=0

    var selectePosition: Int get() {
        return seltPo
    }
    set(pos) {
        seltPo=pos
        notifyDataSetChanged()
    }
    override fun convert(holder: BaseViewHolder, item: String) {
        val tvName: TextView = holder.getView(R.id.tv_name)
        tvName.text=item
        if (seltPo==holder.layoutPosition){
            tvName.setBackgroundResource(R.mipmap.ic_game_genre_selected2)
        }else
            tvName.setBackgroundResource(R.drawable.ts_shape_f5f5f5_2_radius)

    }
}
