/*
 * Loads pages of MyUsernumBean records by tab, and the CouponBean list for a unid, both feeding
 * one liveData. getData tags its results num 1 and getPlatCouponCard tags num 2, on both success
 * and error, so the observer separates them by tag.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;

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

public class MyUsernumPresenter extends BasePresenter {

    public MyUsernumPresenter(Activity mContext) {
        super(mContext);
    }

    public void getData(int page,int type){
        Map<String,String> params = new HashMap<>();
        // page is always sent, even when no type ends up in the map.
        params.put("page",String.valueOf(page));
        // maps the tab position to the server-side type code
        if (type == 1) {
            // The mapping does not follow tab order: tab 1 sends type "4", tab 2 sends "3", tab 3
            // sends "5" and tab 4 sends "2". Any other tab sends no type.
            params.put("type","4");
        }else if(type == 2){
            params.put("type","3");
        }else if(type == 3){
            params.put("type","5");
        }else if(type == 4){
            params.put("type","2");
        }

        HttpModule.getInstance().myUsernum(params, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> stringBaseResult) {
                liveData.setValue(stringBaseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg).setNum(1));
            }
        });
    }

    public void getPlatCouponCard(String unid ){
        Map<String,String> params = new HashMap<>();
        params.put("unid",unid);
        // genreids is read from MMkvUtils.getGeners at call time, so whatever it holds then is
        // sent along with unid.
        params.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().getPlatCouponCard(params, new BaseResultObserver<BaseResult<List<CouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponBean>> stringBaseResult) {
                liveData.setValue(stringBaseResult.setNum(2));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg).setNum(2));
            }
        });
    }
}
