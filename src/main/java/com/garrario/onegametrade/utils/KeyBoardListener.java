/*
 * Adds a global layout listener on the decor view and compares each visible frame height with the
 * last one; the first layout only records the baseline. A change of more than 200 px fires show or
 * hide with the difference and moves the baseline, and smaller changes are ignored.
 */
package com.garrario.onegametrade.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Reports the soft keyboard showing and hiding, from the height of the visible window area. */
public class KeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        // A one-element array so the lambda can update the baseline; each setListener call keeps
        // its own.
        int[] lastVisible = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int visible = r.height();
            if (lastVisible[0] == 0) {
                lastVisible[0] = visible;
            } else if (lastVisible[0] - visible > 200) {
                listener.keyBoardShow(lastVisible[0] - visible);
                lastVisible[0] = visible;
            } else if (visible - lastVisible[0] > 200) {
                listener.keyBoardHide(visible - lastVisible[0]);
                lastVisible[0] = visible;
            }
        });
    }
}
