/*
 * A centred coupon popup that may span the full window width. When it is created, it saves today's
 * date as "yyyy-MM-dd" through MMkvUtils.saveShowCoup. The close icon dismisses it. The receive
 * button tells the listener whether a login is needed.
 */
package com.garrario.onegametrade.home.coupon;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.TimeUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CouponMainPop extends CenterPopupView {
    private OnReceiveListener onReceiveListener;
    @Override
    protected int getMaxWidth() {
        // Returns the full window width so the popup is not held to a narrower default cap.
        return XPopupUtils.getWindowWidth(getContext());
    }

    public CouponMainPop(@NonNull Context context, OnReceiveListener onReceiveListener) {
        super(context);
        this.onReceiveListener = onReceiveListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        String today=TimeUtils.getDateToString(System.currentTimeMillis(),"yyyy-MM-dd");
        MMkvUtils.saveShowCoup(today);
        findViewById(R.id.iv_close).setOnClickListener(v -> toggle());
        // If the listener is null, the click does nothing. When logged in, the popup closes and
        // then onReceive(false) is sent. When not logged in, the popup stays open and
        // onReceive(true) asks the caller to handle login.
        findViewById(R.id.iv_lq).setOnClickListener(v -> {
            if (onReceiveListener!=null){
               if (MMkvUtils.isLogin()){
                   toggle();
                   onReceiveListener.onReceive(false);
               }else{
                   onReceiveListener.onReceive(true);
               }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_coupon_main;
    }

    public interface  OnReceiveListener{
        void onReceive(boolean needLogin);
    }
}
