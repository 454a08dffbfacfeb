/*
 * Base for presenters: it holds the activity and one MutableLiveData into which subclasses push
 * every request result. It lets that activity subscribe so that delivery follows the activity's
 * own lifecycle.
 */
package com.garrario.onegametrade.lifecycle;

import android.app.Activity;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garrario.onegametrade.http.BaseResult;

public abstract class BasePresenter<T> implements LifecycleObserver {

    public Activity mContext;
    public MutableLiveData<BaseResult<T>> liveData;

    public BasePresenter(Activity activity) {
        mContext = activity;
        liveData = new MutableLiveData<>();
    }

    public void observe(Observer<BaseResult<T>> observer) {
        // The cast requires the activity given to the constructor to be a LifecycleOwner; any
        // other Activity makes this line throw ClassCastException.
        liveData.observe((LifecycleOwner) mContext, observer);
    }
}
