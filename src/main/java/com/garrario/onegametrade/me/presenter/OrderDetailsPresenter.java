/*
 * Loads one order's details by out_trade_no, payid or both. It publishes the server result, or a
 * new BaseResult with the error message, to liveData without a tag number.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.OrderInfoBean;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailsPresenter extends BasePresenter {

    public OrderDetailsPresenter(Activity mContext) {
        super(mContext);
    }

    public void orderinfo(String outTradeNo, String payid){
        Map<String,String> params = new HashMap<>();
        // Each id is added only when it is non-empty, so a caller may supply either one or both.
        if (!TextUtils.isEmpty(outTradeNo)) {
            params.put("out_trade_no",outTradeNo);
        }
        if (!TextUtils.isEmpty(payid)) {
            params.put("payid",payid);
        }
        // When both ids are null or empty the map stays empty, so a toast is shown and no request
        // is made. liveData gets no update in that case.
        if (params.size() <= 0) {
            ToastUtils.show("数据异常");
            return;
        }
        HttpModule.getInstance().orderinfo(params, new BaseResultObserver<BaseResult<OrderInfoBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<OrderInfoBean> stringBaseResult) {
                liveData.setValue(stringBaseResult);
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg));
            }
        });
    }

}
