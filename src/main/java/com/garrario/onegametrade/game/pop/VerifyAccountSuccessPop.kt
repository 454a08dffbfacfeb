/*
 * Shows a verified account in a centered popup. onCreate binds the views, fills them from the
 * optional VerifyAccountBean, and wires a recharge button that closes the popup and opens
 * RechargeActivity with the same bean.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.activity.RechargeActivity
import com.garrario.onegametrade.game.bean.VerifyAccountBean
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView
import com.lxj.xpopup.core.CenterPopupView

class VerifyAccountSuccessPop(context: Context, private val data: VerifyAccountBean?) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.yhjy_pop_verify_account_success

    private var mTvPlatUsername: RoundTextView? = null
    private var mIvGameicon: ImageView? = null
    private var mTvGamename: TextView? = null
    private var mTvNPayDiscount: TextView? = null

    private var mTvPlatname: RoundTextView? = null
    override fun onCreate() {
        super.onCreate()
        mTvPlatUsername = findViewById(R.id.tv_plat_username)
        mIvGameicon = findViewById(R.id.iv_gameicon)
        mTvGamename = findViewById(R.id.tv_gamename)
        mTvNPayDiscount = findViewById(R.id.tv_n_pay_discount)
        mTvPlatname = findViewById(R.id.tv_platname)
        // With null data, every view keeps its layout text, yet the recharge button still works
        // and hands null to RechargeActivity.
        if (data != null) {
            mTvPlatUsername?.setText("账号：" + data.plat_username)
            GlideUtils.loadImg(data.gameicon, mIvGameicon, R.drawable.yhjy_ic_place_holder_game);
            mTvGamename?.setText(data.gamename)
            // The discount is shown as its value followed by the discount character, so a value of
            // "8.5" displays as "8.5折".
            mTvNPayDiscount?.setText(data.n_pay_discount + "折")
            // The platform name is prefixed with the Android label, so a platname of "X" displays
            // as "安卓-X".
            mTvPlatname?.setText("安卓-" + data.platname)
        }
        findViewById<View>(R.id.tv_cz)!!.setOnClickListener {
            // The popup is dismissed before the recharge screen starts, so it does not stay open
            // behind the new activity.
            dismiss()
            RechargeActivity.toActivity(context, data)
        }
        findViewById<View>(R.id.tv_close)!!.setOnClickListener {
            dismiss()
        }
    }

}
