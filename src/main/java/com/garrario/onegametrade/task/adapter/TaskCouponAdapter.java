/*
 * Binds coupon cards that show the name, amount, spending threshold and points cost. The
 * points-cost text also serves as the exchange button and is routed as a child click. killling
 * trims whole-number amounts before display.
 */
package com.garrario.onegametrade.task.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;

public class TaskCouponAdapter extends BaseQuickAdapter<CouponCenterBean, BaseViewHolder> {

    public TaskCouponAdapter(int layoutResId) {
        super(layoutResId);
        // Child clicks on tv_need_amount let the host start an exchange from the cost label
        // itself.
        addChildClickViewIds(R.id.tv_need_amount);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponCenterBean item) {
        holder.setText(R.id.tv_coupon_name,item.getCoupon_name())
                .setText(R.id.tv_pft,killling(item.getPft()))
                .setText(R.id.tv_cdt,"满"+killling(item.getCdt())+"可用")
                .setText(R.id.tv_need_amount,item.getNeed_amount()+"积分兑换");
    }

    // Drops a zero fraction ("10.0" -> "10"); non-numbers are returned unchanged
    public String killling(String s){
        try {
            double v = Double.parseDouble(s);
            int va = (int) v;
            // A null amount makes parseDouble throw. The catch swallows the error, and null is
            // returned as it came in.
            if (v == va) {
                return String.valueOf(va);
            } else {
                return String.valueOf(v);
            }
        } catch (Exception e) {
        }
        return s;
    }
}
