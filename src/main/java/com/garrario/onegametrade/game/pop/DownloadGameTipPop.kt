/*
 * Tip dialog that shows a text in tv_tip and offers two ways out. The close icon only dismisses,
 * while tv_know dismisses and then calls onKefu on the listener if one was given.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

class DownloadGameTipPop: CenterPopupView {
    private var tip: String? = null
    private var onToKefuListener: OnToKefuListener? = null
    /**
     * This constructor leaves tip and listener null, so tv_tip shows empty text and tv_know just
     * closes.
     */
    constructor(
        context: Context
    ) : super(context)
    constructor(
        context: Context,
        tip: String?,
        onToKefuListener: OnToKefuListener?
    ) : super(context) {
        this.tip = tip
        this.onToKefuListener = onToKefuListener
    }

    override fun onCreate() {
        super.onCreate()
        val mTvTip = findViewById<TextView>(R.id.tv_tip)
        mTvTip.text = tip

        // Closing here never reaches the listener; only tv_know does.
        findViewById<View>(R.id.iv_close).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                dismiss()
            }
        })


        findViewById<View>(R.id.tv_know).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The dialog is dismissed before the callback runs, so the listener acts while the
                // tip is already closing.
                dialog.dismiss()
                onToKefuListener?.onKefu()
            }
        })


    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_download_game_tip
    }

    interface OnToKefuListener {
        fun onKefu()
    }

}
