/*
 * Shows the details of a single recharge order fetched from the server. toActivity packs the order
 * number and pay id into the Intent, initData reads them back, and loadData passes them to
 * OrderDetailsPresenter.orderinfo. The response arrives through the LiveObserver registered in
 * initView, which either fills the detail fields via setViewData or toasts the server message.
 * loadData relies on initData having already stored both extras, and the observer must be
 * registered before a response can be delivered.
 */
package com.garrario.onegametrade.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.me.bean.OrderInfoBean;
import com.garrario.onegametrade.me.bean.UserInfoUtil;
import com.garrario.onegametrade.me.presenter.OrderDetailsPresenter;
import com.garrario.onegametrade.utils.StateBarUtils;

public class OrderRechargeDetailsActivity extends BaseActivity<OrderDetailsPresenter> {

    /**
     * Both are read from the launching Intent in initData and stay null if those extras are
     * missing; they are only forwarded to the presenter.
     */
    private String out_trade_no;
    private String payid;

    private ImageView mIvStatus;
    private TextView mTvStatus;
    private TextView mTvJiapingtaibi;
    private TextView mTvGamename;
    private TextView mTvPlatname;
    private TextView mTvPlatUsername;
    private TextView mTvDiscount;
    private TextView mTvTogameAmount;
    private TextView mTvPrice;
    private TextView mTvOrderTitle;
    private TextView mTvMoney;
    private TextView mTvIntegral;
    private TextView mTvTip;


    public static void toActivity(Context context, String out_trade_no, String payid) {
        Intent intent = new Intent(context, OrderRechargeDetailsActivity.class);
        // These extra keys must match the strings read back in initData.
        intent.putExtra("out_trade_no", out_trade_no);
        intent.putExtra("payid", payid);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.yhjy_activity_order_recharge_details;
    }

    @Override
    public OrderDetailsPresenter getPersenter() {
        return new OrderDetailsPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StateBarUtils.setImmersive(mActivity,true);
        mIvStatus = (ImageView) findViewById(R.id.iv_status);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvJiapingtaibi = (TextView) findViewById(R.id.tv_jiapingtaibi);
        mTvGamename = (TextView) findViewById(R.id.tv_gamename);
        mTvPlatname = (TextView) findViewById(R.id.tv_platname);
        mTvPlatUsername = (TextView) findViewById(R.id.tv_plat_username);
        mTvDiscount = (TextView) findViewById(R.id.tv_discount);
        mTvTogameAmount = (TextView) findViewById(R.id.tv_togame_amount);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        mTvTip = (TextView) findViewById(R.id.tv_tip);

        // UserInfoUtil.login calls its callback on success, failure and exception alike, so a tap
        // always reaches the customer-service screen, whether or not the user details were
        // registered.
        findViewById(R.id.iv_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoUtil.login(new UserInfoUtil.OnLoginCallBack() {
                    @Override
                    public void onCallBack() {
                        UserInfoUtil.toOnLineKeFu(mContext);
                    }
                });
            }
        });
        mPersenter.observe(new LiveObserver<OrderInfoBean>() {
            @Override
            public void onSuccess(BaseResult<OrderInfoBean> result) {
                // A non-ok result leaves the views as the layout set them and only shows the
                // message.
                if (result.isOk()) {
                    setViewData(result.getData());
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }
        });
    }

    private void setViewData(OrderInfoBean data) {
        if (data != null) {
            // Status strings other than "-1", "3" and "10" leave the icon and status text
            // unchanged; only "-1" makes the tip visible, and nothing here hides it again.
            if ("-1".equals(data.getStatus())) {
                mIvStatus.setImageResource(R.mipmap.icon_order_sb);
                mTvStatus.setText("订单失败");
                mTvTip.setVisibility(View.VISIBLE);

            } else if ("3".equals(data.getStatus())) {
                mIvStatus.setImageResource(R.mipmap.icon_order_cl);
                mTvStatus.setText("待处理");

            } else if ("10".equals(data.getStatus())) {
                mIvStatus.setImageResource(R.mipmap.icon_order_wc);
                mTvStatus.setText("已完成");

            }

            mTvJiapingtaibi.setText(data.getJiapingtaibi());
            mTvGamename.setText(data.getGamename());
            mTvPlatname.setText("安卓-" + data.getPlatname());
            mTvPlatUsername.setText(data.getPlat_username());
            mTvDiscount.setText(data.getDiscount() + "折");
            mTvTogameAmount.setText(data.getTogame_amount() + "元");
            mTvPrice.setText(data.getJiapingtaibi());
            mTvOrderTitle.setText(data.getTitle());
            // The amount is parsed as a double and printed without its sign, so "-30" displays as
            // "30.0元"; a non-numeric value throws NumberFormatException and the later fields stay
            // unset.
            mTvMoney.setText(Math.abs(Double.parseDouble(data.getTogame_amount())) + "元");
            // Every 200 points give one unit of deduction, and integer division drops the
            // remainder: 450 points gives 2, and the text shows both 2 and 450. Anything below
            // 200, negatives included, shows a zero deduction.
            int n = Integer.parseInt(data.getIntegral());
            if (n < 200) {
                mTvIntegral.setText("抵扣0元");
            } else {
                int m = n / 200;
                mTvIntegral.setText("抵扣" + m + "元，消耗" + n + "积分");
            }
        }
    }

    @Override
    public void initData() {
        // Without an Intent both fields stay null, and orderinfo is then called with nulls.
        if (getIntent() != null) {
            out_trade_no = getIntent().getStringExtra("out_trade_no");
            payid = getIntent().getStringExtra("payid");
        }
    }

    @Override
    public void loadData() {
        loadSuccess();
        // The result is not returned here but delivered to the observer set up in initView.
        mPersenter.orderinfo(out_trade_no, payid);
    }
}
