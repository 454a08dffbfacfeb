/*
 * Wraps a RoundBackground and forwards each setter to it, converting the border width from dp to
 * pixels on the way.
 */
package com.garrario.onegametrade.view.round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with a rounded solid, gradient or bordered background set from code.
 */
public class RoundTextView extends AppCompatTextView {
    private final RoundBackground background;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        // Passes the platform text view style, so a view inflated from a layout keeps the normal
        // TextView look.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // super must have applied the layout's background first so that a plain colour is picked
        // up.
        background = new RoundBackground(this);
    }

    /**
     * Solid colour; it replaces any gradient.
     */
    public void setBackgroungColor(int color) {
        background.setColor(color);
    }

    public int getCornerRadius() {
        return background.getCornerRadius();
    }

    public void setCornerRadius(int radiusPx) {
        background.setCornerRadius(radiusPx);
    }

    public void setGraColor(int startColor, int endColor) {
        background.setGradient(startColor, endColor);
    }

    /**
     * With false the solid colour shows instead of the gradient.
     */
    public void setGraEnable(boolean enable) {
        background.setGradientEnabled(enable);
    }

    public void setBorderColor(int color) {
        setBorderColor(color, 1);
    }

    public void setBorderColor(int color, int widthDp) {
        // Rounds dp times density to whole pixels; at density 2.0 the default 1dp becomes 2px, and
        // at 1.5 the value 1.5 rounds to 2.
        background.setBorder(color, Math.round(widthDp * getResources().getDisplayMetrics().density));
    }
}
