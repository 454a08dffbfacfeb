/*
 * Centered confirmation for removing a collection entry. The confirm button closes the popup and
 * then calls the listener if one was given, while cancel only closes it.
 */
package com.garrario.onegametrade.me.pop;

import android.content.Context;

import com.garrario.onegametrade.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CancelCollectionPop extends CenterPopupView {
    private OnConfirmListener onConfirmListener;

    /**
     * Passing null is allowed, and confirm then just dismisses.
     */
    public CancelCollectionPop(Context context, OnConfirmListener listener) {
        super(context);
        this.onConfirmListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_collection_cancel;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
