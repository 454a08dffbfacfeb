/*
 * Sends login requests through HttpModule and reports each outcome, success or error, into the
 * shared liveData. Each result is tagged with a number so the observer can tell which call it came
 * from: 1 for password and one-key login, 3 for the user-center fetch. The user-center call also
 * republishes its message and state on the LiveDataBus channel "auth_login".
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

public class LoginPresenter extends BasePresenter {
    public LoginPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 用户名登陆
     *
     * @param user     用户名
     * @param password 密码
     */
    public void login(String user, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("user", user);
        map.put("password", password);
        HttpModule.getInstance().login(map, new BaseResultObserver<BaseResult<UserInfo>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserInfo> t) {
                // Success and failure both carry tag 1, so the observer must read the result
                // itself, not the tag, to tell them apart.
                liveData.setValue(t.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                // Errors arrive as a plain message; wrapping it in a new BaseResult means
                // observers always receive the same type.
                liveData.setValue(new BaseResult<>(msg).setNum(1));
            }
        });
    }

    /**
     * 一键登陆
     *
     * @param onekey_token
     */
    public void onekeyLogin(String onekey_token) {
        Map<String, String> map = new HashMap<>();
        map.put("onekey_token", onekey_token);
        HttpModule.getInstance().onekeyLogin(map, new BaseResultObserver<BaseResult<UserInfo>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserInfo> t) {
                // One-key login shares tag 1 with password login, so the tag alone does not show
                // which of the two replied.
                liveData.setValue(t.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(1));
            }
        });
    }

    public void userCenter(Map<String, String> map) {
        HttpModule.getInstance().userCenter(map, new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> t) {
                liveData.setValue(t.setNum(3));
                // Only the message and state are forwarded to the bus, not the UserCenter data,
                // and this copy gets no tag.
                LiveDataBus.get().with("auth_login")
                        .setValue(new BaseResult<>(t.getMsg()).setState(t.getState()));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(3));
                // On error the bus copy gets state "err" and tag 3, whereas the success copy
                // carries the server's state and no tag.
                LiveDataBus.get().with("auth_login").setValue(new BaseResult<>(msg).setState("err").setNum(3));
            }
        });
    }
}
