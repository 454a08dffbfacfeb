// Stand-in for the XPopup SDK's XPopupCallback: the popup life-cycle listener.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** Returning true consumes the back key, so the popup stays. */
    boolean onBackPressed(BasePopupView popupView);

    /**
     * No popup here calls this, unlike XPopup, which reports keyboard height.
     */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);
}
