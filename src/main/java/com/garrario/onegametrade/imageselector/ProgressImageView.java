/*
 * A RelativeLayout that shows a PhotoView filling the view, with a centered ProgressBar over it
 * for load progress. The bar starts hidden with a range of 0 to 100. isNeedShowProgress turns
 * display on and off, and setProgress moves the bar only while display is on, hiding it on
 * reaching 100.
 */
package com.garrario.onegametrade.imageselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.photoview.PhotoView;

public class ProgressImageView extends RelativeLayout {
    private int mProgress;
    private ProgressBar mProgressBar;
    private PhotoView mImageView;
    private boolean isShowProgress;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The image is added before the bar, so the bar is drawn on top of it.
     */
    public ProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mImageView = new PhotoView(context);
        RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ivlp.addRule(CENTER_IN_PARENT);
        mImageView.setLayoutParams(ivlp);
        addView(mImageView);
        mProgressBar = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mProgressBar.setLayoutParams(lp);
        mProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_color));
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);
    }

    /**
     * 设置是否显示进度条
     */
    public void isNeedShowProgress(boolean is) {
        this.isShowProgress = is;
        if (is) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置图片显示模式
     */
    public void setAdjustViewBounds(boolean is) {
        mImageView.setAdjustViewBounds(is);
    }

    /**
     * 设置加载进度
     */
    public void setProgress(int progress) {
        this.mProgress = progress;
        // Progress is stored even when display is off, but the bar is left untouched. Hiding
        // happens only at exactly 100, and the flag stays true, so later calls update a bar that
        // stays hidden until isNeedShowProgress(true) is called again.
        if (isShowProgress) {
            this.mProgressBar.setProgress(progress);
            if (mProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public void hideProgress() {
        // Leaves isShowProgress set, so setProgress keeps updating the hidden bar.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 获取图片控件
     */
    public PhotoView getImageView() {
        return mImageView;
    }

}
