/*
 * Loads card lists, free-coupon lists and the user's account numbers, and claims a platform
 * coupon, all reporting through the single inherited liveData. Results are tagged with setNum:
 * both list calls use 1, myUsernum uses 2 and the coupon claim uses 3. Because the two list calls
 * share tag 1, an observer that receives tag 1 has to look at the payload type to know whether a
 * card page or a coupon page arrived.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.CardListBean;
import com.garrario.onegametrade.game.bean.FreeCouponListBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyUsernumBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardCenterPresenter extends BasePresenter {

    public CardCenterPresenter(Activity context) {
        super(context);
    }

    /**
     * page is already a string and is sent unchanged, so the caller is responsible for its format,
     * for example "1" for the first page.
     */
    public void getCardList(String page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        HttpModule.getInstance().getCardList(map, new BaseResultObserver<BaseResult<CardListBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<CardListBean> data) {
                liveData.setValue(data.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                // The error message is wrapped in a new BaseResult and keeps tag 1, so the same
                // observer branch sees both outcomes of the list request.
                liveData.setValue(new BaseResult(msg).setNum(1));
            }
        });
    }

    public void getFreeCouponList(String page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        HttpModule.getInstance().getFreeCouponList(map, new BaseResultObserver<BaseResult<FreeCouponListBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<FreeCouponListBean> data) {
                liveData.setValue(data.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(1));
            }
        });
    }

    /**
     * The call takes no arguments; type and plat_id are fixed at "3", so every call requests the
     * same data and answers under tag 2.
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
     * The claim's success or error arrives under tag 3, distinct from the list and account tags.
     */
    public void getPlatCoupon(String cid, String couponId, String unid) {
        Map<String, String> map = new HashMap<>();
        map.put("coupon_id", couponId);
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
