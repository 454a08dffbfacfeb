/*
 * Requests one page of the points history and posts the reply on the presenter's liveData. On
 * failure it posts a new BaseResult carrying only the message, so every call yields exactly one
 * event, and observers must check the result state rather than assume data is there.
 */
package com.garrario.onegametrade.task.presenter;

import android.app.Activity;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.task.bean.IntegralDetaileBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分明细: one paged request, posted with tag 1 on success and failure alike.
 */
public class IntegralDetailePresenter extends BasePresenter {

    public IntegralDetailePresenter(Activity activity) {
        super(activity);
    }

    public void communityIntegralBalance(int page) {
        Map<String, String> map = new HashMap<>();
        // The page goes out as text; the presenter keeps no page counter, so the caller tracks
        // which page comes next.
        map.put("page", String.valueOf(page));
        HttpModule.getInstance()
                .communityIntegralBalance(map, new BaseResultObserver<BaseResult<List<IntegralDetaileBean>>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<List<IntegralDetaileBean>> result) {
                        liveData.setValue(result.setNum(1));
                    }

                    @Override
                    public void onErrorListener(String message) {
                        liveData.setValue(new BaseResult<List<IntegralDetaileBean>>(message).setNum(1));
                    }
                });
    }
}
