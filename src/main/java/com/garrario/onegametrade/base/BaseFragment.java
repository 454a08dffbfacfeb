/*
 * Base for fragments with a presenter: subclasses supply the layout id, the presenter and the
 * setup, and loading calls go to the host BaseActivity's spinner. onAttach stores the host as both
 * mActivity and mContext, and onCreateView builds the view at most once per fragment instance.
 */
package com.garrario.onegametrade.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garrario.onegametrade.lifecycle.BasePresenter;

/**
 * The view is inflated and set up once; presenters observe with the host activity's lifecycle,
 * so a re-created view reuses the first one instead of registering observers again.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    public Activity mActivity;
    public Activity mContext;
    public T mPersenter;
    private View mContentView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast needs the host context to be an Activity; mContext is the same object.
        mActivity = (Activity) context;
        mContext = mActivity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the layout is inflated without attaching it, and the presenter is
        // created before initView and loadData so both can use it. On later calls the kept view
        // may still sit in its old parent, so it is detached first, because a view that has a
        // parent cannot be added again.
        if (mContentView == null) {
            mContentView = inflater.inflate(setContentView(), container, false);
            mPersenter = getPersenter();
            initView();
            loadData();
        } else if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    protected abstract int setContentView();

    protected abstract void initView();

    /**
     * Loads the fragment's data after initView; many subclasses call super, some do not override it.
     */
    protected void loadData() {
    }

    public abstract T getPersenter();

    public <V extends View> V findViewById(int id) {
        // Works only after onCreateView has run, because it searches the kept view.
        return mContentView.findViewById(id);
    }

    public void loadStart() {
        // With a host that is not a BaseActivity, loading calls do nothing.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity<?>) mActivity).statLoad();
        }
    }

    public void loadSuccess() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity<?>) mActivity).loadSuccess();
        }
    }

    public void loadFailure() {
        // Failure just hides the host's spinner, the same as success.
        loadSuccess();
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(mActivity, colorRes);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }
}
