/*
 * Centered confirmation popup that shows the account string passed to its constructor. The layout
 * comes from getImplLayoutId, the views are looked up in onCreate, and the popup closes when
 * confirm is tapped.
 */
package com.garrario.onegametrade.task.pop;

import android.content.Context;
import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.view.round.RoundTextView;
import com.lxj.xpopup.core.CenterPopupView;

public class CouponExchangeSuccessPop extends CenterPopupView {

    private RoundTextView tvAccount;
    private String account;

    public CouponExchangeSuccessPop(Context context, String account) {
        super(context);
        this.account = account;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views exist only after super.onCreate has inflated the layout, so the lookups must
        // come after it.
        tvAccount = (RoundTextView) findViewById(R.id.tv_account);
        tvAccount.setText(account);
        findViewById(R.id.tv_confirm)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_coupon_echange_success;
    }
}
