/*
 * Renders free-coupon rows with the game name, a whole-number price and a claim button whose text
 * and background show whether the coupon was taken, with paging from LoadMoreModule. Taps on that
 * button reach the adapter's child-click listener through the id registered in init.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.FreeCouponListBean

/***
 *   * ────────────────────────────────────────────────────────────────────
 *   *    @description：免费券充值专区的 Adapter
 *   * ────────────────────────────────────────────────────────────────────
 */
class FreeCouponAdapter(layoutResId: Int):BaseQuickAdapter<FreeCouponListBean.FreeCouponBean,BaseViewHolder>(layoutResId),LoadMoreModule{

    init {
        addChildClickViewIds(R.id.tv_state)
    }


    override fun convert(holder: BaseViewHolder, item: FreeCouponListBean.FreeCouponBean) {
        holder.setText(R.id.tv_gamename,item.gamename?:"")
        // Keeps only the part before the first dot, so "30.00" gives "30". A value with no dot
        // shows whole, and a null pft gives an empty string.
        val price=item.pft?.split(".")?.get(0)?:""
        holder.setText(R.id.tv_price,price)
        val tvState = holder.getView<TextView>(R.id.tv_state)
        val hasget = item.hasget
        // Only an explicit 0 counts as unclaimed; null or any other value shows the claimed state.
        if (hasget==null||hasget!=0){
            tvState.text="已领取"
            tvState.setBackgroundResource(R.drawable.shape_c5c5c5_big_radius)
        }else{
            tvState.text="领取"
            tvState.setBackgroundResource(R.drawable.shape_big_radius_ff9e0f_ff4b13)
        }
    }

}
