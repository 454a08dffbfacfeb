/*
 * Base for screens with a presenter: subclasses supply the layout id, the presenter and the setup
 * steps, and the class adds a loading spinner, back handling, activity starts and colors.
 * mActivity and mContext both point to this activity. The spinner is created lazily and shared by
 * statLoad, loadSuccess and loadFailure, and BaseFragment also drives it for fragments hosted
 * here.
 */
package com.garrario.onegametrade.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.garrario.onegametrade.lifecycle.BasePresenter;

/**
 * onCreate runs getContentView, getPersenter, initView, initData and loadData in that order.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    public AppCompatActivity mActivity;
    public Activity mContext;
    public T mPersenter;
    public View mContentView;
    private ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        setContentView(getContentView());
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // root of the inflated layout.
        mContentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The presenter exists before initView, so observers registered there and requests made in
        // loadData use the same presenter.
        mPersenter = getPersenter();
        // Never null: GameDetailsActivity2 overrides initView with a non-null Kotlin Bundle.
        initView(savedInstanceState != null ? savedInstanceState : new Bundle());
        initData();
        loadData();
    }

    public abstract T getPersenter();

    public abstract int getContentView();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void loadData();

    /**
     * Shows a centred progress spinner over the content until loadSuccess or loadFailure.
     */
    public void statLoad() {
        if (loadingView == null) {
            // Added after the layout, so it draws on top of it; -2 is WRAP_CONTENT, and with
            // CENTER the spinner keeps its own size in the middle.
            loadingView = new ProgressBar(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView,
                    new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void loadSuccess() {
        if (loadingView != null) {
            // The spinner is hidden with GONE instead of being removed, so the next statLoad
            // reuses it.
            loadingView.setVisibility(View.GONE);
        }
    }

    public void loadFailure() {
        // Failure only hides the spinner, exactly like success.
        loadSuccess();
    }

    /**
     * Handler for android:onClick="onBack" in layouts.
     */
    public void onBack(View view) {
        finish();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Starts for a result with the given request code.
     */
    public void startActivity(Class<?> cls, int requestCode) {
        // The result comes back in onActivityResult with this requestCode.
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public int getC(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }
}
