/*
 * Loads the customer-service info record and publishes the result to liveData. Errors are wrapped
 * in a new BaseResult holding the message. No tag number is set on either path, so an observer of
 * this presenter receives a single untagged stream.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.KefuInfo;

import java.util.HashMap;

public class KefuInfoPresenter extends BasePresenter {

    public KefuInfoPresenter(Activity mContext) {
        super(mContext);
    }

    public void kefuInfo(){
        // No parameters are sent, because the map stays empty.
        HashMap<String,String> params = new HashMap<>();
        HttpModule.getInstance().kefuInfo(params, new BaseResultObserver<BaseResult<KefuInfo>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<KefuInfo> stringBaseResult) {
                liveData.setValue(stringBaseResult);
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg));
            }
        });
    }
}
