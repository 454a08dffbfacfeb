/*
 * Sends home-page requests through the shared HttpModule and posts every reply on the single
 * liveData inherited from BasePresenter. Each method builds a string map of parameters and passes
 * it with a BaseResultObserver. That observer posts either the server result or a new BaseResult
 * built from the error message. Both paths stamp the same number with setNum, so whoever observes
 * liveData tells the requests apart by it: 0 newer home page, 1 older home page, 2 user counts, 3
 * coupon claim, 4 recommended list, 5 coupon reminder, 6 game list. Because all replies share one
 * liveData, each is posted when it completes, in no guaranteed call order.
 */
package com.garrario.onegametrade.home.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.home.bean.GameListBean;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.home.bean.NewHomeBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter {

    public HomePresenter(Activity context) {
        super(context);
    }


    public void getHomeData() {
        Map<String, String> map = new HashMap<>();
        // The stored genre ids are read at call time, so a change saved before this call is sent
        // with it.
        map.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().indexPage2103(map, new BaseResultObserver<BaseResult<HomeBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<HomeBean> result) {
                // Tag 1 on success and on error lets the observer route both outcomes to the same
                // handler.
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(1));
            }
        });
    }

    //首页
    public void getHomeDataNew() {
        Map<String, String> map = new HashMap<>();
        map.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().indexPageBt(map, new BaseResultObserver<BaseResult<NewHomeBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<NewHomeBean> result) {
                // Tag 0 keeps this reply apart from getHomeData's tag 1, although both send the
                // same genreids parameter.
                liveData.setValue(result.setNum(0));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(0));
            }
        });
    }

    //获取游戏列表
    public void getGameList(String page) {
        Map<String, String> map = new HashMap<>();
        // Sort is fixed to "new". The page string is sent as given, with no check, so the caller
        // chooses and counts pages.
        map.put("sort", "new");
        map.put("page", page);
        HttpModule.getInstance().getGameList(map, new BaseResultObserver<BaseResult<GameListBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<GameListBean> result) {
                liveData.setValue(result.setNum(6));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(6));
            }
        });
    }

    public void myUsernum() {
        Map<String, String> parms = new HashMap<>();
        // Both parameters are fixed, so the call takes no input and always asks for the same kind
        // of count.
        parms.put("type", "3");
        parms.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(parms, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> result) {
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(2));
            }
        });
    }


    public void getCouponByintegral(String unid, String coupon_id) {
        Map<String, String> parms = new HashMap<>();
        parms.put("unid", unid);
        parms.put("coupon_id", coupon_id);
        // The observer uses a raw BaseResult with no payload type, so tag 3 carries only the
        // outcome and no typed data.
        HttpModule.getInstance().getCouponByintegral(parms, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
                liveData.setValue(result.setNum(3));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(3));
            }
        });
    }

    public void indexMore2() {
        Map<String, String> parms = new HashMap<>();
        parms.put("genreids", MMkvUtils.getGeners());
        // Always asks for the first page with tuijian set to "1"; the method has no paging
        // parameter.
        parms.put("page", String.valueOf(1));
        parms.put("tuijian", "1");

        HttpModule.getInstance().indexMore2(parms, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> result) {
                liveData.setValue(result.setNum(4));
            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(4));

            }
        });
    }

    public void conponwarn(String coupon_id) {
        Map<String, String> parms = new HashMap<>();
        parms.put("coupon_id", coupon_id);
        HttpModule.getInstance().conponwarn(parms, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
                // Like the coupon claim, this posts an untyped BaseResult, here under tag 5.
                liveData.setValue(result.setNum(5));

            }

            @Override
            public void onErrorListener(String message) {
                liveData.setValue(new BaseResult<>(message).setNum(5));

            }
        });
    }

}
