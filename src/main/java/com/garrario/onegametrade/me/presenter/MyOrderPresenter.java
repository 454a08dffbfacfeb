/*
 * Fetches one page of the user's orders for a given status and publishes the outcome to liveData.
 * Success delivers the server result; failure delivers a new BaseResult carrying the error
 * message. No tag number is set.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyOrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderPresenter extends BasePresenter {

    public MyOrderPresenter(Activity mContext) {
        super(mContext);
    }


    /**
     * page is sent as a decimal string, and status is sent exactly as the caller passes it.
     */
    public void myOrder(int page,String status){
        Map<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(page));
        params.put("status",status);
        HttpModule.getInstance().myorder(params, new BaseResultObserver<BaseResult<List<MyOrderBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyOrderBean>> stringBaseResult) {
                liveData.setValue(stringBaseResult);
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg));
            }
        });
    }
}
