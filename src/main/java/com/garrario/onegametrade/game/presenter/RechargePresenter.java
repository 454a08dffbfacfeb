/*
 * Sends top-up requests by three routes, Alipay, WeChat and wallet balance, each through its own
 * HttpModule call, with the caller's parameter map passed on unchanged. Results share liveData and
 * are told apart by tag: 1 for Alipay, 2 for WeChat and 3 for wallet, with each error tagged the
 * same as its success.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.AliPayBean;
import com.garrario.onegametrade.game.bean.WechatPayBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.Map;

public class RechargePresenter extends BasePresenter {
    public RechargePresenter(Activity context) {
        super(context);
    }


    //支付宝充值
    public void aliPay(Map<String, String> map) {
        // The caller's map is sent with no keys added or checked here, so the caller has to supply
        // every parameter; these observers are built with an extra true argument, unlike the other
        // presenters in this package.
        HttpModule.getInstance().xcAliPayNum(map, new BaseResultObserver<BaseResult<AliPayBean>>(mContext, true) {
            @Override
            public void onSucceedListener(BaseResult<AliPayBean> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<AliPayBean>(error).setNum(1));
            }
        });
    }

    //微信充值
    public void wechatPay(Map<String, String> map) {
        HttpModule.getInstance().xcWeChatPayNum(map, new BaseResultObserver<BaseResult<WechatPayBean>>(mContext, true) {
            @Override
            public void onSucceedListener(BaseResult<WechatPayBean> result) {
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<WechatPayBean>(error).setNum(2));
            }
        });
    }

    //余额充值
    public void walletPay(Map<String, String> map) {
        // The raw BaseResult type is used with no payload type parameter, and the result is tagged
        // 3.
        HttpModule.getInstance().xcWalletPayNum(map, new BaseResultObserver<BaseResult>(mContext, true) {
            @Override
            public void onSucceedListener(BaseResult result) {
                liveData.setValue(result.setNum(3));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult(error).setNum(3));
            }
        });
    }
}
