/*
 * Runs two independent requests that share the inherited liveData: similar items via dcGameLike,
 * tagged 1, and platform coupons via getPlatCouponCard, tagged 2. The similar-items call uses the
 * same scid/cid guard as PayResultPresenter, showing a toast and skipping the request when both
 * are empty.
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
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveGameAccountSuccessPresenter extends BasePresenter {
    public ReceiveGameAccountSuccessPresenter(Activity context) {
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
        // With both scid and cid null or empty the map has size 0, so no request is made and
        // neither tag is posted.
        if (map.size() <= 0) {
            ToastUtils.show("数据异常");
            return;
        }
        HttpModule.getInstance().dcGameLike(map, new BaseResultObserver<BaseResult<List<GameDetailsBean.ListDTO>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameDetailsBean.ListDTO>> result) {
                // Tag 1 lets the shared observer tell the similar-items list from the coupon list,
                // which is posted as 2.
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<List<GameDetailsBean.ListDTO>>(error).setNum(1));
            }
        });
    }

    //获取平台优惠劵
    public void getPlatCouponCard(String unid) {
        Map<String, String> map = new HashMap<>();
        // unid is put unchecked; genreids is read from MMkvUtils at call time, as in the list
        // requests.
        map.put("unid", unid);
        map.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().getPlatCouponCard(map, new BaseResultObserver<BaseResult<List<CouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponBean>> result) {
                // Tag 2 marks the coupon result, on both success and failure.
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String error) {
                liveData.setValue(new BaseResult<List<CouponBean>>(error).setNum(2));
            }
        });
    }
}
