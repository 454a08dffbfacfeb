/*
 * Wraps a set of network calls to the shared HttpModule instance, each publishing its outcome into
 * the inherited liveData so that a screen observing this presenter can react. Each method builds a
 * fresh string-to-string parameter map and issues the request with a BaseResultObserver bound to
 * mContext. On both success and failure it posts a BaseResult tagged with a fixed number: 1 user
 * center, 2 sign-in, 3 newbie task list, 4 task reward, 5 coupon list, 6 user accounts, 7 coupon
 * exchange, 8 recommended games, 9 share. Because every result flows through the one liveData,
 * observers must switch on that number to tell responses apart.
 */
package com.garrario.onegametrade.task;

import android.app.Activity;

import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.task.bean.SiginBean;
import com.garrario.onegametrade.task.bean.TaskBean;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskPersenter extends BasePresenter {
    public TaskPersenter(Activity activity) {
        super(activity);
    }
    public void userCenter() {
        // Without a login the method returns before any request, so no result tagged 1 is posted
        // and observers keep whatever they last received.
        if (! MMkvUtils.isLogin()) {
            return ;
        }
        Map<String, String> map = new HashMap<>();
        HttpModule.getInstance()
                .userCenter(map, new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<UserCenter> result) {
                        // The value that setNum returns is what gets posted, so the server data
                        // and its routing tag travel together.
                        liveData.setValue(result.setNum(1));
                    }

                    @Override
                    public void onErrorListener(String message){
                        // A failure is turned into a result built from the error message and given
                        // the same tag 1, so observers of tag 1 also hear about errors instead of
                        // waiting forever.
                        liveData.setValue(new BaseResult<UserCenter>(message).setNum(1));
                    }
                });
    }
    public void communitySign() {
        Map<String, String> map = new HashMap<>();
        // Each call creates its own anonymous observer, so overlapping requests do not share
        // callback state; only the liveData they post into is shared.
        HttpModule.getInstance()
                .communitySign(map, new BaseResultObserver<BaseResult<SiginBean>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<SiginBean> result) {
                        liveData.setValue(result.setNum(2));
                    }

                    @Override
                    public void onErrorListener(String message){
                        liveData.setValue(new BaseResult<SiginBean>(message).setNum(2));
                    }
                });
    }

    public void communityNewbieTasklist() {
        Map<String, String> map = new HashMap<>();
        HttpModule.getInstance()
                .communityNewbieTasklist(map, new BaseResultObserver<BaseResult<List<TaskBean>>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<List<TaskBean>> result) {
                        liveData.setValue(result.setNum(3));
                    }

                    @Override
                    public void onErrorListener(String message){
                        liveData.setValue(new BaseResult<List<TaskBean>>(message).setNum(3));
                    }
                });
    }

    public void communityTaskReward(String id) {
        Map<String, String> map = new HashMap<>();
        // The task identifier is sent under the key tid; a null id still goes into the map because
        // HashMap accepts null values.
        map.put("tid", id);
        HttpModule.getInstance()
                .communityTaskReward(map, new BaseResultObserver<BaseResult>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult result) {
                        liveData.setValue(result.setNum(4));
                    }

                    @Override
                    public void onErrorListener(String message){
                        // The generic type of this error result plays no part in routing; only tag
                        // 4 tells observers that it came from the reward call.
                        liveData.setValue(new BaseResult<List<CouponCenterBean>>(message).setNum(4));
                    }
                });
    }

    public void taskShare(String id) {
        Map<String, String> map = new HashMap<>();
        // The argument is sent under the key uid, and the outcome is tagged 9 on both paths.
        map.put("uid" , id);
        HttpModule.getInstance()
                .taskShare(map, new BaseResultObserver<BaseResult>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult result) {
                        liveData.setValue(result.setNum(9));
                    }

                    @Override
                    public void onErrorListener(String message){
                        liveData.setValue(new BaseResult<List<CouponCenterBean>>(message).setNum(9));
                    }
                });
    }

    public void couponList() {
        Map<String, String> map = new HashMap<>();
        // The page is fixed at "1", so this method only ever fetches the first page and callers
        // cannot ask for later ones through it.
        map.put("page" , "1");
        HttpModule.getInstance()
                .couponList(map, new BaseResultObserver<BaseResult<List<CouponCenterBean>>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<List<CouponCenterBean>> result) {
                        liveData.setValue(result.setNum(5));
                    }

                    @Override
                    public void onErrorListener(String message){
                        liveData.setValue(new BaseResult<List<CouponCenterBean>>(message).setNum(5));
                    }
                });
    }

    public void myUsernum() {
        Map<String, String> map = new HashMap<>();
        // Both type and plat_id are hard-coded to "3"; callers cannot choose other values.
        map.put("type" , "3");
        map.put("plat_id" , "3");
        HttpModule.getInstance()
                .myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<List<MyUsernumBean>> result) {
                        liveData.setValue(result.setNum(6));
                    }

                    @Override
                    public void onErrorListener(String message){
                        liveData.setValue(new BaseResult<List<MyUsernumBean>>(message).setNum(6));
                    }
                });
    }

    public void getCouponByintegral(String unid, String coupon_id) {
        Map<String, String> map = new HashMap<>();
        // Both identifiers are passed through exactly as given, and the outcome is posted under
        // tag 7.
        map.put("unid" , unid);
        map.put("coupon_id" , coupon_id);
        HttpModule.getInstance()
                .getCouponByintegral(map, new BaseResultObserver<BaseResult>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult result) {
                        liveData.setValue(result.setNum(7));
                    }

                    @Override
                    public void onErrorListener(String message){
                        liveData.setValue(new BaseResult<List<CouponCenterBean>>(message).setNum(7));
                    }
                });
    }

    public void indexMore2() {
        Map<String, String> map = new HashMap<>();
        // Genre ids come from the value stored through MMkvUtils, so the recommendations depend on
        // what was saved there earlier; page is fixed at 1 and tuijian at "1".
        map.put("genreids" , MMkvUtils.getGeners());
        map.put("page" , String.valueOf(1));
        map.put("tuijian" , "1");
        HttpModule.getInstance()
                .indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<List<GameFlBean>> result) {
                        liveData.setValue(result.setNum(8));
                    }

                    @Override
                    public void onErrorListener(String message){
                        liveData.setValue(new BaseResult<List<GameFlBean>>(message).setNum(8));
                    }
                });
    }
}
