/*
 * Shows a centered popup with an optional custom title, a cancel button that only closes it, and a
 * confirm button that notifies the listener and then closes it.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

class UserNumgetErrPop : CenterPopupView {
    var onConfirmListener: OnConfirmListener? = null
    private var title: String? = null

    /**
     * Without a title argument, the layout's own title text stays in place.
     */
    constructor(context: Context, onConfirmListener: OnConfirmListener?) : super(context) {
        this.onConfirmListener = onConfirmListener
    }

    constructor(context: Context, title: String?, onConfirmListener: OnConfirmListener?) : super(context) {
        this.title = title
        this.onConfirmListener = onConfirmListener
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun getImplLayoutId(): Int = R.layout.yhjy_pop_usernumget_err

    override fun onCreate() {
        super.onCreate()
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // A null or empty title leaves the layout's default text untouched.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        }
        findViewById<View>(R.id.tv_cancle)!!.setOnClickListener { dialog.dismiss() }
        findViewById<View>(R.id.tv_toget_jf)!!.setOnClickListener {
            // The listener runs before dismissal, and with a null listener the button only closes
            // the popup.
            onConfirmListener?.onConfirm()
            dialog.dismiss()
        }
    }

}
