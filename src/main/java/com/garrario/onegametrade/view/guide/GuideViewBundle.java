/*
 * Immutable description of one step of the guide overlay, built through a Builder. Its fields are
 * package-private so that GuideViewFragment's layer can read them directly. The layer uses the
 * target's screen position and size, transparentSpace and outlineType to cut the hole, and
 * hintViewDirection and hintViewMargin to place the hint view.
 */
package com.garrario.onegametrade.view.guide;

import android.view.View;

/**
 * One step of a GuideViewFragment: the target shown through a see-through hole in the mask and the
 * hint view placed beside it. All sizes are pixels.
 */
public class GuideViewBundle {
    /**
     * Direction codes compared in GuideViewFragment's hintParams; any other value falls into its
     * below-the-target branch.
     */
    static final int LEFT = 1;
    static final int RIGHT = 2;
    static final int TOP = 3;
    static final int BOTTOM = 4;
    /**
     * Any nonzero outline type draws the rounded rectangle.
     */
    static final int OUTLINE_OVAL = 0;

    /**
     * Both views must be set, because the layer reads them without a null check.
     */
    final View targetView;
    final View hintView;
    final boolean dismissOnClicked;
    /**
     * Four entries in left, top, right, bottom order, as is transparentSpace.
     */
    final int[] hintViewMargin;
    final int[] transparentSpace;
    final int outlineType;
    final int hintViewDirection;

    /**
     * Arrays are handed over without copying. Builder setters replace an array instead of editing
     * it, so bundles built earlier keep their values.
     */
    private GuideViewBundle(Builder builder) {
        targetView = builder.targetView;
        hintView = builder.hintView;
        dismissOnClicked = builder.dismissOnClicked;
        hintViewMargin = builder.hintViewMargin;
        transparentSpace = builder.transparentSpace;
        outlineType = builder.outlineType;
        hintViewDirection = builder.hintViewDirection;
    }

    public static class Builder {
        private View targetView;
        private View hintView;
        private boolean dismissOnClicked = true;
        /**
         * Margins and hole spacing are zero unless set, so by default the hole hugs the target
         * exactly.
         */
        private int[] hintViewMargin = new int[4];
        private int[] transparentSpace = new int[4];
        private int outlineType;
        /**
         * By default the hint goes below the target, the hole is an oval, and a tap moves on.
         */
        private int hintViewDirection = BOTTOM;

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setHintView(View hintView) {
            this.hintView = hintView;
            return this;
        }

        /**
         * true: a tap anywhere moves on to the next step (or closes the guide after the last).
         */
        public Builder setDismissOnClicked(boolean dismissOnClicked) {
            this.dismissOnClicked = dismissOnClicked;
            return this;
        }

        public Builder setHintViewMargin(int left, int top, int right, int bottom) {
            hintViewMargin = new int[]{left, top, right, bottom};
            return this;
        }

        /**
         * How far the hole reaches beyond each side of the target.
         */
        public Builder setTransparentSpace(int left, int top, int right, int bottom) {
            transparentSpace = new int[]{left, top, right, bottom};
            return this;
        }

        /**
         * 0 oval hole, 1 rounded rectangle.
         */
        public Builder setOutlineType(int outlineType) {
            this.outlineType = outlineType;
            return this;
        }

        /**
         * Side of the target the hint goes: 1 left, 2 right (both top-aligned with the target),
         * 3 above, 4 below (both across the full width, inset by the left and right margins).
         */
        public Builder setHintViewDirection(int hintViewDirection) {
            this.hintViewDirection = hintViewDirection;
            return this;
        }

        public GuideViewBundle build() {
            return new GuideViewBundle(this);
        }
    }
}
