/*
 * Pages through the user's coupons filtered by status, and sends a coupon message request.
 * userCoupon publishes to liveData without a tag number and wraps errors in a new BaseResult.
 * setCouponMsg has empty callbacks, so its outcome reaches no observer.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.CouponBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponPresenter extends BasePresenter {

    public MyCouponPresenter(Activity mContext) {
        super(mContext);
    }

    public void userCoupon(int page,int position){
        Map<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(page));
        // position picks the list_type: 1 is unused, 2 is used and 3 is expired. Any other value
        // leaves list_type out of the request entirely.
        if (position == 1) {
            params.put("list_type","unused");
        }else if(position == 2){
            params.put("list_type","used");
        }else if(position == 3){
            params.put("list_type","expired");
        }
        HttpModule.getInstance().userCoupon(params, new BaseResultObserver<BaseResult<List<CouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponBean>> stringBaseResult) {
                liveData.setValue(stringBaseResult);
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg));
            }
        });
    }
    public void setCouponMsg(String jumpUrl, String range) {
        Map<String, String> map = new HashMap<>();
        // jump_url and range go in exactly as given; HashMap also accepts null values here.
        map.put("jump_url", jumpUrl);
        map.put("range", range);
        // Both callbacks are empty, so success and failure alike are dropped.
        HttpModule.getInstance().setCouponMsg(map, new BaseResultObserver<BaseResult>(mContext) {

            @Override
            public void onSucceedListener(BaseResult stringBaseResult) { }

            @Override
            public void onErrorListener(String errorMsg) { }
        });
    }
}
