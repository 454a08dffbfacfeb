/*
 * Centered prompt about binding a phone. Confirm closes it and then runs the caller's listener;
 * cancel only closes it.
 */
package com.garrario.onegametrade.me.pop;

import android.content.Context;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

public class BindPhonePop extends CenterPopupView {
    private OnConfirmListener onConfirmListener;

    /**
     * The listener may be null, in which case confirm simply closes the popup.
     */
    public BindPhonePop(Context context, OnConfirmListener listener) {
        super(context);
        this.onConfirmListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            // The popup is dismissed before the listener runs, so it is already closing when the
            // caller's action starts.
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_bind_phone_tips;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
