// Stand-in for the XPopup SDK's PartShadowPopupView: a popup shown below its anchor view (atView), shading only what lies below it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void layoutContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.TOP;
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
    }
}
