/*
 * Binds order messages to rows showing the title, content and formatted log time. The init block
 * registers tv_copy and tv_details as child click targets, which lets MessageActivity's
 * OnItemChildClickListener receive them. Whether the details button shows depends on page_type.
 * The copy button and the message background both depend on AppConfig.status, read each time a row
 * is bound.
 */
package com.garrario.onegametrade.home.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.home.bean.OrderMsgBean
import com.garrario.onegametrade.utils.TimeUtils

class OrderMsgAdapter(layoutResId: Int) : BaseQuickAdapter<OrderMsgBean?, BaseViewHolder>(
    layoutResId
) {
    init {
        addChildClickViewIds(R.id.tv_copy, R.id.tv_details)
    }

    /**
     * The item and its logtime are asserted non-null. logtime is parsed as a number and formatted
     * with the yyyy-MM-dd HH:mm:ss pattern.
     */
    override fun convert(holder: BaseViewHolder, item: OrderMsgBean?) {
        holder.setText(R.id.tv_title, item!!.msgtitle)
            .setText(R.id.tv_msg, item!!.msgcontent)
            .setText(
                R.id.tv_time,
                TimeUtils.getDateToString(
                    item.logtime!!.toLong(),
                    "yyyy-MM-dd HH:mm:ss"
                )
            )

        //page_type 5 无跳转，隐藏详情按钮
        if ("5".equals(item.page_type)) {
            // Both branches set the visibility because holders are recycled. INVISIBLE keeps the
            // button's space, so the row layout does not shift.
            holder.getView<TextView>(R.id.tv_details).setVisibility(View.INVISIBLE)
        } else {
            holder.getView<TextView>(R.id.tv_details).setVisibility(View.VISIBLE)
        }


        // When status is "2" the message gets one background drawable and the copy button is
        // shown. Otherwise it gets another drawable and copy is hidden.
        if (AppConfig.status == "2") {
            holder.getView<TextView>(R.id.tv_msg).setBackgroundResource(R.drawable.ts_shape_f5f5f5_8_radius_top)
            holder.setVisible(R.id.tv_copy, true)
        } else {
            holder.getView<TextView>(R.id.tv_msg).setBackgroundResource(R.drawable.ts_shape_f5f5f5_8_radius)
            holder.setVisible(R.id.tv_copy, false)
        }
    }
}
