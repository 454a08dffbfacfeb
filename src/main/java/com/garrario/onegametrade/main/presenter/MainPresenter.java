/*
 * Loads main-screen data: version info, the myUsernum list, platform coupon cards and the first
 * page of recommended games. Each is pushed into liveData tagged 1 to 4, with errors wrapped as
 * message-only results. userCenter works differently: it runs only when logged in, writes the
 * account record to MMkvUtils storage and signals the "up_data_center_info" bus channel instead of
 * liveData. Requests filtered by genre read the saved genre ids from MMkvUtils at call time.
 */
package com.garrario.onegametrade.main.presenter;

import android.app.Activity;

import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter {
    public MainPresenter(Activity activity) {
        super(activity);
    }

    public void getVersion() {
        Map<String, String> map = new HashMap<>();
        // An empty map is sent, so this side passes no parameters for the version request.
        HttpModule.getInstance().getVersion(map, new BaseResultObserver<BaseResult<VersionVo>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<VersionVo> t) {
                liveData.setValue(t.setNum(1));
            }
            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(1));
            }
        });
    }

    public void userCenter() {
        // When not logged in, the method returns at once: no request is made and no listener is
        // notified.
        if (!MMkvUtils.isLogin()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        HttpModule.getInstance().userCenter(map, new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> t) {
                // Only an OK reply is saved; a non-OK reply or a network error is dropped and the
                // stored record stays as it was.
                if (t.isOk()) {
                    MMkvUtils.saveUserCenter(t.getData());
                    // The empty string carries no data; the new record sits in MMkvUtils, and
                    // listeners must read it from there.
                    LiveDataBus.get().with("up_data_center_info").setValue("");
                }
            }

            @Override
            public void onErrorListener(String msg) {

            }
        });
    }

    public void myUsernum() {
        Map<String, String> map = new HashMap<>();
        // type and plat_id are both fixed at "3" for every call of this method.
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> t) {
                liveData.setValue(t.setNum(2));
            }
            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(2));
            }
        });
    }

    public void getPlatCouponCard(String unid) {
        Map<String, String> map = new HashMap<>();
        map.put("unid", unid);
        // genreids is read from storage on each call, so the coupons follow whatever genres were
        // saved last.
        map.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().getPlatCouponCard(map, new BaseResultObserver<BaseResult<List<CouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponBean>> t) {
                liveData.setValue(t.setNum(3));
            }
            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(3));
            }
        });
    }

    public void indexMore2() {
        Map<String, String> map = new HashMap<>();
        map.put("genreids", MMkvUtils.getGeners());
        // Always page 1 with tuijian set to 1; this presenter keeps no paging state, so later
        // pages are never requested here.
        map.put("page", String.valueOf(1));
        map.put("tuijian", String.valueOf(1));

        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> t) {
                // Tag 4 identifies the game list among the four results sharing liveData.
                liveData.setValue(t.setNum(4));
            }
            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(4));
            }
        });
    }
}
