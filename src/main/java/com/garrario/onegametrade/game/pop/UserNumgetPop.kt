/*
 * Shows the result of claiming a game account in a centered popup. The constructor carries the
 * game name, account, password and a type code. onCreate binds the views, shows or hides rows and
 * tips by type, fills in the texts, and wires up the copy and close buttons. Type 1 shows the
 * credentials with tip 3, type 2 hides the credential rows, and type 3 shows the credentials
 * without tips 2 and 3. The top close icon only dismisses, while the bottom button dismisses and
 * then calls onConfirm.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garrario.library.utils.AppUtils
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * 安卓 ios 领取账号 弹窗
 * @param type 1成功 领取成功 2失败 领取失败 3ios 领取成功
 */
class UserNumgetPop(
    context: Context,
    private val type: Int,
    private val name: String,
    private val account: String,
    private val pass: String,
    private val isbatu: Boolean,
    private val isKj: Boolean,
    var onConfirmListener: OnConfirmListener?
) : CenterPopupView(context) {
    /**
     * Every view field is null until onCreate binds it, and the null-aware calls below skip any
     * view the layout lacks.
     */
    private var tvGamename: TextView?=null
    //账号
    private var mLinAccount: LinearLayout? = null
    private var mTvAccount: TextView? = null
    private var mTvCopyC: TextView? = null
    //密码
    private var mLinPass: LinearLayout? = null
    private var mTvPass: TextView? = null
    private var mTvCopyP: TextView? = null

    private var mIvEp: ImageView? = null
    private var mTvTip1: TextView? = null
    private var mTvTip2: TextView? = null
    private var mTvTip3: TextView? = null
    private var mTvClose: TextView? = null

    interface OnConfirmListener {
        fun onConfirm()
        fun onTofl()
    }

    override fun getImplLayoutId(): Int = R.layout.yhjy_pop_usernumget

    override fun onCreate() {
        super.onCreate()
        this.mLinAccount = findViewById<LinearLayout>(R.id.lin_account)
        this.mTvAccount = findViewById<TextView>(R.id.tv_account)
        this.mTvCopyC = findViewById<TextView>(R.id.tv_copy_c)
        this.mLinPass = findViewById<LinearLayout>(R.id.lin_pass)
        this.mTvPass = findViewById<TextView>(R.id.tv_pass)
        this.mTvCopyP = findViewById<TextView>(R.id.tv_copy_p)
        this.mIvEp = findViewById<ImageView>(R.id.iv_ep)
        this.mTvTip1 = findViewById<TextView>(R.id.tv_tip1)
        this.mTvTip2 = findViewById<TextView>(R.id.tv_tip2)
        this.mTvTip3 = findViewById<TextView>(R.id.tv_tip3)
        this.mTvClose = findViewById<TextView>(R.id.tv_close)
        this.tvGamename = findViewById<TextView>(R.id.tv_gamename)
        findViewById<View>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }
        // A type outside 1 to 3 changes no visibility and keeps the layout's own button label.
        if (type==1) {
            //安卓
            mTvPass?.setText("密码："+pass)
            mIvEp?.visibility =View.GONE
            mTvTip2?.visibility =View.GONE
            mTvTip3?.visibility =View.VISIBLE

            // Type 1 relabels the bottom button toward claiming coupons, but its click still calls
            // onConfirm, as for the other types.
            mTvClose?.setText("前往领券")
        }else if (type==2) {
            //失败
            mLinAccount?.visibility =View.GONE
            mLinPass?.visibility =View.GONE
            mTvTip1?.visibility =View.GONE
            mTvTip3?.visibility =View.GONE

            mTvClose?.setText("确定")
        }else if (type==3) {
            //IOS
            mTvPass?.setText("密码："+pass)
            mIvEp?.visibility =View.GONE
            mTvTip2?.visibility =View.GONE
            mTvTip3?.visibility =View.GONE
            mTvClose?.setText("确定")
        }
        // These texts are set for every type, including type 2, where the rows are hidden but
        // still hold the values.
        tvGamename?.setText(name)
        mTvAccount?.setText("账号："+account)
        mTvPass?.setText("密码："+pass)
        // The copy buttons put the raw account or password on the clipboard, without the label
        // prefix shown in the text views.
        mTvCopyC?.setOnClickListener {
            AppUtils.putTextIntoClip(context,account)
        }
        mTvCopyP?.setOnClickListener {
            AppUtils.putTextIntoClip(context,pass)
        }

        mTvClose?.setOnClickListener {
            // Dismissal starts before onConfirm, so the listener runs while the popup is already
            // closing.
            dialog.dismiss()
            onConfirmListener?.onConfirm()
        }
    }


}
