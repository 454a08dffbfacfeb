/*
 * Wraps a caller-made view in a platform Dialog, then sizes and places the dialog window.
 */
package com.garrario.onegametrade.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Dialog showing the given view at the given window size and gravity, without a title; the view
 * draws its own background.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View contentView, int width, int height, int gravity) {
        // Style 0 makes Dialog use the context's default dialog theme.
        this(context, contentView, width, height, gravity, 0);
    }

    public CustomDialog(Context context, View contentView, int width, int height, int gravity, int style) {
        super(context, style);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width and height are pixels or the MATCH_PARENT and WRAP_CONTENT constants.
        window.setLayout(width, height);
        window.setGravity(gravity);
    }
}
