// Stand-in for the XPopup SDK's PopupInfo: the options a popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isRequestFocus = true;
    public boolean isClickThrough = false;
    public boolean moveUpToKeyboard = true;
    public View atView;
    public XPopupCallback callback;
}
