/*
 * Fetches a list of similar items from dcGameLike, using the optional scid and cid as filters.
 * When both filters are missing it shows a toast and makes no request; otherwise it posts the
 * ListDTO list, or an error-wrapped BaseResult, to liveData without a tag.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayResultPresenter extends BasePresenter {
    public PayResultPresenter(Activity context) {
        super(context);
    }


    //获取同类商品数据
    public void dc_game_like(String scid, String cid) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(scid)) {
            map.put("scid", scid);
        }
        if (!TextUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }
        // Example: scid=null and cid="" leave the map empty, so a toast is shown and the method
        // returns with no request; nothing is posted to liveData, so the observer gets no update.
        if (map.size() <= 0) {
            ToastUtils.show("数据异常");
            return;
        }
        HttpModule.getInstance().dcGameLike(map, new BaseResultObserver<BaseResult<List<GameDetailsBean.ListDTO>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameDetailsBean.ListDTO>> result) {
                // No setNum is applied because this is the only request this presenter makes.
                liveData.setValue(result);
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<List<GameDetailsBean.ListDTO>>(error));
            }
        });
    }
}
