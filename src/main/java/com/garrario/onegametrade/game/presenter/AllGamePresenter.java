/*
 * Fetches one page of games for a genre id, together with the genre preferences stored in
 * MMkvUtils. It publishes either the server result or an error-wrapped result to the liveData
 * inherited from BasePresenter.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllGamePresenter extends BasePresenter {

    public AllGamePresenter(Activity context) {
        super(context);
    }


    /**
     * The genre list comes from storage, not from the caller. The page number is turned into text,
     * so page 2 is sent as "2". Success and failure both reach liveData without a setNum tag.
     */
    public void getData(int page, String scid) {
        Map<String, String> map = new HashMap<>();
        map.put("genreids", MMkvUtils.getGeners());
        map.put("genre_id", scid);
        map.put("page", page + "");
        HttpModule.getInstance().dcGamelist(map, new BaseResultObserver<BaseResult<List<GameListForGenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameListForGenerBean>> data) {
                liveData.setValue(data);
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg));
            }
        });
    }
}
