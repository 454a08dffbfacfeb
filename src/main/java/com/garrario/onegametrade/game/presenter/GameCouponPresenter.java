/*
 * Backs a coupon screen for one game. It lists the platform coupons for a cid, fetches the user's
 * account numbers and claims a coupon for an account. All three post to the inherited liveData
 * tagged 1, 2 and 3, and that number is how an observer tells which call finished.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyUsernumBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCouponPresenter extends BasePresenter {

    public GameCouponPresenter(Activity context) {
        super(context);
    }

    /**
     * Only the game id is sent; the list answers under tag 1.
     */
    public void getPlatCouponList(String cid) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        HttpModule.getInstance().getPlatCouponList(map, new BaseResultObserver<BaseResult<List<PlatCouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<PlatCouponBean>> data) {
                liveData.setValue(data.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                // A failure is wrapped as a BaseResult holding the message and keeps tag 1, so the
                // observer handles both outcomes of the list call by the same number.
                liveData.setValue(new BaseResult(msg).setNum(1));
            }
        });
    }

    /**
     * type and plat_id are fixed at "3", so this request never varies; its result is tagged 2.
     */
    public void myUsernum() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> data) {
                liveData.setValue(data.setNum(2));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(2));
            }
        });
    }

    /**
     * Here cid is sent along with coupon_id and unid. The parameter order is couponId first and
     * then cid, so swapping the arguments would send the game id as the coupon id.
     */
    public void getPlatCoupon(String couponId, String cid, String unid) {
        Map<String, String> map = new HashMap<>();
        map.put("coupon_id", couponId);
        map.put("cid", cid);
        map.put("unid", unid);
        HttpModule.getInstance().getPlatCoupon(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult data) {
                liveData.setValue(data.setNum(3));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(3));
            }
        });
    }
}
