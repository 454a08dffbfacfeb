/*
 * The fragment owns the step index and the bundle list and drives a single GuideLayer. Each step
 * recomputes the mask path and replaces the hint view, and running past the last bundle dismisses
 * the dialog. Bundles must be set before the dialog is shown, because the first step is posted
 * from onCreateDialog and reads them.
 */
package com.garrario.onegametrade.view.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen guide overlay: shows its bundles one after another, each as a dark mask with a hole
 * over the target and the bundle's hint view beside it. The callback runs when it is dismissed.
 */
public class GuideViewFragment extends DialogFragment {
    private static final int MASK_COLOR = 0xb3000000;
    /**
     * Starts empty; an empty list makes the first step dismiss at once.
     */
    private List<GuideViewBundle> bundles = new ArrayList<>();
    private OnDismissCallBack dismissCallBack;
    /**
     * Index of the bundle on screen; it only moves forward.
     */
    private int step;
    private GuideLayer layer;

    public void setGuideViewBundles(List<GuideViewBundle> bundles) {
        this.bundles = bundles;
    }

    public void setDismiss(OnDismissCallBack callBack) {
        dismissCallBack = callBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A full-screen translucent theme lets the app show through wherever the mask is not
        // drawn.
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        layer = new GuideLayer(requireContext());
        // Steps advance only when the current bundle allows it; otherwise taps on the mask do
        // nothing.
        layer.setOnClickListener(v -> {
            if (bundles.get(step).dismissOnClicked) {
                step++;
                showStep();
            }
        });
        dialog.setContentView(layer);
        // Posted so that the first step runs after the layer is attached and laid out, when its
        // size and screen position are known.
        layer.post(this::showStep);
        return dialog;
    }

    private void showStep() {
        if (step >= bundles.size()) {
            // State loss is allowed so that finishing the guide does not fail after the host has
            // saved its state.
            dismissAllowingStateLoss();
            return;
        }
        layer.show(bundles.get(step));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallBack != null) {
            dismissCallBack.onDismiss();
        }
    }

    private static class GuideLayer extends FrameLayout {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path maskPath = new Path();

        GuideLayer(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; this turns it back on so the mask gets painted.
            setWillNotDraw(false);
            maskPaint.setColor(MASK_COLOR);
        }

        void show(GuideViewBundle bundle) {
            int[] target = new int[2];
            int[] self = new int[2];
            bundle.targetView.getLocationOnScreen(target);
            getLocationOnScreen(self);
            int[] space = bundle.transparentSpace;
            // The target position is made local by subtracting the layer's own screen position,
            // then grown by the spacing. Example: a 200 by 80 target at (100, 400), with the layer
            // at (0, 0) and spacing 10, gives the hole (90, 390, 310, 490).
            RectF hole = new RectF(target[0] - self[0] - space[0], target[1] - self[1] - space[1],
                    target[0] - self[0] + bundle.targetView.getWidth() + space[2],
                    target[1] - self[1] + bundle.targetView.getHeight() + space[3]);
            maskPath.reset();
            // With even-odd fill, the area inside both the full rectangle and the hole shape is
            // left unpainted, which opens the hole.
            maskPath.setFillType(Path.FillType.EVEN_ODD);
            maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (bundle.outlineType == GuideViewBundle.OUTLINE_OVAL) {
                maskPath.addOval(hole, Path.Direction.CW);
            } else {
                // The corner radius is a quarter of the shorter side, so a 220 by 100 hole gets
                // 25.
                float radius = Math.min(hole.width(), hole.height()) / 4;
                maskPath.addRoundRect(hole, radius, radius, Path.Direction.CW);
            }
            removeAllViews();
            // A view can have only one parent, so the hint is detached from wherever it sits
            // before it is added.
            if (bundle.hintView.getParent() != null) {
                ((ViewGroup) bundle.hintView.getParent()).removeView(bundle.hintView);
            }
            addView(bundle.hintView, hintParams(bundle, hole));
            invalidate();
        }

        private LayoutParams hintParams(GuideViewBundle bundle, RectF hole) {
            int[] m = bundle.hintViewMargin;
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            switch (bundle.hintViewDirection) {
                case GuideViewBundle.LEFT:
                    lp.gravity = Gravity.END | Gravity.TOP;
                    // Measured from the right edge. Example: width 1080, hole left 90 and margin 8
                    // give 998, which puts the hint's right edge 8 pixels left of the hole.
                    lp.rightMargin = getWidth() - (int) hole.left + m[2];
                    lp.topMargin = (int) hole.top + m[1];
                    break;
                case GuideViewBundle.RIGHT:
                    lp.leftMargin = (int) hole.right + m[0];
                    lp.topMargin = (int) hole.top + m[1];
                    break;
                case GuideViewBundle.TOP:
                    lp.width = LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.BOTTOM;
                    // Anchored at the bottom, so the hint's bottom edge sits m[3] above the hole's
                    // top.
                    lp.setMargins(m[0], 0, m[2], getHeight() - (int) hole.top + m[3]);
                    break;
                default:
                    lp.width = LayoutParams.MATCH_PARENT;
                    lp.setMargins(m[0], (int) hole.bottom + m[1], m[2], 0);
                    break;
            }
            return lp;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Children such as the hint are drawn after this, on top of the mask.
            canvas.drawPath(maskPath, maskPaint);
        }
    }

    public interface OnDismissCallBack {
        void onDismiss();
    }

    /**
     * Only creates an empty fragment; the bundles and the callback are set with the setters
     * afterwards.
     */
    public static class Builder {
        public GuideViewFragment build() {
            return new GuideViewFragment();
        }
    }
}
