/*
 * Requests verification codes and binds a mobile number, publishing every outcome to the shared
 * liveData with a tag number. getCode tags num 1 when a type is given and num 3 when it is null or
 * empty; checkMobile tags num 4. Errors are wrapped in a new BaseResult that carries the message
 * and the same tag, so the observer can switch on the tag for both paths.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChangePhonePresenter extends BasePresenter {

    public ChangePhonePresenter(Activity mContext) {
        super(mContext);
    }

    public void getCode(String mobile, String is_check, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);//	用户的手机号码
        params.put("is_check", is_check);
        // type is left out of the request rather than sent empty, and the callbacks repeat this
        // check to choose the tag.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        HttpModule.getInstance().getCode(params, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult stringBaseResult) {
                if (!TextUtils.isEmpty(type)) {
                    liveData.setValue(stringBaseResult.setNum(1));
                }else{
                    liveData.setValue(stringBaseResult.setNum(3));
                }
            }

            @Override
            public void onErrorListener(String errorMsg) {
                if (!TextUtils.isEmpty(type)) {
                    liveData.setValue(new BaseResult<>(errorMsg).setNum(1));
                }else{
                    liveData.setValue(new BaseResult<>(errorMsg).setNum(3));
                }
            }
        });
    }
    public void checkMobile(String mobile, String code,String user_code){
        Map<String,String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("code",code);
        // user_code is optional and is sent only when it is non-empty.
        if (!TextUtils.isEmpty(user_code)) {
            params.put("user_code",user_code);
        }
        // The request goes through HttpModule.boundMobile, and success and failure are both tagged
        // num 4.
        HttpModule.getInstance().boundMobile(params, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult stringBaseResult) {
                liveData.setValue(stringBaseResult.setNum(4));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg).setNum(4));
            }
        });

    }

}
