/*
 * Explains one coupon in a centered popup with close, copy and use buttons. Each button first
 * toggles the visible popup closed. Copy passes the coupon's jump URL and range to the listener,
 * and use passes its cid. The copy and use row is hidden when the coupon has no usable cid.
 */
package com.garrario.onegametrade.me.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.lxj.xpopup.core.CenterPopupView;

public class MyCouponExplainPop extends CenterPopupView implements View.OnClickListener {
    /**
     * May be null; every read of it is guarded or shows no buttons.
     */
    private CouponBean data;
    private OnBtClickListener onBtClickListener;

    public MyCouponExplainPop(Context context, CouponBean data,
                              OnBtClickListener onBtClickListener) {
        super(context);
        this.data = data;
        this.onBtClickListener = onBtClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Coupons without a game id get no copy/use buttons
        if (data == null || TextUtils.isEmpty(data.getCid()) || "0".equals(data.getCid())) {
            // For example, a cid of null, "" or "0" hides the whole button row, so neither copy
            // nor use can be pressed.
            findViewById(R.id.lin_bt).setVisibility(GONE);
        }

        // The close icon reuses this class's own onClick, which only toggles the popup.
        findViewById(R.id.iv_close).setOnClickListener(this::onClick);
        findViewById(R.id.tv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle() closes the popup because it is currently showing; the callback then
                // runs with the popup already closing.
                toggle();
                if (onBtClickListener != null && data != null) {
                    onBtClickListener.onCopy(data.getJump_url(), data.getRange());
                }
            }
        });
        findViewById(R.id.tv_to_use).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
                if (onBtClickListener != null && data != null) {
                    onBtClickListener.ontoUse(data.getCid());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        toggle();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_my_coupon_tip;
    }

    /**
     * Callbacks for the two action buttons: onCopy receives the coupon's jump URL and range, and
     * ontoUse receives its cid.
     */
    public interface OnBtClickListener {
        void onCopy(String jumpUrl, String range);

        void ontoUse(String cid);
    }
}
