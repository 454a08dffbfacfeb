/*
 * Centered tip dialog whose content comes entirely from its layout. Its only wiring is the tv_know
 * button, which dismisses it.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

class CardTipPop constructor(context: Context) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_know).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })


    }

    /**
     * The layout must provide tv_know, which onCreate uses without a null check.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_card_tip
    }
}
