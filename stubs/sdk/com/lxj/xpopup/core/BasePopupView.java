// Stand-in for the XPopup SDK's BasePopupView: a FrameLayout holding the popup's layout, shown in a Dialog over the activity.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** Made on the first show and kept; dismissing it dismisses the popup. */
    protected Dialog dialog;
    /** The popup's content: the inflated layout. */
    protected View contentView;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Runs once, on the first show, after the layout is inflated. */
    protected void onCreate() {
    }

    /** Places the popup's content inside the popup; subclasses set gravity and size. */
    protected void layoutContent(FrameLayout.LayoutParams lp) {
        if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) lp.gravity = Gravity.CENTER;
    }

    public BasePopupView show() {
        if (isShow()) return this;
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) return this;
        if (dialog == null) {
            if (getImplLayoutId() != 0) LayoutInflater.from(context).inflate(getImplLayoutId(), this, true);
            contentView = getChildAt(0);
            if (contentView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                layoutContent(lp);
                contentView.setLayoutParams(lp);
            }
            dialog = createDialog(context);
            onCreate();
            if (popupInfo.callback != null) popupInfo.callback.onCreated(this);
        }
        if (popupInfo.callback != null) popupInfo.callback.beforeShow(this);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7f000000 : Color.TRANSPARENT);
        placeWindow(dialog.getWindow());
        // Shown at once with no entry animation, unlike XPopup, which animates its popups in.
        dialog.show();
        if (popupInfo.callback != null) popupInfo.callback.onShow(this);
        return this;
    }

    public void dismiss() {
        // Closes at once, with no exit animation as XPopup plays.
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void toggle() {
        if (isShow()) dismiss();
        else show();
    }

    private Dialog createDialog(Context context) {
        Dialog d = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void dismiss() {
                if (isShowing() && popupInfo.callback != null) popupInfo.callback.beforeDismiss(BasePopupView.this);
                super.dismiss();
            }
        };
        d.setContentView(this);
        d.setCancelable(false);
        d.setOnKeyListener((di, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP
                    && (popupInfo.callback == null || !popupInfo.callback.onBackPressed(this))
                    && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        });
        d.setOnDismissListener(di -> {
            if (popupInfo.callback != null) popupInfo.callback.onDismiss(this);
        });
        return d;
    }

    private void placeWindow(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        if (popupInfo.atView != null) {
            // Below the anchor: the window starts at the anchor's bottom edge, in screen coordinates.
            int[] loc = new int[2];
            popupInfo.atView.getLocationOnScreen(loc);
            lp.y = loc[1] + popupInfo.atView.getHeight();
            lp.height = getResources().getDisplayMetrics().heightPixels - lp.y;
            lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }
        if (!popupInfo.isRequestFocus) lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (popupInfo.isClickThrough) lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.softInputMode = popupInfo.moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        window.setAttributes(lp);
    }

    /** A touch that no view of the content took: outside the content, it may dismiss the popup. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect r = new Rect();
            if (contentView != null) contentView.getHitRect(r);
            if (!r.contains((int) event.getX(), (int) event.getY()) && popupInfo.dismissOnTouchOutside) dismiss();
        }
        return true;
    }
}
