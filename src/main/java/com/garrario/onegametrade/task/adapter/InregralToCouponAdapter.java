/*
 * Binds coupon rows for a list where coupons are bought with points. Each CouponCenterBean fills
 * in the amount, the spending threshold, the name, the expiry and the points-cost button, and
 * killling trims whole-number amounts before they are shown. LoadMoreModule gives the list paged
 * loading.
 */
package com.garrario.onegametrade.task.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;

public class InregralToCouponAdapter extends BaseQuickAdapter<CouponCenterBean, BaseViewHolder> implements LoadMoreModule {


    public InregralToCouponAdapter(int layoutResId) {
        super(layoutResId);
        // Registers the exchange button so that its taps reach the host through the child-click
        // listener instead of the row click.
        addChildClickViewIds(R.id.tv_echange_coupon);
    }
    @Override
    protected void convert(BaseViewHolder holder, CouponCenterBean item) {
        holder.setText(R.id.tv_pft,killling(item.getPft()))
                .setText(R.id.tv_cdt,"满"+killling(item.getCdt())+"可用")
                .setText(R.id.tv_coupon_name,item.getCoupon_name())
                .setText(R.id.tv_expiry,item.getExpiry())
                .setText(R.id.tv_echange_coupon,item.getNeed_amount()+"积分兑换");
    }

    // Drops a zero fraction ("10.0" -> "10"); non-numbers are returned unchanged
    public String killling(String s){
        try {
            double v = Double.parseDouble(s);
            int va = (int) v;
            // "12.50" gives v 12.5 and va 12, which differ, so "12.5" is returned.
            if (v == va) {
                return String.valueOf(va);
            } else {
                return String.valueOf(v);
            }
        } catch (Exception e) {
        }
        // A null or non-numeric input makes parseDouble throw, and the catch lets it fall through
        // to here unchanged.
        return s;
    }
}
