/*
 * Starts a purchase through one of three payment endpoints and reports the outcome on the shared
 * inherited liveData. Each method builds the same three-field request map. They differ only in the
 * endpoint, the expected response type and the number stamped with setNum: 1 for the AliPayBean
 * call, 2 for the WechatPayBean call and 3 for the wallet call. An observer of liveData reads that
 * number to learn which payment a result belongs to.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.AliPayBean;
import com.garrario.onegametrade.game.bean.WechatPayBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class BuyOrderPresenter extends BasePresenter {

    public BuyOrderPresenter(Activity context) {
        super(context);
    }

    /**
     * scid, paytype and remark are put into the map as given. HashMap accepts null values, so a
     * null remark is not rejected here.
     */
    public void aliPay(String scid, String paytype, String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("scid", scid);
        map.put("paytype", paytype);
        map.put("remark", remark);
        HttpModule.getInstance().aliPayNum(map, new BaseResultObserver<BaseResult<AliPayBean>>(mContext, true) {
            @Override
            public void onSucceedListener(BaseResult<AliPayBean> data) {
                liveData.setValue(data.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                // Failures carry the same tag 1 as successes. The tag names the payment route, not
                // the outcome, so the observer must inspect the result itself to tell failure
                // apart.
                liveData.setValue(new BaseResult(msg).setNum(1));
            }
        });
    }

    public void wechatPay(String scid, String paytype, String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("scid", scid);
        map.put("paytype", paytype);
        map.put("remark", remark);
        HttpModule.getInstance().weChatPayNum(map, new BaseResultObserver<BaseResult<WechatPayBean>>(mContext, true) {
            @Override
            public void onSucceedListener(BaseResult<WechatPayBean> data) {
                liveData.setValue(data.setNum(2));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(2));
            }
        });
    }

    public void walletPay(String scid, String paytype, String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("scid", scid);
        map.put("paytype", paytype);
        map.put("remark", remark);
        // The wallet endpoint returns no typed payload, so a raw BaseResult is observed.
        HttpModule.getInstance().walletPayNum(map, new BaseResultObserver<BaseResult>(mContext, true) {
            @Override
            public void onSucceedListener(BaseResult data) {
                liveData.setValue(data.setNum(3));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(3));
            }
        });
    }
}
