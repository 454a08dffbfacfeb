// Stand-in for the XPopup SDK's CenterPopupView: a popup whose content sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    /** Widest the content may be, in pixels; 0 leaves the layout's own width. */
    protected int getMaxWidth() {
        return 0;
    }

    @Override
    protected void layoutContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
        int max = getMaxWidth();
        if (max > 0 && (lp.width == FrameLayout.LayoutParams.MATCH_PARENT || lp.width > max)) lp.width = max;
    }
}
