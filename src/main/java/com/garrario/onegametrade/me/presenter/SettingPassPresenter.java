/*
 * Sends a new password to the passwordedit endpoint and publishes the outcome to liveData: the
 * server result on success, or a new BaseResult carrying the error message on failure. Unlike
 * ChangePassPresenter, no verification code is sent, and a result that is not ok still reaches the
 * observer.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SettingPassPresenter extends BasePresenter {

    public SettingPassPresenter(Activity mContext) {
        super(mContext);
    }


    public void passwordedit(String pass){
        Map<String,String>params = new HashMap<>();
        params.put("password",pass);
        HttpModule.getInstance().passwordedit(params, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult stringBaseResult) {
                liveData.setValue(stringBaseResult);
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg));
            }
        });
    }

}
