/*
 * Subclass of the androidx RecyclerView that adds nothing. Each constructor passes its arguments
 * straight to the matching super constructor.
 */
package com.garrario.onegametrade.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's list view; layouts use it by full name. Behaves as the androidx RecyclerView.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
