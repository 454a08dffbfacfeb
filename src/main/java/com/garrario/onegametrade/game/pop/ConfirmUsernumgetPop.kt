/*
 * Confirmation dialog that shows the given integral text as its title and lets the user cancel or
 * confirm. Cancel only dismisses, while confirm calls onConfirm first and then dismisses.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

class ConfirmUsernumgetPop constructor(
    context: Context,
    private val integral: String,
    var onConfirmListener: OnConfirmListener?
) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_cancle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })
        findViewById<View>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onConfirmListener?.onConfirm()
                dialog.dismiss()
            }
        })

        // The title is filled after the buttons are wired and is not read again.
        val mTvTitle = findViewById<TextView>(R.id.tv_title)
        mTvTitle.setText(integral)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_confirm_usernumget
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface OnConfirmListener {
        fun onConfirm()
    }

}
