/*
 * Shows points-deduction options with a single-choice marker. The row whose layout position equals
 * selectedPosition gets the selected icon.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R

class SelecteIntegralAdapter(layoutId: Int) : BaseQuickAdapter<SelecteIntegralBean, BaseViewHolder>(layoutId) {
    /**
     * Starts at -1, so no row is selected. The setter rebinds every row so the old and new
     * selections both redraw.
     */
    var selectedPosition = -1
        set(po) {
            field = po
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: SelecteIntegralBean) {
        val select = holder.getView<ImageView>(R.id.iv_selecte)
        if (item.isUse) {
            holder.setText(R.id.tv_text, "不适用积分")
        } else {
            // For example, m 1.5 and i 150 renders as "抵扣1.5元，消耗150积分".
            holder.setText(R.id.tv_text, "抵扣" + item.m + "元，消耗" + item.i + "积分")
        }
        if (selectedPosition == holder.layoutPosition) {
            select.setImageResource(R.mipmap.icon_pay_selected)
        } else {
            select.setImageResource(R.mipmap.icon_pay_unselected)
        }
    }
}
