/*
 * Lists points-deduction options as plain text, without selection state or the isUse case,
 * formatting each from amount m and points i.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R

class UnSelecteIntegralAdapter(layoutId: Int) : BaseQuickAdapter<SelecteIntegralBean, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: SelecteIntegralBean) {
        holder.setText(R.id.tv_text, "抵扣" + item.m + "元，消耗" + item.i + "积分")
    }

}
