/*
 * Fetches one page of gold records from the server and hands the outcome to the presenter's shared
 * liveData. Success passes the server result through unchanged. Failure wraps the error message in
 * a new BaseResult, so the observer gets the same type either way.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.GoldBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceDetailsPresenter extends BasePresenter {

    public BalanceDetailsPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * The page is sent as its decimal string, so 3 goes out as "3".
     */
    public void goldRecord(int page){
        Map<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(page));

        HttpModule.getInstance().goldRecord(params, new BaseResultObserver<BaseResult<List<GoldBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GoldBean>> stringBaseResult) {
                liveData.setValue(stringBaseResult);
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg));
            }
        });
    }
}
