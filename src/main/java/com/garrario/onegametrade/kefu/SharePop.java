/*
 * Shows a bottom popup with four share targets and a cancel button. Each target button calls the
 * matching OnShareClickListener method when a listener was given, then dismisses the popup, while
 * cancel only dismisses. The popup does no sharing itself and leaves all of it to the listener.
 */
package com.garrario.onegametrade.kefu;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 描述：邀请好友弹窗
 */

public class SharePop extends BottomPopupView {
    private OnShareClickListener onShareClickListener;

    /**
     * The listener may be null; clicks then only dismiss the popup.
     */
    public SharePop(@NonNull Context context, OnShareClickListener listener) {
        super(context);
        this.onShareClickListener = listener;
    }

    @Override
    protected void onCreate() {
        // Buttons are looked up here, after the layout from getImplLayoutId has been inflated.
        super.onCreate();

        findViewById(R.id.btn_share_circle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null)
                    onShareClickListener.onShareCircle();
                // Dismissal comes after the callback, so the listener runs while the popup is
                // still showing.
                dialog.dismiss();
            }
        });

        findViewById(R.id.btn_share_wechat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null)
                    onShareClickListener.onShareWechat();
                dialog.dismiss();
            }
        });

        findViewById(R.id.btn_share_qq).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null)
                    onShareClickListener.onShareQQ();
                dialog.dismiss();
            }
        });

        findViewById(R.id.btn_share_qzone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null)
                    onShareClickListener.onShareQzone();
                dialog.dismiss();
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_layout_dialog_invite_friend;
    }

    /**
     * 分享监听
     */
    public interface OnShareClickListener {
        /**
         * Each callback matches one share button, as wired in onCreate.
         */
        void onShareCircle();

        void onShareWechat();

        void onShareQQ();

        void onShareQzone();

    }
}
