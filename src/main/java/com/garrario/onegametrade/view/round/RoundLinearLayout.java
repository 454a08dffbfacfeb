package com.garrario.onegametrade.view.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose background colour is set from code through the round views' background (see
 * RoundTextView). Its callers set only the colour and turn the gradient off, so it has no radius or
 * gradient setter and the background stays square.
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
        background = new RoundBackground(this);
    }

    public void setBackgroungColor(int color) {
        background.setColor(color);
    }

    public void setrGradientEnabled(boolean enabled) {
        background.setGradientEnabled(enabled);
    }
}
