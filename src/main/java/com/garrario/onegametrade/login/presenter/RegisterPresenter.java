/*
 * Handles sign-up: it requests an SMS code, then registers either by mobile number with code and
 * password, or by username and password. Results go into the shared liveData, with code requests
 * tagged 1. Both registration paths share tag 2, so the tag alone does not show which method
 * produced a result.
 */
package com.garrario.onegametrade.login.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter {

    public RegisterPresenter(Activity activity) {
        super(activity);
    }

    public void getCode(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // is_check is sent as "1" here; the code request in PhoneCodeLoginPresenter sends only the
        // mobile number.
        map.put("is_check", "1");
        HttpModule.getInstance().getCode(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult t) {
                // Success and failure both carry tag 1; the observer must read the result to see
                // which it is.
                liveData.setValue(t.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(1));
            }
        });
    }

    /**
     * 手机号注册
     *
     * @param mobile
     * @param code
     * @param password
     */
    public void mobileRegister(String mobile, String code, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("password", password);
        HttpModule.getInstance().mobileRegister(map, new BaseResultObserver<BaseResult<UserInfo>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserInfo> t) {
                // Same tag as usernameRegister, so a screen offering both registrations handles
                // them in one branch.
                liveData.setValue(t.setNum(2));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(2));
            }
        });
    }

    /**
     * 用户名注册
     *
     * @param username
     * @param password
     */
    public void usernameRegister(String username, String password) {
        // Keys must match the server's field names: "username" here, where mobileRegister sends
        // "mobile" and "code" instead.
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        HttpModule.getInstance().usernameRegister(map, new BaseResultObserver<BaseResult<UserInfo>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserInfo> t) {
                liveData.setValue(t.setNum(2));
            }

            @Override
            public void onErrorListener(String msg) {
                // The error wrapper holds only the message, so no UserInfo is available on
                // failure.
                liveData.setValue(new BaseResult<>(msg).setNum(2));
            }
        });
    }
}
