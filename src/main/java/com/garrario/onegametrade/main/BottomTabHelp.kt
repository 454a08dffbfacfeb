/*
 * Builds state-dependent visuals for bottom-tab radio buttons. One method swaps the top icon
 * between a default and a checked drawable, and the other swaps the label color. Both only
 * configure the button they are given and keep no state of their own.
 */
package com.garrario.onegametrade.main

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.widget.RadioButton

class BottomTabHelp() {

    /**
     * 设置带有背景的selector的底部按钮(drawableTop)
     */
    fun setDefaultBottomTabSelector(
        mContext: Context,
        targetRadioButton: RadioButton,
        drawableDefault: Int,
        drawableChecked: Int
    ) {
        // A StateListDrawable uses the first entry that matches, so checked is tested before
        // selected. An unchecked button matches the second entry before the selected entries are
        // reached.
        val drawable = StateListDrawable()
        drawable.addState(
            intArrayOf(android.R.attr.state_checked),
            mContext.resources.getDrawable(drawableChecked)
        )
        drawable.addState(
            intArrayOf(-android.R.attr.state_checked),
            mContext.resources.getDrawable(drawableDefault)
        )
        drawable.addState(
            intArrayOf(android.R.attr.state_selected),
            mContext.resources.getDrawable(drawableChecked)
        )
        drawable.addState(
            intArrayOf(-android.R.attr.state_selected),
            mContext.resources.getDrawable(drawableDefault)
        )
        // Sets three density-independent pixels between the icon and the text, for example (3 *
        // 3.0).toInt() = 9 px at density 3.0.
        targetRadioButton.compoundDrawablePadding =
            (3 * mContext.resources.displayMetrics.density).toInt()
        targetRadioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }


    /**
     * 设置更改独立按钮颜色的底部按钮(text)
     */
    fun setBottomTabColor(
        targetRadioButton: RadioButton,
        normalColor: Int,
        selectedColor: Int
    ) {
        try {
            // ColorStateList takes the first row that matches. Checked, selected or pressed while
            // enabled all give selectedColor, and the empty last row catches every other state,
            // including disabled, with normalColor.
            targetRadioButton.setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(
                            android.R.attr.state_checked,
                            android.R.attr.state_enabled
                        ),
                        intArrayOf(
                            android.R.attr.state_selected,
                            android.R.attr.state_enabled
                        ),
                        intArrayOf(
                            android.R.attr.state_pressed,
                            android.R.attr.state_enabled
                        ),
                        IntArray(0)
                    ),
                    intArrayOf(
                        selectedColor,
                        selectedColor,
                        selectedColor,
                        normalColor
                    )
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
