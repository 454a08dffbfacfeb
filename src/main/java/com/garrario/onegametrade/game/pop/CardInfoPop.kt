/*
 * Centered info dialog that shows the content string in tv_content and closes when the ok button
 * is tapped.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

class CardInfoPop constructor(context: Context, private val content: String) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        val mTvTitle = findViewById<TextView>(R.id.tv_content)
        mTvTitle.setText(content)

        findViewById<View>(R.id.ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })


    }

    /**
     * The layout must contain tv_content and ok, because onCreate looks both up and uses them
     * without null checks.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_card_info
    }
}
