/*
 * Checks a platform username for a game by sending gameid and plat_username to platUsernameCheck.
 * It then posts the VerifyAccountBean result, or an error-wrapped BaseResult, to liveData without
 * a setNum tag.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class VerifyAccountPresenter extends BasePresenter {
    public VerifyAccountPresenter(Activity context) {
        super(context);
    }


    //校验平台账号
    public void platUsernameCheck(String gameid, String plat_username) {
        Map<String, String> map = new HashMap<>();
        // Both values are put as given; null or empty strings are not filtered out and are sent in
        // the map.
        map.put("gameid", gameid);
        map.put("plat_username", plat_username);
        HttpModule.getInstance().platUsernameCheck(map, new BaseResultObserver<BaseResult<VerifyAccountBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<VerifyAccountBean> result) {
                liveData.setValue(result);
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<VerifyAccountBean>(error));
            }
        });
    }
}
