/*
 * Fetches the user-center record with an empty parameter map. It publishes the result, or a new
 * BaseResult with the error message, to liveData without a tag number.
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

public class UserCenterPresenter extends BasePresenter {

    public UserCenterPresenter(Activity mContext) {
        super(mContext);
    }

    public void userCenter(){

        // When MMkvUtils reports no login, the method returns before any request, so the observer
        // receives nothing rather than an error.
        if(!MMkvUtils.isLogin()){
            return;
        }

        HashMap<String,String> params = new HashMap<>();
        HttpModule.getInstance().userCenter(params, new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> stringBaseResult) {
                liveData.setValue(stringBaseResult);
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg));
            }
        });
    }


}
