/*
 * Requests customer-service messages with an empty parameter map and posts the reply on the
 * inherited liveData. Unlike the other presenters here, it sets no setNum tag. The observer gets
 * the result, or a BaseResult built from the error message, with no number to tell them apart.
 */
package com.garrario.onegametrade.home.presenter;

import android.app.Activity;

import com.garrario.onegametrade.home.bean.OrderMsgBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderMessagePresenter extends BasePresenter {
    public OrderMessagePresenter(Activity context) {
        super(context);
    }


    public void msgKefumsg() {
        Map<String ,String> map = new HashMap<>();
        HttpModule.getInstance().msgKefumsg(map, new BaseResultObserver<BaseResult<List<OrderMsgBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<OrderMsgBean>> result) {
                liveData.setValue(result);
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message));
            }
        });
    }
}
