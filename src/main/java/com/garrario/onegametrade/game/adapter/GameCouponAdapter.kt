/*
 * Renders platform voucher rows with the amount, usage condition, applicable game and expiry, plus
 * a claim button. Taps on that button reach the adapter's child-click listener through the id
 * registered in init.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.PlatCouponBean

/***
 *   * ────────────────────────────────────────────────────────────────────
 *   *    @description：游戏券的 Adapter
 *   * ────────────────────────────────────────────────────────────────────
 */
class GameCouponAdapter(layoutResId: Int) :
    BaseQuickAdapter<PlatCouponBean, BaseViewHolder>(layoutResId) {

    init {
        addChildClickViewIds(R.id.tv_state)
    }


    override fun convert(holder: BaseViewHolder, item: PlatCouponBean) {

        holder
            .setText(R.id.tv_amount, "${item.amount}元代金券")
            .setText(R.id.tv_use_cdt, "·${item.use_cdt}")
            .setText(R.id.tv_range, "·适用于《${item.range}》")

        holder.setText(R.id.tv_expiry, "·${item.expiry}")

        val tvState = holder.getView<TextView>(R.id.tv_state)

        // Only hasget == 0 shows the active claim style; any other value, null included, shows the
        // claimed style.
        if (item.hasget == 0) {
            tvState.setBackgroundResource(R.drawable.shape_big_radius_ff9e0f_ff4b13)
            tvState.text = "领取"
        } else {
            tvState.setBackgroundResource(R.drawable.shape_c5c5c5_big_radius)
            tvState.text = "已领取"
        }

    }

}
