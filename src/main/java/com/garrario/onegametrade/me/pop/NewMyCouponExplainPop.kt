/*
 * Shows a coupon's explanation in a centered XPopup built from its own layout. The close view is
 * wired in onCreate, after the content exists, and closes the popup.
 */
package com.garrario.onegametrade.me.pop

import android.content.Context
import android.view.View
import com.garrario.onegametrade.R
import com.garrario.onegametrade.me.bean.CouponBean
import com.lxj.xpopup.core.CenterPopupView

class NewMyCouponExplainPop(
    context: Context,
    private val data: CouponBean,
    private val onBtClickListener: OnBtClickListener
) : CenterPopupView(context), View.OnClickListener {
    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_close).setOnClickListener { onClick(it) }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_my_coupon_tip_new
    }

    interface OnBtClickListener {
        fun ontoUse(cid: String)
        fun onCopy(url: String, range: String)
    }

    /**
     * The close view can only be tapped while the popup is showing, so toggle closes it here.
     */
    override fun onClick(v: View) {
        toggle()
    }

}
