/*
 * Submits certification data and refreshes the user-center record held by MMkvUtils. certAdd posts
 * its outcome to liveData with num 1 on both success and error, so an observer can pick it out by
 * that tag. userCenter never touches liveData: it only passes the returned data to MMkvUtils and
 * does nothing on failure.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.Map;

public class CertificationPresenter extends BasePresenter {

    public CertificationPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * The caller builds the whole parameter map, and it is handed to the request as given.
     */
    public void certAdd(Map<String,String> params){
        HttpModule.getInstance().certAdd(params, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult baseResult) {
                liveData.setValue(baseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg).setNum(1));
            }
        });
    }

    public void userCenter(){
        HashMap<String,String> params = new HashMap<>();
        HttpModule.getInstance().userCenter(params, new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> stringBaseResult) {
                // Only getData() is handed to MMkvUtils.saveUserCenter. Nothing is published, so
                // observers of this presenter only ever see certAdd results.
                MMkvUtils.saveUserCenter(stringBaseResult.getData());
            }

            @Override
            public void onErrorListener(String errorMsg) {

            }
        });
    }
}
