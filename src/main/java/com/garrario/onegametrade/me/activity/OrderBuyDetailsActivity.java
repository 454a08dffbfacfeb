/*
 * Detail screen for one purchase order, identified by an order number and a payment id passed
 * through the intent. initData reads both extras and loadData asks the presenter for the order.
 * The observer set up in initView either fills the screen through setViewData or shows the server
 * message as a toast. For a completed order the screen also keeps the account credentials, so the
 * seek-account button can open SeekAccountPop with them.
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
import com.garrario.onegametrade.me.SeekAccountPop;
import com.garrario.onegametrade.me.bean.OrderInfoBean;
import com.garrario.onegametrade.me.bean.UserInfoUtil;
import com.garrario.onegametrade.me.presenter.OrderDetailsPresenter;
import com.garrario.onegametrade.utils.StateBarUtils;
import com.lxj.xpopup.XPopup;

/**
 * 购买订单详情
 */
public class OrderBuyDetailsActivity extends BaseActivity<OrderDetailsPresenter> {

    private TextView mTvOrderTitle, mTvJiapingtaibi, mTvGamename, mTvPlatname, mTvTogameAmount, mTvPrice, mTvTip,mTvMoney,mTvStatus;
    private ImageView mIvStatus;
    private String out_trade_no;
    /**
     * The password and game name stay null until a completed order arrives, and the popup gets
     * whatever these fields hold at the moment its button is clicked.
     */
    private String payid,plat_username,password,gameName;

    /**
     * Both values travel as string extras and are read back under the same keys in initData.
     */
    public static void toActivity(Context context,String out_trade_no,String payid){
        Intent intent = new Intent(context, OrderBuyDetailsActivity.class);
        intent.putExtra("out_trade_no",out_trade_no);
        intent.putExtra("payid",payid);
        context.startActivity(intent);
    }

    @Override
    public OrderDetailsPresenter getPersenter() {
        return new OrderDetailsPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StateBarUtils.setImmersive(mActivity, true);
        mIvStatus = findViewById(R.id.iv_status);
        mTvStatus = findViewById(R.id.tv_status);
        mTvOrderTitle = findViewById(R.id.tv_order_title);
        mTvJiapingtaibi = findViewById(R.id.tv_jiapingtaibi);
        mTvGamename = findViewById(R.id.tv_gamename);
        mTvPlatname = findViewById(R.id.tv_platname);
        mTvTogameAmount = findViewById(R.id.tv_togame_amount);
        mTvPrice = findViewById(R.id.tv_price);
        mTvMoney = findViewById(R.id.tv_money);
        mTvTip = findViewById(R.id.tv_tip);
        // The customer-service icon goes through UserInfoUtil.login and opens online support only
        // from its callback.
        findViewById(R.id.iv_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoUtil.login(new UserInfoUtil.OnLoginCallBack() {
                    @Override
                    public void onCallBack() {
                        UserInfoUtil.toOnLineKeFu(mContext);
                    }
                });
            }
        });
        findViewById(R.id.tv_seek_account).setOnClickListener(v->{
            // A new popup is built on each click from the current field values.
            new XPopup.Builder(mContext).asCustom(new SeekAccountPop(mContext,plat_username,password,gameName)).show();
        });
        // A failed result leaves the views as laid out and only shows the message.
        mPersenter.observe(new LiveObserver<OrderInfoBean>() {
            @Override
            public void onSuccess(BaseResult<OrderInfoBean> result) {
                if (result.isOk())
                    setViewData(result.getData());
                else
                    ToastUtils.show(result.getMsg());
            }
        });
    }

    private void setViewData(OrderInfoBean data) {
        if (data!=null) {
            // Status strings are compared with the constant first, so a null status matches no
            // branch; any status other than these three keeps the layout's default icon and label.
            if ("-1".equals(data.getStatus())){
                mIvStatus.setImageResource(R.mipmap.icon_order_sb);
                mTvStatus.setText("订单失败");
                mTvTip.setVisibility(View.VISIBLE);
            }else if("3".equals(data.getStatus())){
                mIvStatus.setImageResource(R.mipmap.icon_order_cl);
                mTvStatus.setText("待处理");
            }else if("10".equals(data.getStatus())){
                mIvStatus.setImageResource(R.mipmap.icon_order_wc);
                mTvStatus.setText("已完成");
                // Only a completed order reveals the seek-account button and stores the values the
                // popup shows.
                findViewById(R.id.tv_seek_account).setVisibility(View.VISIBLE);
                plat_username = data.getPlat_username();
                password = data.getPassword();
                gameName = data.getGamename();
            }
            mTvJiapingtaibi.setText(data.getJiapingtaibi());//游戏竞价
            mTvGamename.setText(data.getGamename());//游戏名称
            mTvPlatname.setText("安卓-" + data.getPlatname());//游戏平台
            mTvTogameAmount.setText(data.getTogame_amount() + "元");//到账金额
            mTvPrice.setText(data.getJiapingtaibi());//合计
            mTvOrderTitle.setText(data.getTitle());//订单类型
            // The amount text shows the absolute value of jiapingtaibi, which must parse as a
            // number; for example, "-30" is shown as "30.0元".
            mTvMoney.setText(Math.abs(Double.parseDouble(data.getJiapingtaibi()))+"元");
            plat_username = data.getPlat_username();
        }
    }

    @Override
    public void initData() {
        // out_trade_no and payid stay null if there is no intent.
        if (getIntent() != null) {
            out_trade_no = getIntent().getStringExtra("out_trade_no");
            payid = getIntent().getStringExtra("payid");
        }
    }

    @Override
    public void loadData() {
        loadSuccess();
        // Uses the ids read in initData, so those extras have to be read before this runs.
        mPersenter.orderinfo(out_trade_no,payid);
    }

    @Override
    public int getContentView() {
        return R.layout.yhjy_activity_order_buy_details;
    }
}
