/*
 * Drives login by SMS code. getCode asks the server to send a code to a mobile number, mobLogin
 * submits the number and code, and userCenter fetches the account record. Results land in the
 * shared liveData tagged 1, 2 and 3 respectively, with failures wrapped as a BaseResult carrying
 * only the message.
 */
package com.garrario.onegametrade.login.presenter;

import android.app.Activity;

import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.me.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class PhoneCodeLoginPresenter extends BasePresenter {
    public PhoneCodeLoginPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 获取手机验证码
     *
     * @param mobile
     */
    public void getCode(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The reply is typed as a raw BaseResult, so no payload type is declared for the code
        // request.
        HttpModule.getInstance().getCode(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult t) {
                liveData.setValue(t.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(1));
            }
        });
    }

    public void mobLogin(String mobile, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        HttpModule.getInstance().mobLogin(map, new BaseResultObserver<BaseResult<UserInfo>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserInfo> t) {
                // Tag 2 separates the login reply from the code request's tag 1 on the same
                // liveData.
                liveData.setValue(t.setNum(2));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(2));
            }
        });
    }

    public void userCenter(Map<String, String> map) {
        HttpModule.getInstance().userCenter(map, new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> t) {
                liveData.setValue(t.setNum(3));
                // Besides the local liveData, the outcome is copied to the "auth_login" bus
                // channel with only the server's message and state.
                LiveDataBus.get().with("auth_login")
                        .setValue(new BaseResult<>(t.getMsg()).setState(t.getState()));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(3));
                // Failures set state "err" on the bus copy; the success copy keeps whatever state
                // the server returned.
                LiveDataBus.get().with("auth_login").setValue(new BaseResult<>(msg).setState("err").setNum(3));
            }
        });
    }

}
