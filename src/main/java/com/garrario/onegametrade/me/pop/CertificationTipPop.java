/*
 * Centered tip dialog built on the dialog_tips layout, whose buttons are btn_confirm and
 * btn_cancel. Confirm closes it and then calls the optional listener, while cancel just closes it.
 */
package com.garrario.onegametrade.me.pop;

import android.content.Context;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CertificationTipPop extends CenterPopupView {
    private OnConfirmListener onConfirmListener;

    public CertificationTipPop(Context context, OnConfirmListener listener) {
        super(context);
        this.onConfirmListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Dismissal comes first, so the listener runs after the popup has started closing.
        findViewById(R.id.btn_confirm).setOnClickListener(view -> {
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(view -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_tips;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
