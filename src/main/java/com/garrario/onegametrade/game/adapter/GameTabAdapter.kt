/*
 * Shows genre tabs and highlights one of them. The selected index lives in seltPo, and convert
 * compares it to each holder's position to pick the indicator, text color and background.
 */
package com.garrario.onegametrade.game.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GenerBean

class GameTabAdapter(layoutResId: Int) :
    BaseQuickAdapter<GenerBean, BaseViewHolder>(layoutResId) {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private var seltPo: Int = 0
    public fun setSelectePosition(po: Int) {
        seltPo = po
        // Rebinds every row, so the old tab loses its highlight and the new one gains it.
        notifyDataSetChanged()
    }

    public fun getSelectePosition(): Int {
        return seltPo
    }

    override fun convert(holder: BaseViewHolder, item: GenerBean) {
        holder.setText(R.id.tv_name, item.genre_name)
        val leftview: View = holder.getView(R.id.leftview)
        val tv_title: TextView = holder.getView(R.id.tv_name)
        if (seltPo == holder.layoutPosition) {
            leftview.visibility = View.VISIBLE
            tv_title.setTextColor(ResCompat.getColor(R.color.teal_200));
            holder.getView<View>(R.id.lin_content)
                .setBackgroundColor(ResCompat.getColor(R.color.white))
        } else {
            // INVISIBLE keeps the indicator's space in the layout.
            leftview.visibility = View.INVISIBLE
            tv_title.setTextColor(ResCompat.getColor(R.color.c80));
            holder.getView<View>(R.id.lin_content).setBackgroundColor(0)
        }
    }
}
