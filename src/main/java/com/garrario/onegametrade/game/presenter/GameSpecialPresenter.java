/*
 * Requests one container's data by container_id through HttpModule.gameContainer and posts the
 * GameContainerBean result, or a BaseResult built from the error text, to the inherited liveData.
 * This presenter issues only this one request, so no setNum tag is applied.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.GameContainerBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GameSpecialPresenter extends BasePresenter {
    public GameSpecialPresenter(Activity context) {
        super(context);
    }


    public void gameContainer(String id) {
        Map<String, String> map = new HashMap<>();
        // id is put as given, so a null or empty id is still sent.
        map.put("container_id", id);
        HttpModule.getInstance().gameContainer(map, new BaseResultObserver<BaseResult<GameContainerBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<GameContainerBean> result) {
                liveData.setValue(result);
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<GameContainerBean>(error));
            }
        });
    }
}
