/*
 * Base RxJava observer for BaseResult replies. It shows an optional loading popup from
 * subscription until completion or error, and hands each reply to the subclass's onSucceedListener
 * unless the server reports the session as logged out. On that "no_login" state it clears the
 * saved user and posts a login event instead. Errors reach onErrorListener as a message, with
 * host-lookup failures swapped for a localized string. Both completion and error dispose the
 * subscription and hide the popup.
 */
package com.garrario.onegametrade.http;

import android.content.Context;

import com.garrario.library.utils.ILog;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseResultObserver<T extends BaseResult> implements Observer<T> {
    private Context mContext;
    private Disposable disposable;
    private LoadingPopupView loadingPopupView;

    public BaseResultObserver(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * @param mContext
     * @param isLoading true  请求的时候显示进度条
     */
    public BaseResultObserver(Context mContext, boolean isLoading) {
        this.mContext = mContext;
        if (isLoading) {
            // The popup is only built here and is shown in onSubscribe. It cannot be dismissed
            // with the back key, so it stays until hideLoading runs.
            loadingPopupView = loadingPopupView =
                    new XPopup.Builder(mContext)
                            .dismissOnBackPressed(false)
                            .hasShadowBg(false)
                            .asLoading(mContext.getString(R.string.loading_view));
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        onSubscribeListener();
    }

    @Override
    public void onNext(T t) {
        if (mContext != null) {
            // A "no_login" reply is consumed here: onSucceedListener is not called for it, and the
            // popup stays until onComplete or onError.
            if ("no_login".equals(t.getState())) {
                MMkvUtils.saveUserInfo(null);
                LiveDataBus.get().with("login").setValue(new LoginEvent("no_login", false));
                ILog.d("resultObserver","is logout");
            }else {
                onSucceedListener(t);
            }
        }
    }


    @Override
    public void onError(Throwable e) {
        if (mContext != null) {
            onError(e, true);
        }
    }

    /**
     * @param e
     * @param isCallbackError true = 报错回调打开 false = 不回调 由子类自行回调
     */
    public void onError(Throwable e, boolean isCallbackError) {
        System.out.println("报错：" + e.getMessage());
        // Subclasses that report the error themselves call onError(e, false). Either way the popup
        // is still hidden and the subscription disposed.
        if (isCallbackError) {
            onErrorListener(getErrForException(e));
        }
        hideLoading();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void onSubscribeListener() {
        showLoading();
    }

    public void onCompleteListener() {
        hideLoading();
    }

    @Override
    public void onComplete() {
        if (disposable != null) {
            disposable.dispose();
        }
        onCompleteListener();
    }

    public void showLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.show();
        }
    }

    public void hideLoading() {
        if (loadingPopupView == null) return;
        if (loadingPopupView.isShow()) {
            loadingPopupView.dismiss();
        }
    }

    public void showLoadingDialog(String title) {}

    /**
     * 返回数据
     *
     * @param baseResult
     */
    public abstract void onSucceedListener(T baseResult);


    public abstract void onErrorListener(String err);

    public void onOtherOperationrListener() {
    }

    /**
     * Returns the exception message, which may be null and is then passed on as null. Only a
     * message containing the host-lookup text is replaced by the resource string.
     */
    private String getErrForException(Throwable e) {
        String err = e.getMessage();
        if (err != null && err.contains("No address associated with hostname")) {
            err = mContext.getResources().getString(R.string.http_err_test1);
        }
        return err;
    }
}
