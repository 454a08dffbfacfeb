/*
 * Gives activities built on BaseActivity a shared title bar. Once super.onCreate returns, the
 * bar's views are looked up by id, so the layout must already contain them at that point. The bar
 * is shown or hidden depending on whether the subclass returns a title. The right-hand text button
 * appears only when getRightText is non-empty. Its clicks go to a listener that
 * setOnRightClickListener can register at any time, including after onCreate.
 */
package com.garrario.onegametrade.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.lifecycle.BasePresenter;

public abstract class BaseTitleActivity<T extends BasePresenter> extends BaseActivity<T> {

    private RelativeLayout titleLayout;
    private TextView tvTitle;
    private TextView tvRight, tvRightService;
    private ImageView ivBack;
    private ImageView ivRight;
    private OnRightClickListener onRightClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleLayout = findViewById(R.id.title_layout);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        tvRightService = findViewById(R.id.tv_right_service);
        ivBack = findViewById(R.id.iv_back);

        // Only null hides the whole bar: an empty title still shows it with blank text, unlike the
        // right button, where empty text means hidden.
        if (getTitleName() == null) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            tvTitle.setText(getTitleName());
        }
        if (!TextUtils.isEmpty(getRightText())) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(getRightText());
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the click happens, so a later registration takes
                    // effect, and a click before any registration is ignored.
                    if (onRightClickListener != null) {
                        onRightClickListener.onClick();
                    }
                }
            });
        }
    }

    public abstract String getTitleName();

    /**
     * The default empty text keeps the right button hidden, and its click handler is never
     * attached.
     */
    public String getRightText() {
        return "";
    }

    /**
     * Unlike the right-text setters, this has no null check, so the layout must contain tv_title.
     */
    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvRightColor(int color) {
        if (tvRight != null) {
            tvRight.setTextColor(color);
        }
    }

    public void setTvRightText(CharSequence text) {
        if (tvRight != null) {
            tvRight.setText(text);
        }
    }

    public void hideBack() {
        ivBack.setVisibility(View.GONE);
    }

    @Override
    public void onBack(View view) {
        finish();
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    public interface OnRightClickListener {
        void onClick();
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvRightService() {
        return tvRightService;
    }

    public TextView getTvRight() {
        return tvRight;
    }
}
