/*
 * Binds task rows for a quick adapter, filling in the name, the reward points, the icon and a
 * state button styled by task_status. The state button is registered as a child click view, so
 * taps on it reach the host's item-child listener together with the row position.
 */
package com.garrario.onegametrade.task.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.task.bean.TaskBean
import com.garrario.onegametrade.utils.GlideUtils

class NewTaskAdapter(layoutResId: Int) : BaseQuickAdapter<TaskBean, BaseViewHolder>(layoutResId) {
    init {
        addChildClickViewIds(R.id.tv_state)
    }

    override fun convert(holder: BaseViewHolder, taskBean: TaskBean) {
        holder.setText(R.id.tv_name, taskBean.task_name)
            .setText(R.id.tv_integral, "积分+${taskBean.reward_integral}")
        val tvState: TextView = holder.getView(R.id.tv_state)
        val ivImg: ImageView = holder.getView(R.id.iv_img)
        GlideUtils.loadImg(taskBean.task_icon, ivImg, R.drawable.yhjy_ic_place_holder_game)
        // Status 0 shows a go-complete outline button, 1 a filled claim-reward button, and any
        // other value a grey done label; each branch sets text, color and background, since row
        // views are reused.
        if (taskBean.task_status == 0){
            tvState.text = "去完成 >"
            tvState.setBackgroundResource(R.drawable.shape_big_radius_ff4b13_line)
            tvState.setTextColor(Color.parseColor("#FF4B13"))
        }else if (taskBean.task_status == 1){
            tvState.text = "领取奖励"
            tvState.setTextColor(Color.parseColor("#FFFFFF"))
            tvState.setBackgroundResource(R.drawable.shape_big_radius_ff9e0f_ff4b13)
        }else{
            tvState.text = "已完成"
            tvState.setTextColor(Color.parseColor("#FFFFFF"))
            tvState.setBackgroundResource(R.drawable.shape_c5c5c5_big_radius)
        }
        // The divider is hidden on the last item
        if (holder.layoutPosition == data.size - 1) {
            holder.getView<View>(R.id.line).visibility = View.INVISIBLE
        } else {
            holder.getView<View>(R.id.line).visibility = View.VISIBLE
        }
    }
}
