// Stand-in for the XPopup SDK's BottomPopupView: a popup whose content sits at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void layoutContent(FrameLayout.LayoutParams lp) {
        // No drag-down to dismiss here, unlike XPopup's BottomPopupView.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
