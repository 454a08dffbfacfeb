/*
 * Sends the account, coupon-claim and game-list requests for H5Activity and publishes each outcome
 * on the shared liveData, tagged with setNum: 1 for accounts, 4 for the coupon claim and 3 for the
 * game list. Success and error carry the same tag, so the activity's observer for that tag sees
 * either outcome. An error is wrapped in a BaseResult built from its message.
 */
package com.garrario.onegametrade.kefu;

import android.app.Activity;

import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5Presenter extends BasePresenter {
    public H5Presenter(Activity mContext) {
        super(mContext);
    }

    /**
     * 我的账号
     */
    public void myUsernum() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("plat_id", "3");

        HttpModule.getInstance().myUsernum(params, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> result) {
                // Tag 1 must match the check in H5Activity's account observer; changing one
                // without the other means that observer never handles the result.
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<List<MyUsernumBean>>(errorMsg).setNum(1));
            }
        });
    }

    /**
     * 领取代金券
     */
    public void getPlatCouponCard(String unid) {
        Map<String, String> params = new HashMap<>();
        // unid comes from the account the user confirmed in the popup, and genreids is read from
        // MMkvUtils at call time.
        params.put("unid", unid);
        params.put("genreids", MMkvUtils.getGeners());

        HttpModule.getInstance().getPlatCouponCard(params, new BaseResultObserver<BaseResult<List<CouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponBean>> result) {
                liveData.setValue(result.setNum(4));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<List<CouponBean>>(errorMsg).setNum(4));
            }
        });
    }

    /**
     * 无消号 游戏列表
     */
    public void indexMore2() {
        Map<String, String> params = new HashMap<>();
        params.put("genreids", MMkvUtils.getGeners());
        // Always requests only the first page.
        params.put("page", String.valueOf(1));
        params.put("tuijian", "1");

        HttpModule.getInstance().indexMore2(params, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> result) {
                liveData.setValue(result.setNum(3));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<List<GameFlBean>>(errorMsg).setNum(3));
            }
        });
    }
}
