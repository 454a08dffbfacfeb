/*
 * Sends password-change and verification-code requests. changePass publishes to liveData only when
 * the server reports success, and shows a toast otherwise, so its observer never sees a failed
 * result. getCode always publishes: it tags the result num 1 when a type was supplied and num 3
 * when it was null or empty, on both the success and error paths.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChangePassPresenter extends BasePresenter {

    public ChangePassPresenter(Activity mContext) {
        super(mContext);
    }


    public void changePass(String code, String pass){
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("password", pass);
        HttpModule.getInstance().modifyPwd(params, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult stringBaseResult) {
                // isOk picks the path: a result that arrives but is not ok has its message shown
                // as a toast instead of reaching liveData.
                if (stringBaseResult.isOk()) {
                    liveData.setValue(stringBaseResult);
                }else{
                    ToastUtils.show(stringBaseResult.getMsg());
                }
            }

            @Override
            public void onErrorListener(String errorMsg) {
                // Request errors likewise only show a toast and leave liveData unchanged.
                ToastUtils.show(errorMsg);
            }
        });
    }

    public void getCode(String mobile, String is_check, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);//	用户的手机号码
        params.put("is_check", is_check);
        // TextUtils.isEmpty treats null and empty alike, so both leave type out of the request.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        HttpModule.getInstance().getCode(params, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult stringBaseResult) {
                // The same emptiness test picks the tag, e.g. type "1" gives num 1 while null
                // gives num 3.
                if (!TextUtils.isEmpty(type)) {
                    liveData.setValue(stringBaseResult.setNum(1));
                }else{
                    liveData.setValue(stringBaseResult.setNum(3));
                }
            }

            @Override
            public void onErrorListener(String message) {
                if (!TextUtils.isEmpty(type)) {
                    liveData.setValue(new BaseResult<>(message).setNum(1));
                }else{
                    liveData.setValue(new BaseResult<>(message).setNum(3));
                }
            }
        });
    }



}
