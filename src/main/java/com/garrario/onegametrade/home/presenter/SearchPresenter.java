/*
 * Backs search screens: each method sends one request through HttpModule and posts the tagged
 * result or error on the inherited liveData. Tag 1 is hot search terms. Tag 2 is a search by game
 * name or for a top-up game. Tag 3 is goods or top-up listings for a chosen game. Two methods
 * share each of tags 2 and 3, and their payload types differ, so the number alone does not say
 * which of the pair answered.
 */
package com.garrario.onegametrade.home.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.DcGameBean;
import com.garrario.onegametrade.game.bean.GameGoodsBean;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.home.bean.GameListBean;
import com.garrario.onegametrade.home.bean.SelecthotBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter {
    public SearchPresenter(Activity context) {
        super(context);
    }


    public void selecthot() {
        // Sent with an empty map, so the hot list does not depend on any input.
        Map<String, String> parms = new HashMap<>();
        HttpModule.getInstance().selecthot(parms, new BaseResultObserver<BaseResult<List<SelecthotBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<SelecthotBean>> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(1));
            }
        });
    }

    /**
     * Uses the same getGameList endpoint as HomePresenter but sends only game_name, with no sort
     * or page.
     */
    public void getGamelist(String game_name) {
        Map<String, String> parms = new HashMap<>();
        parms.put("game_name", game_name);
        HttpModule.getInstance().getGameList(parms, new BaseResultObserver<BaseResult<GameListBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<GameListBean> result) {
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(2));
            }
        });
    }

    public void getGameGoods(String id, int page) {
        Map<String, String> parms = new HashMap<>();
        parms.put("gameid", id);
        // The int page is turned into a string, so page 2 is sent as "2".
        parms.put("page", String.valueOf(page));
        HttpModule.getInstance().getGameGoods(parms, new BaseResultObserver<BaseResult<List<GameGoodsBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameGoodsBean>> result) {
                liveData.setValue(result.setNum(3));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(3));
            }
        });
    }


//代充
    public void dcGamelist(String dcgame_name) {
        Map<String, String> parms = new HashMap<>();
        // The keyword goes out as "kw" together with the stored genre ids. The reply, a list of
        // GameListForGenerBean, is posted under tag 2, the same tag getGamelist uses for a
        // GameListBean.
        parms.put("kw", dcgame_name);
        parms.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().dcGamelist(parms, new BaseResultObserver<BaseResult<List<GameListForGenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameListForGenerBean>> result) {
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(2));
            }
        });
    }
//代充
    public void dcGamelist2(String id, int page) {
        Map<String, String> parms = new HashMap<>();
        parms.put("gameid", id);
        parms.put("page", String.valueOf(page));
        // Calls the search endpoint with gameid and page. The reply, a list of DcGameBean, is
        // posted under tag 3, the same tag getGameGoods uses.
        HttpModule.getInstance().search(parms, new BaseResultObserver<BaseResult<List<DcGameBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<DcGameBean>> result) {
                liveData.setValue(result.setNum(3));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(3));
            }
        });
    }
}
