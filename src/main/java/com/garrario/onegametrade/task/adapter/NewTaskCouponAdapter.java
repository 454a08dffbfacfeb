/*
 * Binds coupon cards that show the amount, a threshold ending in 元可用 and the points cost. The
 * tv_next button is routed as a child click, and killling trims whole-number amounts before they
 * reach the views.
 */
package com.garrario.onegametrade.task.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;

public class NewTaskCouponAdapter extends BaseQuickAdapter<CouponCenterBean, BaseViewHolder> {


    public NewTaskCouponAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on tv_next go to the child-click listener, so the host can tell a button press from
        // a row press.
        addChildClickViewIds(R.id.tv_next);
    }
    @Override
    protected void convert(BaseViewHolder holder, CouponCenterBean item) {
        holder.setText(R.id.tv_pft,killling(item.getPft()))
                .setText(R.id.tv_cdt,"满"+killling(item.getCdt())+"元可用")
                .setText(R.id.tv_need_amount,item.getNeed_amount()+"积分兑换");
    }

    // Drops a zero fraction ("10.0" -> "10"); non-numbers are returned unchanged
    public String killling(String s){
        try {
            double v = Double.parseDouble(s);
            int va = (int) v;
            // Values beyond the int range, such as 1e10, cast to Integer.MAX_VALUE. They fail this
            // test and are printed in double form.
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
