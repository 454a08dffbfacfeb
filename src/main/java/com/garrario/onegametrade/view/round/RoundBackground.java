/*
 * Builds a fresh GradientDrawable from the stored colour, gradient, corner radius and border each
 * time a setter runs, and installs it as the view's background. Because of this, each setter's
 * change combines with every earlier setting. Each round view creates its own instance in its
 * constructor.
 */
package com.garrario.onegametrade.view.round;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Rounded background shared by the round views: a solid colour, or a left-to-right gradient while
 * one is set and enabled, with an optional border. The layout's own background stays until a
 * setter is called; a plain colour from the layout is kept as the starting colour.
 */
class RoundBackground {
    private final View view;
    private int color = Color.TRANSPARENT;
    private int[] gradient;
    private boolean gradientEnabled = true;
    private int cornerRadius;
    private int borderColor;
    private int borderWidth;

    RoundBackground(View view) {
        this.view = view;
        Drawable background = view.getBackground();
        // Only a ColorDrawable's colour can be carried over; any other layout background leaves
        // the colour transparent once a setter rebuilds the drawable.
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }
    }

    void setColor(int color) {
        this.color = color;
        // With the gradient cleared, a later setGradientEnabled(true) still shows this solid
        // colour until a new gradient is set.
        gradient = null;
        apply();
    }

    void setGradient(int startColor, int endColor) {
        gradient = new int[]{startColor, endColor};
        // Setting a gradient turns it back on, even after an earlier setGradientEnabled(false).
        gradientEnabled = true;
        apply();
    }

    void setGradientEnabled(boolean enabled) {
        gradientEnabled = enabled;
        apply();
    }

    int getCornerRadius() {
        return cornerRadius;
    }

    void setCornerRadius(int radius) {
        cornerRadius = radius;
        apply();
    }

    void setBorder(int color, int widthPx) {
        borderColor = color;
        borderWidth = widthPx;
        apply();
    }

    private void apply() {
        GradientDrawable drawable;
        if (gradient != null && gradientEnabled) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(color);
        }
        drawable.setCornerRadius(cornerRadius);
        // A width of zero or less draws no border, so setBorder(color, 0) removes it on the next
        // rebuild.
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, borderColor);
        }
        view.setBackground(drawable);
    }
}
