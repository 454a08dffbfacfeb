/*
 * A centred tip popup that gives another way into receiving coupons. Cancel and the close icon
 * both dismiss it. The receive button reuses CouponMainPop's listener interface and follows the
 * same login branching. Unlike that popup, it saves no date when created.
 */
package com.garrario.onegametrade.home.coupon;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CouponTipPop extends CenterPopupView {
    private CouponMainPop.OnReceiveListener onReceiveListener;

    public CouponTipPop(@NonNull Context context, CouponMainPop.OnReceiveListener onReceiveListener) {
        super(context);
        this.onReceiveListener = onReceiveListener;
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(getContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        findViewById(R.id.tv_to_receive).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing if the listener is null. When logged in, the popup closes
                // before onReceive(false). When not logged in, it stays open and sends
                // onReceive(true).
                if (onReceiveListener!=null){
                    if (MMkvUtils.isLogin()){
                        toggle();
                        onReceiveListener.onReceive(false);
                    }else{
                        onReceiveListener.onReceive(true);
                    }
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_coupon_tip;
    }
}
