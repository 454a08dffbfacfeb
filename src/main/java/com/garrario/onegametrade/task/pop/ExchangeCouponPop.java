/*
 * Bottom sheet that describes one coupon before it is exchanged. It fills in the title, amount,
 * threshold, name, expiry, points cost, per-user limit and stock from a CouponCenterBean. Close
 * only dismisses the sheet. Exchange dismisses it and then hands the coupon id to the listener,
 * which may be null. setData swaps the bean and refreshes the views, so it depends on onCreate
 * having already found them.
 */
package com.garrario.onegametrade.task.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.utils.NumberUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class ExchangeCouponPop extends BottomPopupView {

    private CouponCenterBean data;
    private OnExchangeListener onExchangeListener;

    public ExchangeCouponPop(Context context, CouponCenterBean data, OnExchangeListener onExchangeListener) {
        super(context);
        this.onExchangeListener = onExchangeListener;
        this.data = data;
    }

    /**
     * These fields are filled in onCreate and are null until then, which is why setViewData runs
     * only after the lookups.
     */
    private TextView mTvPft;
    private TextView mTvCdt;
    private TextView mTvCouponName;
    private TextView mTvExpiry;
    private TextView mTvNeedAmount;
    private TextView mTvTitle;
    private TextView mTvUserLimitCount;
    private TextView mTvKucun;

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvPft = (TextView) findViewById(R.id.tv_pft);
        mTvCdt = (TextView) findViewById(R.id.tv_cdt);
        mTvCouponName = (TextView) findViewById(R.id.tv_coupon_name);
        mTvExpiry = (TextView) findViewById(R.id.tv_expiry);
        mTvNeedAmount = (TextView) findViewById(R.id.tv_need_amount);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvUserLimitCount = (TextView) findViewById(R.id.tv_user_limit_count);
        mTvKucun = (TextView) findViewById(R.id.tv_kucun);
        setViewData();
        findViewById(R.id.tv_close)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExchangeCouponPop.this.dismiss();
                    }
                });
        findViewById(R.id.tv_exchange)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is dismissed first and the coupon id is reported after. With a
                        // null listener the tap only closes the sheet.
                        dismiss();
                        if (onExchangeListener != null) {
                            onExchangeListener.onExchange(data.getCoupon_id());
                        }
                    }
                });
    }

    private void setViewData() {
        // A null or empty title hides the whole lin_fl block instead of showing blank text.
        if (TextUtils.isEmpty(data.getTitle())) {
            findViewById(R.id.lin_fl).setVisibility(View.GONE);
        } else {
            mTvTitle.setText(data.getTitle());
        }
        mTvPft.setText(NumberUtils.killling(data.getPft()));
        mTvCdt.setText("满" + NumberUtils.killling(data.getCdt()) + "可用");
        mTvCouponName.setText(data.getCoupon_name());
        mTvExpiry.setText(data.getExpiry());
        mTvNeedAmount.setText("需" + data.getNeed_amount() + "积分兑换");
        mTvUserLimitCount.setText(data.getUser_limit_count());
        mTvKucun.setText(data.getKucun());
    }

    /**
     * Call this only after onCreate has run, since setViewData writes into views looked up there.
     * Returns this so calls can be chained.
     */
    public ExchangeCouponPop setData(CouponCenterBean data) {
        this.data = data;
        setViewData();
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_exchange_coupon;
    }

    public interface OnExchangeListener {
        void onExchange(String id);
    }
}
