/*
 * Lists the user's collected items and toggles a collection entry, and both publish to the shared
 * liveData. getUserCollection tags its results num 1 and collection tags num 2, on success and on
 * error alike, so one observer can route each result by its tag.
 */
package com.garrario.onegametrade.me.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.CollectionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionPresenter extends BasePresenter {

    public MyCollectionPresenter(Activity mContext) {
        super(mContext);
    }


    /**
     * page and type are passed through as the caller's strings, without conversion or checks.
     */
    public void getUserCollection(String page,String type) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);//	当前页数
        params.put("type", type);//	收藏类型
        HttpModule.getInstance().getUserCollection(params, new BaseResultObserver<BaseResult<List<CollectionBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CollectionBean>> stringBaseResult) {
                liveData.setValue(stringBaseResult.setNum(1));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg).setNum(1));
            }
        });
    }
    /**
     * type is converted to its decimal string, e.g. 2 becomes "2".
     */
    public void collection(int type,String itemId,String nodeId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));//	收藏类型
        // node_id takes itemId when that is non-empty and falls back to nodeId otherwise, so the
        // caller can pass whichever id it has. If both are empty, nodeId is sent as it is.
        if(!TextUtils.isEmpty(itemId)){
            params.put("node_id", itemId);
        }else{
            params.put("node_id", nodeId);
        }
        HttpModule.getInstance().collection(params , new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult baseResult) {
                liveData.setValue(baseResult.setNum(2));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<>(errorMsg).setNum(2));
            }
        });
    }

}
