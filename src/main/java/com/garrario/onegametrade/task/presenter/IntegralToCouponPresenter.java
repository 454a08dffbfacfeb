/*
 * Issues the coupon exchange screen's requests and funnels every reply into the shared liveData,
 * where the number set by setNum tells the observer which request answered. Failures still post a
 * message-only BaseResult under the same number, so each call yields one event. userCenter is the
 * exception: it posts nothing on liveData, updates the cache and signals on the bus, and its
 * errors are dropped. The calls are independent and can run in any order.
 */
package com.garrario.onegametrade.task.presenter;

import android.app.Activity;

import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券兑换. Results are tagged as IntegralToCouponActivity filters them: 1 coupon list, 2 accounts,
 * 3 exchange, 4 suggested games. userCenter only refreshes the cached user center.
 */
public class IntegralToCouponPresenter extends BasePresenter {

    public IntegralToCouponPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Paged: the caller chooses and advances page; failures post tag 1 too.
     */
    public void couponList(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        HttpModule.getInstance()
                .couponList(map, new BaseResultObserver<BaseResult<List<CouponCenterBean>>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<List<CouponCenterBean>> result) {
                        liveData.setValue(result.setNum(1));
                    }

                    @Override
                    public void onErrorListener(String message) {
                        liveData.setValue(new BaseResult<List<CouponCenterBean>>(message).setNum(1));
                    }
                });
    }

    /**
     * Sends fixed type and plat_id values, so the account list is always the same filtered set for
     * this screen.
     */
    public void myUsernum() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance()
                .myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<List<MyUsernumBean>> result) {
                        liveData.setValue(result.setNum(2));
                    }

                    @Override
                    public void onErrorListener(String message) {
                        liveData.setValue(new BaseResult<List<MyUsernumBean>>(message).setNum(2));
                    }
                });
    }

    /**
     * No checks here; the caller must pass the chosen account's unid and the coupon's id.
     */
    public void getCouponByintegral(String unid, String couponId) {
        Map<String, String> map = new HashMap<>();
        map.put("unid", unid);
        map.put("coupon_id", couponId);
        HttpModule.getInstance()
                .getCouponByintegral(map, new BaseResultObserver<BaseResult>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult result) {
                        liveData.setValue(result.setNum(3));
                    }

                    @Override
                    public void onErrorListener(String message) {
                        // The String type only carries the message; tag 3 observers should not
                        // read data from it.
                        liveData.setValue(new BaseResult<String>(message).setNum(3));
                    }
                });
    }

    /**
     * Always the first page of recommended games for the genres saved in MMkvUtils; with none
     * saved, genreids goes out empty.
     */
    public void indexMore2() {
        Map<String, String> map = new HashMap<>();
        map.put("genreids", MMkvUtils.getGeners());
        map.put("page", "1");
        map.put("tuijian", "1");
        HttpModule.getInstance()
                .indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<List<GameFlBean>> result) {
                        liveData.setValue(result.setNum(4));
                    }

                    @Override
                    public void onErrorListener(String message) {
                        liveData.setValue(new BaseResult<List<GameFlBean>>(message).setNum(4));
                    }
                });
    }

    public void userCenter() {
        // Guests skip the request entirely, so neither the cache nor the bus changes.
        if (!MMkvUtils.isLogin()) {
            return;
        }
        HttpModule.getInstance().userCenter(new HashMap<>(), new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> result) {
                // The screen checks the points against the cached user center, so only the cache
                // is updated; other screens hear of it through the bus.
                if (result.isOk()) {
                    // A successful reply with null data removes the cached user center, because
                    // saveJson deletes the key on null.
                    MMkvUtils.saveUserCenter(result.getData());
                    // The empty string carries nothing; the event only tells listeners to reread
                    // the cached user center.
                    LiveDataBus.get().with("up_data_center_info").setValue("");
                }
            }

            @Override
            public void onErrorListener(String message) {
            }
        });
    }
}
