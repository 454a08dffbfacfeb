/*
 * Binds each CouponBean to a coupon row and picks one of three looks from the used flag and the
 * expiry time: usable, expired or used. Only the usable look shows the tv_to_use button. That view
 * is registered for child clicks, so the host list can react to taps on it. Name, amount,
 * conditions, expiry text and username are filled in the same way for every state.
 */
package com.garrario.onegametrade.coupon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.CouponBean;

public class CouponEveryDayShowAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    private String account;

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Registering tv_to_use here lets a child-click listener set on the adapter receive taps on
     * that button.
     */
    public CouponEveryDayShowAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.tv_to_use);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, CouponBean bean) {
       ImageView ivState= holder.getView(R.id.iv_state);
       ImageView ivUse=holder.getView(R.id.iv_use);
       TextView tvToUse= holder.getView(R.id.tv_to_use);
       TextView tvY= holder.getView(R.id.tv_y);
       TextView tvAmount= holder.getView(R.id.tv_amount);
       if ("0".equals(bean.is_used())){ //未使用
           // Compares the current whole seconds with expiry_end parsed as a decimal count of
           // seconds, and parseLong throws on a null or non-numeric value. Only strictly greater
           // means expired: with expiry_end "100", a current value of 101 takes this branch, while
           // 100 still counts as usable.
           if ((System.currentTimeMillis()/1000)>Long.parseLong(bean.getExpiry_end())){
               ivState.setImageResource(R.mipmap.icon_my_coupon_used);
               ivUse.setImageResource(R.mipmap.icon_my_coupon_expiry);
               // Each branch sets the visibility of both tvToUse and ivUse and both text colours,
               // because a recycled row keeps whatever an earlier bean left on those views.
               tvToUse.setVisibility(View.GONE);
               ivUse.setVisibility(View.VISIBLE);
               tvY.setTextColor(ResCompat.getColor(R.color.c_b2));
               tvAmount.setTextColor(ResCompat.getColor(R.color.c_b2));
           }else{
               tvToUse.setVisibility(View.VISIBLE);
               ivState.setImageResource(R.mipmap.icon_my_coupon_unuse);
               ivUse.setVisibility(View.GONE);
               tvY.setTextColor(ResCompat.getColor(R.color.cFF5C6A));
               tvAmount.setTextColor(ResCompat.getColor(R.color.cFF5C6A));

           }
       }else{ //已使用
           ivState.setImageResource(R.mipmap.icon_my_coupon_used);
           ivUse.setImageResource(R.mipmap.icon_my_coupon_usered);
           tvToUse.setVisibility(View.GONE);
           ivUse.setVisibility(View.VISIBLE);
           tvY.setTextColor(ResCompat.getColor(R.color.c_b2));
           tvAmount.setTextColor(ResCompat.getColor(R.color.c_b2));
       }

       // The name and username get fixed literal prefixes. Concatenating the amount with an empty
       // string turns it into text whatever its type.
       holder.setText(R.id.tv_coupon_name,"[云朵]"+bean.getCoupon_name())
               .setText(R.id.tv_amount,""+bean.getAmount())
               .setText(R.id.tv_use_cdt,bean.getUse_cdt())
               .setText(R.id.tv_expiry,bean.getExpiry())
               .setText(R.id.tv_username,"账号："+bean.getUsername())
       ;


    }


}
