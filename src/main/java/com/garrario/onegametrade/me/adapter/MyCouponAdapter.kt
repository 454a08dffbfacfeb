/*
 * Binds each CouponBean to a coupon row showing the amount, the platform and user name, the use
 * condition, the range and the expiry. Each value is built into its own display string.
 */
package com.garrario.onegametrade.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.me.bean.CouponBean

class MyCouponAdapter : BaseQuickAdapter<CouponBean, BaseViewHolder>, LoadMoreModule {
    constructor(layoutResId: Int) : super(layoutResId) {
        // Clicks on tv_state are routed to the item-child-click listener.
        addChildClickViewIds(R.id.tv_state)
    }

    override fun convert(holder: BaseViewHolder, item: CouponBean) {
        // amount is an Int, so 5 shows as "5元代金券". Null string fields are concatenated without
        // fallbacks and print as the text null.
        holder.setText(R.id.tv_amount, item.amount.toString() + "元代金券")
            .setText(R.id.tv_platname,"["+ item.platname+"]" + item.username)
            .setText(R.id.tv_use_cdt,"·"+ item.use_cdt)
            .setText(R.id.tv_range, "·适用于《${item.range}》")
            .setText(R.id.tv_expiry,"·"+ item.expiry)
    }
}
