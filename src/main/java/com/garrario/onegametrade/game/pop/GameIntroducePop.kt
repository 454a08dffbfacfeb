/*
 * Shows a bottom-sliding popup that puts the text given to the constructor into its layout's
 * RoundTextView and closes when the close icon is tapped.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import com.garrario.onegametrade.R
import com.garrario.onegametrade.view.round.RoundTextView
import com.lxj.xpopup.core.BottomPopupView

class GameIntroducePop(
    context: Context, private val text: String
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_game_introduce
    }

    override fun onCreate() {
        super.onCreate()
        // The text is only applied here in onCreate, where the popup's views are looked up.
        val tvText = findViewById<RoundTextView>(R.id.tv_text)
        tvText.text = text
        val ivClose = findViewById<View>(R.id.iv_close)
        ivClose.setOnClickListener {
            dismiss()
        }
    }
}
