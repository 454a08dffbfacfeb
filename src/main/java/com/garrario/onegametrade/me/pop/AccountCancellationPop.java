/*
 * Centered popup with two buttons. Cancel only closes it. The customer-service button closes it,
 * then runs UserInfoUtil.login and opens online customer service from that login's callback.
 */
package com.garrario.onegametrade.me.pop;

import android.content.Context;
import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.UserInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class AccountCancellationPop extends CenterPopupView {
    public AccountCancellationPop(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_kefu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Customer service is opened only inside the login callback, so the login step
                // always comes before it; the popup is already dismissed by then.
                UserInfoUtil.login(new UserInfoUtil.OnLoginCallBack() {
                    @Override
                    public void onCallBack() {
                        UserInfoUtil.toOnLineKeFu(getContext());
                    }
                });
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_account_cancellation;
    }
}
