/*
 * Sets up a TextSwitcher with a view factory and a pair of vertical slide animations. The switcher
 * builds its two child TextViews from the factory and plays the animations on every text change.
 */
package com.garrario.onegametrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * Single-line text switcher: each setText scrolls the old text up and out and the new one in from below.
 */
public class VerticalTextview extends TextSwitcher {

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each TextView is single-line and vertically centered, so longer text is cut off rather
        // than making the view taller.
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER_VERTICAL);
            return textView;
        });
        // Values are fractions of the view's own height: text slides in from one height below to
        // rest and out from rest to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    public VerticalTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not used; this delegates to the two-argument constructor.
        this(context, attrs);
    }

    private static TranslateAnimation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, fromY,
                TranslateAnimation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }
}
