/*
 * Shows genre names as text chips and highlights only the row whose layout position equals
 * selectePosition, while every other row gets the plain grey shape. Position 0 starts selected.
 * Each assignment to selectePosition redraws all rows so that both the old and the new selection
 * update.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R

class GameGenreAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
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
            tvName.setBackgroundResource(R.mipmap.ic_game_genre_selected)
        }else
            tvName.setBackgroundResource(R.drawable.ts_shape_f5f5f5_2_radius)

    }
}
