/*
 * Binds each daily coupon time slot to a row showing the slot key as time text plus a state label.
 * One row is highlighted with a white background and red text, and the rest stay transparent with
 * grey text. Until setSelectePosition is called, the status-1 row is highlighted; after that, only
 * the row at the chosen layout position is. The label comes from comparing each row's layout
 * position with nowPosition, the position of the status-1 slot: that slot reads as in progress,
 * earlier rows as already started and later rows as upcoming.
 */
package com.garrario.onegametrade.coupon

import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean

class DayCouponTimeAdapter(
    @LayoutRes layoutResId: Int,
    private val onSateListener: OnSateListener
) :
    BaseQuickAdapter<CouponCenterTypeBean.DaycouponList, BaseViewHolder>(layoutResId) {
    //当前正在疯抢的时间段位置
    private var nowPosition = 4
    /**
     * -1 means no row has been chosen, so the highlight follows the status-1 slot instead.
     */
    private var selectePosition = -1

    /**
     * Takes a layout position, which counts header rows, and redraws every row so both the old and
     * the new highlight update.
     */
    fun setSelectePosition(selectePosition: Int) {
        this.selectePosition = selectePosition;
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CouponCenterTypeBean.DaycouponList) {
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val tv_state = holder.getView<TextView>(R.id.tv_state)
        holder.setText(R.id.tv_time, item.key)
        val lin_content = holder.getView<LinearLayout>(R.id.lin_content)
        if (selectePosition == -1) {
            if (item.status == 1) {
                lin_content.setBackgroundColor(ResCompat.getColor(R.color.white));
                tv_time.setTextColor(ResCompat.getColor(R.color.c_FF2E44))
                tv_state.setTextColor(ResCompat.getColor(R.color.c_FF2E44))
            } else {
                lin_content.setBackgroundColor(ResCompat.getColor(R.color.transparent));
                tv_time.setTextColor(ResCompat.getColor(R.color.c9))
                tv_state.setTextColor(ResCompat.getColor(R.color.c9))
            }
        } else if (selectePosition == holder.layoutPosition) {
            lin_content.setBackgroundColor(ResCompat.getColor(R.color.white));
            tv_time.setTextColor(ResCompat.getColor(R.color.c_FF2E44))
            tv_state.setTextColor(ResCompat.getColor(R.color.c_FF2E44))
        } else {
            lin_content.setBackgroundColor(ResCompat.getColor(R.color.transparent));
            tv_time.setTextColor(ResCompat.getColor(R.color.c9))
            tv_state.setTextColor(ResCompat.getColor(R.color.c9))
        }

        // nowPosition is taken from the position of the status-1 slot in the data, so every row
        // compares against it whatever order rows are bound in. With no status-1 slot the last
        // known value (starting at 4) is kept.
        val activeIndex = data.indexOfFirst { it.status == 1 }
        if (activeIndex != -1) {
            nowPosition = activeIndex + headerLayoutCount
        }
        if (item.status == 1) {
            holder.setText(R.id.tv_state, "正在疯抢")
            nowPosition = holder.layoutPosition
        } else if (holder.layoutPosition < nowPosition) {
            holder.setText(R.id.tv_state, "已开抢")
        } else {
            holder.setText(R.id.tv_state, "即将开始")
        }
    }

    interface OnSateListener {
        fun onState(position: Int, list: List<CouponCenterTypeBean.DaycouponList.ListBean>)
    }

}
