/*
 * Dialog that shows a card string in tv_card, with a close button and a copy button. The copy
 * button puts the same string on the clipboard and then closes the dialog.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.library.utils.AppUtils
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

class CardPop : CenterPopupView {
    private var card: String? = null
    private var time: String? = null

    constructor(context: Context) : super(context)
    /**
     * The one-argument constructor leaves card null, so tv_card shows nothing and copy passes null
     * to putTextIntoClip.
     */
    constructor(context: Context, time: String?, card: String?) : super(context) {
        this.card = card;
        this.time = time;
    }

    override fun onCreate() {
        super.onCreate()
        val mTvCard = findViewById<TextView>(R.id.tv_card)
        mTvCard.setText(card)
        findViewById<View>(R.id.tv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
            }
        })
        findViewById<View>(R.id.tv_copy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //复制
                AppUtils.putTextIntoClip(context, card)
                // Dismisses only after the copy call returns, so the text is handed over before
                // the dialog goes away.
                dialog.dismiss()
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_card
    }
}
