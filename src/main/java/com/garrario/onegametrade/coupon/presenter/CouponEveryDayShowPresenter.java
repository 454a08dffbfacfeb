/*
 * Issues the requests behind the coupon showcase screen and reports each result through the
 * inherited liveData. Each result carries a num tag so observers can tell the kinds apart: 0 for
 * the delayed navigation signal, 1 for the genre list and 2 for a page of games. A failure is
 * wrapped as a BaseResult holding the error message, under the same tag as the matching success.
 * setCouponMsg publishes nothing.
 */
package com.garrario.onegametrade.coupon.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CouponEveryDayShowPresenter extends BasePresenter {


    public CouponEveryDayShowPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * Sends the jump URL and range as fields, and neither callback touches liveData, so callers
     * get no success or error signal from it.
     */
    public void setCouponMsg(String url,String range) {
        Map<String, String> map = new HashMap<>();
        map.put("jump_url", url);
        map.put("range", range);
        HttpModule.getInstance().setCouponMsg(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult result) {
            }

            @Override
            public void onErrorListener(String errorMsg) {
            }
        });
    }

    public void toMain() {
        // timer emits a single value after two seconds and then completes, so the signal is posted
        // from onComplete. It runs on RxJava's computation scheduler by default, so postValue is
        // needed there, because setValue is only allowed on the main thread.
        Observable.timer(2L, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long aLong) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                liveData.postValue(new BaseResult<>("").setNum(0));

            }
        });
    }

    public void getTabData() {
        HttpModule.getInstance().genre(new HashMap<>(), new BaseResultObserver<BaseResult<List<GenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GenerBean>> result) {
                liveData.setValue(result.setNum(1));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<String>(errorMsg).setNum(1));

            }
        });
    }


    public void indexMore2(int page, String geners) {
        Map<String, String> map = new HashMap<>();
        // genreids always comes from stored preferences. The single genreid filter is added only
        // when geners is non-null and non-empty, so an empty value asks for the unfiltered page.
        map.put("genreids", MMkvUtils.getGeners());
        map.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(geners)) {
            map.put("genreid", geners);
        }

        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> result) {
                liveData.setValue(result.setNum(2));
            }

            @Override
            public void onErrorListener(String errorMsg) {
                liveData.setValue(new BaseResult<String>(errorMsg).setNum(2));
            }
        });
    }
}
