/*
 * Shows genre tabs with one highlighted: selectedPosition holds that index, and convert picks text
 * and background colours by comparing it with each holder's layout position.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.view.round.RoundTextView

class GameListFlTabAdapter(layoutResId: Int) :
    BaseQuickAdapter<GenerBean, BaseViewHolder>(layoutResId) {
    /**
     * Starts at 0, so the first tab is highlighted before any selection.
     */
    var selectedPosition: Int = 0

    // 设置选中位置
    fun setSelectedPosition1(position: Int) {
        selectedPosition = position
        // Rebinding every tab clears the old highlight as well as drawing the new one; there is no
        // range check, so a position no tab has leaves every tab unselected.
        notifyDataSetChanged()
    }

    // 获取选中位置
    fun getSelectedPosition1(): Int {
        return selectedPosition
    }

    override fun convert(holder: BaseViewHolder, item: GenerBean) {

        holder.setText(R.id.tv_title, item.genre_name)
        val roundtv = holder.getView<RoundTextView>(R.id.tv_title)

        if (selectedPosition == holder.layoutPosition) {
            roundtv.setTextColor(ResCompat.getColor(R.color.white))
            roundtv.setBackgroungColor(ResCompat.getColor(R.color.cFF5C6A))
        } else {
            roundtv.setTextColor(ResCompat.getColor(R.color.c_80838C))
            roundtv.setBackgroungColor(ResCompat.getColor(R.color.c_F5F5F7))
        }
    }
}
