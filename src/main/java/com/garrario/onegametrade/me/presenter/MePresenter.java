/*
 * Feeds one liveData from two requests: userCenter tags its result num 1 and getVersion tags num
 * 2, on both success and error, so the observer can tell them apart by tag. userCenter is skipped
 * entirely when MMkvUtils reports no login, and in that case nothing is published.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo;

import java.util.HashMap;

public class MePresenter extends BasePresenter {

    public MePresenter(Activity mContext) {
        super(mContext);
    }

    public void userCenter(){

        // Returning early means a logged-out caller gets no liveData update at all, rather than an
        // error result.
        if(!MMkvUtils.isLogin()){
            return;
        }

        HashMap<String,String> params = new HashMap<>();
        HttpModule.getInstance().userCenter(params, new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> stringBaseResult) {
                liveData.setValue(stringBaseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg).setNum(1));
            }
        });
    }

    /**
     * getVersion has no login check, so it also runs for logged-out users.
     */
    public void getVersion(){
        HashMap<String, String> params = new HashMap<>();
        HttpModule.getInstance().getVersion(params, new BaseResultObserver<BaseResult<VersionVo>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<VersionVo> versionVoBaseResult) {
                liveData.setValue(versionVoBaseResult.setNum(2));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<VersionVo>(errorMsg).setNum(2));
            }
        });
    }
}
