/*
 * The click handler builds one TaskSiginPop through XPopup on first tap and shows it unless it is
 * already up. The popup's callback reads the listener field when it fires, so setOnClickListener
 * may be called before or after setView. initData and onPause act only while the popup is showing.
 */
package com.garrario.onegametrade.task;

import android.view.View;

import com.garrario.onegametrade.task.pop.TaskSiginPop;
import com.lxj.xpopup.XPopup;

/**
 * 签到入口: a tap on the sign-in view opens the seven-day TaskSiginPop, built once and reused; its
 * sign button reaches the host through OnClickListener (type 1 = sign in).
 */
public class SiginHelp {
    private TaskSiginPop siginPop;
    private OnClickListener onClickListener;

    public void setView(View view) {
        view.setOnClickListener(v -> {
            if (siginPop == null) {
                siginPop = (TaskSiginPop) new XPopup.Builder(view.getContext())
                        .asCustom(new TaskSiginPop(view.getContext(), type -> {
                            if (onClickListener != null) onClickListener.onClick(type);
                        }));
            }
            if (!siginPop.isShow()) siginPop.show();
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Redraws the open popup from the cached user center, e.g. after a sign-in.
     */
    public void initData() {
        if (siginPop != null && siginPop.isShow()) siginPop.refreshData();
    }

    public void onPause() {
        // Only dismisses; siginPop is kept, so the next tap shows the same instance again.
        if (siginPop != null && siginPop.isShow()) siginPop.dismiss();
    }

    public interface OnClickListener {
        void onClick(int type);
    }
}
