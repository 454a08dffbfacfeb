/*
 * Fetches data for the game screens and publishes each result, success or failure, on the
 * inherited liveData with a num tag that observers filter on. The tags are 1 for the genre list
 * and 2 for a page of games by genre. A failure becomes a BaseResult holding the error message,
 * under the same tag as the matching success. goodsList also uses tag 1, so an observer listening
 * for tab results cannot tell a goods page from a genre list by num alone.
 */
package com.garrario.onegametrade.game;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.bean.GoodsListBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamePresenter extends BasePresenter {


    public GamePresenter(Activity mContext) {
        super(mContext);
    }

    public void getTabData() {
        HttpModule.getInstance().genre(new HashMap<>(), new BaseResultObserver<BaseResult<List<GenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GenerBean>> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<String>(errorMsg).setNum(1));

            }
        });
    }

    public void getContentData(int page, String geners) {
        Map<String, String> map = new HashMap<>();
        map.put("genreids", MMkvUtils.getGeners());
        // genre_id is sent even when empty, and GameFragment2 passes an empty string for its "all"
        // tab.
        map.put("genre_id", geners);
        map.put("page", String.valueOf(page));
        HttpModule.getInstance().dcGamelist(map, new BaseResultObserver<BaseResult<List<GameListForGenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameListForGenerBean>> result) {
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<String>(errorMsg).setNum(2));
            }
        });
    }



    public void goodsList(int page, String type, String genreId, String sort) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("type",type);
        // genre_id and the initials sort key are added only when non-empty, so null or empty
        // arguments leave those filters out of the request.
        if (!TextUtils.isEmpty(genreId)) {
            map.put("genre_id",genreId);
        }
        if (!TextUtils.isEmpty(sort)) {
            map.put("initials",sort);
        }
        HttpModule.getInstance().goodsList(map, new BaseResultObserver<BaseResult<List<GoodsListBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GoodsListBean>> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<String>(errorMsg).setNum(1));
            }
        });

    }


}
