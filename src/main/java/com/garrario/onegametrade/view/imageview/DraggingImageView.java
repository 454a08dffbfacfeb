/*
 * Moves the view with the finger by changing its translation, keeping it inside the parent's
 * bounds, and treats a touch that never moved past the system touch slop as a click. ACTION_DOWN
 * records the finger's raw screen position and the current translation. Each MOVE offsets that
 * starting translation by the finger's travel, and UP decides between drag and click.
 */
package com.garrario.onegametrade.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating image the user can drag around inside its parent; a touch that does not move is a click.
 */
public class DraggingImageView extends AppCompatImageView {
    private final int touchSlop;
    /**
     * Raw screen coordinates are used so the offsets stay correct even though the view itself
     * moves under the finger while dragging.
     */
    private float downX, downY, startTx, startTy;
    private boolean dragging;

    public DraggingImageView(Context context) {
        this(context, null);
    }

    public DraggingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Distance in pixels, scaled for screen density, that the finger must travel before a drag
        // begins.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once past the slop the gesture stays a drag until the next DOWN; with a slop of
                // 16, a move of dx 10 and dy 13 (about 16.4) starts dragging.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging && getParent() instanceof View) {
                    View parent = (View) getParent();
                    // Translation -getLeft() puts the left edge on the parent's left edge, and
                    // parent width minus getRight() puts the right edge on the parent's right
                    // edge, so the whole view stays inside.
                    setTranslationX(clamp(startTx + dx, -getLeft(), parent.getWidth() - getRight()));
                    setTranslationY(clamp(startTy + dy, -getTop(), parent.getHeight() - getBottom()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                // Other actions, such as CANCEL, take the default handling, and the view stays
                // wherever the drag left it.
                return super.onTouchEvent(event);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
