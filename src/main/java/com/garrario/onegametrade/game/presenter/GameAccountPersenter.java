/*
 * Queries one page of accounts for a game, with a sort order and optional type and price filters.
 * The result is posted untagged to the inherited liveData.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.GameAccountBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameAccountPersenter extends BasePresenter {

    public GameAccountPersenter(Activity context) {
        super(context);
    }


    /**
     * cid is sent as "gameid", and the int page becomes text, so page 3 is sent as "3".
     */
    public void getData(String cid, String orderby, int page, String type, String price) {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", cid);
        map.put("orderby", orderby);
        map.put("page", page + "");
        // Empty or null filters are left out of the map entirely rather than sent blank, so in
        // that case the server receives no "type" key.
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        // The price argument travels under the "status" key, and only when it is non-empty.
        if (!TextUtils.isEmpty(price))
            map.put("status", price);
        HttpModule.getInstance().dcGamelist2(map, new BaseResultObserver<BaseResult<List<GameAccountBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameAccountBean>> data) {
                liveData.setValue(data);
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg));
            }
        });
    }
}
