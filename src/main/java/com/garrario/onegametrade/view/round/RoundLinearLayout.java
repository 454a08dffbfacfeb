/*
 * Gives a LinearLayout the shared rounded background but exposes only the solid colour and the
 * gradient switch. Nothing here sets a gradient, so setrGradientEnabled on its own just redraws
 * the solid colour.
 */
package com.garrario.onegametrade.view.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout with a rounded background set from code (see RoundTextView).
 */
public class RoundLinearLayout extends LinearLayout {
    private final RoundBackground background;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created after super so the layout's background is already in place to be read.
        background = new RoundBackground(this);
    }

    public void setBackgroungColor(int color) {
        background.setColor(color);
    }

    public void setrGradientEnabled(boolean enabled) {
        background.setGradientEnabled(enabled);
    }
}
