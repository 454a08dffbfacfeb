/*
 * Fetches one page of the user's cards and passes the outcome to liveData. Success delivers the
 * server result; failure delivers a new BaseResult holding the error message. Neither carries a
 * tag number.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.UserCardBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCardPresenter extends BasePresenter {

    public MyCardPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * The page is sent as a decimal string chosen by the caller, e.g. 1 is sent as "1".
     */
    public void getData(int page){
        Map<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(page));
        HttpModule.getInstance().userCard(params, new BaseResultObserver<BaseResult<List<UserCardBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<UserCardBean>> stringBaseResult) {
                liveData.setValue(stringBaseResult);
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg));
            }
        });
    }
}
