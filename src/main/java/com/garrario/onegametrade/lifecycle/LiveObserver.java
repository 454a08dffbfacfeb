/*
 * Adapts a LiveData Observer of BaseResult so subclasses implement onSuccess, which receives every
 * value unchanged, error results included.
 */
package com.garrario.onegametrade.lifecycle;

import androidx.lifecycle.Observer;

import com.garrario.onegametrade.http.BaseResult;

public abstract class LiveObserver<T> implements Observer<BaseResult<T>> {

    @Override
    public void onChanged(BaseResult<T> booleanBaseResult) {
        onSuccess(booleanBaseResult);
    }

    public abstract void onSuccess(BaseResult<T> booleanBaseResult);
}
