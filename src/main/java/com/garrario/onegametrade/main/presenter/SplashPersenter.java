/*
 * Runs splash start-up. It fetches genres, market init and app init data into liveData (tags 2, 1
 * and 3) and emits tag 4 from toMain. appInit also starts autoLogin, which checks a stored user's
 * auth value with the server. An OK reply triggers userCenter to save fresh account data; a non-OK
 * reply clears the stored user, calls Unicorn.logout and calls IdUtils.initTgid. autoLogin and
 * userCenter write only to storage, never to liveData.
 */
package com.garrario.onegametrade.main.presenter;

import android.app.Activity;

import com.garrario.library.base.IdUtils;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.main.bean.AppInitBean;
import com.garrario.onegametrade.main.bean.AuthLoginBean;
import com.garrario.onegametrade.main.bean.InitBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.qiyukf.unicorn.api.Unicorn;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SplashPersenter extends BasePresenter {

    public SplashPersenter(Activity activity) {
        super(activity);
    }

    public void init(boolean first) {
        // No request is made; this emits an empty BaseResult tagged 3, which observers receive the
        // same way as an appInit reply.
        liveData.setValue(new BaseResult<>().setNum(3));
    }

    public void toMain() {
        // A zero-second RxJava timer still runs on the computation scheduler, so onComplete fires
        // on a background thread after this call returns. That is why postValue is used below
        // rather than setValue.
        Observable.timer(0, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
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
                        // Tag 4 with an empty message is the only output of toMain.
                        liveData.postValue(new BaseResult<>("").setNum(4));
                    }
                });
    }

    public void genre() {
        HashMap<String, String> map = new HashMap<>();
        HttpModule.getInstance().genre(map, new BaseResultObserver<BaseResult<List<GenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GenerBean>> t) {
                liveData.setValue(t.setNum(2));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(2));
            }
        });
    }

    public void marketInit() {
        HashMap<String, String> map = new HashMap<>();
        HttpModule.getInstance().marketInit(map, new BaseResultObserver<BaseResult<InitBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<InitBean> t) {
                // Market init uses tag 1 while appInit uses 3, so the two init replies can be told
                // apart on the shared liveData.
                liveData.setValue(t.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(1));
            }
        });
    }

    public void appInit() {
        HashMap<String, String> map = new HashMap<>();
        HttpModule.getInstance().init(map, new BaseResultObserver<BaseResult<AppInitBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<AppInitBean> t) {
                liveData.setValue(t.setNum(3));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<>(msg).setNum(3));
            }
        });
        // autoLogin starts right after the init request is sent, not after its reply, so both
        // requests can be in flight together.
        autoLogin();
    }

    public void autoLogin() {
        Map<String, String> map = new HashMap<>();
        // Both checks must pass, the login flag and a stored UserInfo; otherwise no request is
        // made and nothing is reported.
        if (MMkvUtils.isLogin()) {
            if (MMkvUtils.getUserInfo() != null) {
                map.put("auth", MMkvUtils.getUserInfo().getAuth());
                HttpModule.getInstance().autoLogin(map, new BaseResultObserver<BaseResult<AuthLoginBean>>(mContext) {
                    @Override
                    public void onSucceedListener(BaseResult<AuthLoginBean> t) {
                        // Only an OK reply keeps the session. Any other state ends it locally,
                        // while a network error changes nothing, so the stored login survives when
                        // the server cannot be reached.
                        if (t.isOk()) {
                            userCenter();
                        } else {
                            // The stored user is cleared first; Unicorn.logout and
                            // IdUtils.initTgid follow in the same branch.
                            MMkvUtils.saveUserInfo(null);
                            Unicorn.logout();
                            IdUtils.initTgid();
                        }
                    }

                    @Override
                    public void onErrorListener(String msg) {
                    }
                });
            }
        }
    }

    public void userCenter() {
        HashMap<String, String> map = new HashMap<>();
        HttpModule.getInstance().userCenter(map, new BaseResultObserver<BaseResult<UserCenter>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> t) {
                // Non-OK replies and errors leave the stored record unchanged, and unlike
                // MainPresenter.userCenter no bus event is sent here.
                if (t.isOk()) {
                    MMkvUtils.saveUserCenter(t.getData());
                }
            }

            @Override
            public void onErrorListener(String msg) {

            }
        });
    }
}
