/*
 * Tab strip adapter that highlights only the row whose layout position equals the stored
 * selection. Callers move the highlight by assigning selectedPosition, which rebinds every row.
 */
package com.garrario.onegametrade.coupon

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.coupon.bean.CustomTabBean
import com.garrario.onegametrade.view.round.RoundTextView

class CouponCenterTabAdapter(layoutResId: Int) :
    BaseQuickAdapter<CustomTabBean, BaseViewHolder>(layoutResId) {

    /**
     * Selected layout position; -1 matches no row, so no tab is highlighted until one is assigned.
     */
    private var sp = -1

    override fun convert(helper: BaseViewHolder, item: CustomTabBean) {
        val tv_title = helper.getView<RoundTextView>(R.id.tv_title)
        helper.setText(R.id.tv_title, item.title)

        // The selected row gets a pink background and white text; every other row is reset to
        // grey, which matters because holders are recycled.
        if (sp == helper.layoutPosition) {
            tv_title.setBackgroungColor(ResCompat.getColor(R.color.cFF5C6A))
            tv_title.setTextColor(ResCompat.getColor(R.color.white))
        } else {
            tv_title.setBackgroungColor(ResCompat.getColor(R.color.c_F5F5F7))
            tv_title.setTextColor(ResCompat.getColor(R.color.c_80838C))
        }
    }

    var selectedPosition: Int
        get() = sp
        set(po) {
            sp = po
            // A full refresh is used because both the previously selected row and the new one must
            // be rebound to swap colors.
            notifyDataSetChanged()
        }
}
