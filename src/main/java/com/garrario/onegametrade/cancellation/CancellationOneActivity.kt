/*
 * Runs the first step of account cancellation. The user must tick the agreement line, have a bound
 * phone number and pass a server check before a confirm dialog leads on to step two. Tapping the
 * agreement text toggles the selected state of both the agreement and the next button, and the
 * next button reads that state to decide whether to go on. The check request goes through
 * CancellationPresenter, and its reply comes back through the observer registered in initView,
 * which picks the confirm or the error dialog. A RESULT_OK that comes back for request code 1 is
 * passed on to this screen's own caller before it closes.
 */
package com.garrario.onegametrade.cancellation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.cancellation.presenter.CancellationPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.BindPhoneActivity
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.dlg.CustomDialog

/*******
 *****
 注销第一步
 */
class CancellationOneActivity : BaseTitleActivity<CancellationPresenter>() {

    /**
     * A new dialog is stored here after each successful check, so the button listeners can dismiss
     * it.
     */
    private var dialog: CustomDialog? = null
    /**
     * Holds the dialog shown when the check reply is not ok, so its confirm button can dismiss it.
     */
    private var errorDialog: CustomDialog? = null
    private var tvAgreement: TextView? = null
    private var tvNext: TextView? = null

    companion object {
        /**
         * When logged in, this opens the screen for a result with request code 1. Otherwise it
         * opens the login screen with a plain start, so the caller gets no result from that path.
         */
        fun toActivity(context: Activity) {
            if (MMkvUtils.isLogin()) {
                context.startActivityForResult(
                    Intent(
                        context,
                        CancellationOneActivity::class.java
                    ), 1
                )
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    override fun initData() {
    }

    override fun getPersenter(): CancellationPresenter {
        return CancellationPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_cancellation_one
    }

    override fun getTitleName(): String {
        return "账号注销"
    }

    override fun initView(savedInstanceState: Bundle?) {

        tvAgreement = findViewById(R.id.tv_agreement)
        tvNext = findViewById(R.id.tv_next)
        // The agreement and the next button are selected and cleared together. The next button's
        // selected state only changes its look, because its handler checks the agreement view
        // instead.
        tvAgreement?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (tvAgreement?.isSelected == true) {
                    tvAgreement?.isSelected = false
                    tvNext?.isSelected = false
                } else {
                    tvAgreement?.isSelected = true
                    tvNext?.isSelected = true
                }
            }
        })
        tvNext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (tvAgreement?.isSelected == true) {
                    val userCenter = MMkvUtils.getUserCenter()
                    // An account with no bound mobile number is sent to bind one first, and no
                    // check request is made. The user has to tap next again afterwards.
                    if (TextUtils.isEmpty(userCenter.mobile)) {
                        ToastUtils.show("请先绑定手机号码")
                        BindPhoneActivity.toActivity(mContext)
                    } else {
                        val userInfo = MMkvUtils.getUserInfo()
                        // The reply arrives later through the observer set up below, not as a
                        // return value.
                        mPersenter.userCancelCheck(userInfo.uid, userInfo.token)
                    }
                } else {
                    ToastUtils.show("请先同意注销协议")
                }
            }
        })

        val agreement = "我已阅读并同意“注销协议”"
        val string = SpannableString(agreement)
        // The span runs from index 7 to the end of the 13-character text. It covers the quoted
        // agreement title together with both quote marks, which is 6 characters.
        string.setSpan(object :
            ClickableSpan() {//ClickableSpan()点击事件【从字符串下标为7的位置开始应用（字符串从0开始计数）】
            override fun updateDrawState(ds: TextPaint) {//显示部分更改为橘色并去除下划线
                // super is not called, so only this orange colour is set and the default link
                // styling is never applied.
                ds.color = Color.parseColor("#FF870F")
            }

            override fun onClick(view: View) {
                goCancellationAgreement()
            }
        }, 7, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        tvAgreement?.text = string
        // The ClickableSpan only receives taps when this movement method is set.
        tvAgreement?.movementMethod = LinkMovementMethod.getInstance()

        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(response: BaseResult<Any>?) {
                // Only replies whose num is 0 are handled here. A null response fails this test,
                // because the safe call yields null and null is not equal to 0.
                if (response?.num == 0) {
                    if (response.isOk) {
                        showTipsDialog()
                    } else {
                        showErrorTipsDialog()
                    }
                }
            }
        })
    }

    override fun loadData() {
        loadSuccess()
    }

    /**
     * 跳转注销协议
     */
    fun goCancellationAgreement() {
        H5Activity.ToActivity(
            mContext,
            H5Url.APP_CANCELLTION_PROTOCOL,
            "注销协议"
        )
    }

    /**
     * 确定注销账号提示弹框
     */
    private fun showTipsDialog() {
        // A new dialog is built on every successful reply, and the reference to the previous one
        // is replaced.
        dialog = CustomDialog(
            mActivity, LayoutInflater.from(mActivity)
                .inflate(R.layout.dialog_cancellation_tips, null), ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER, R.style.sheetdialog
        )
        // Neither an outside tap nor back closes it, so the user has to choose one of its two
        // buttons.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)

        val tvTitle = dialog!!.findViewById<TextView>(R.id.tv_title)
        val tvContentTitle = dialog!!.findViewById<TextView>(R.id.tv_content_title)
        val tvContent = dialog!!.findViewById<TextView>(R.id.tv_content)
        val tvCance = dialog!!.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = dialog!!.findViewById<TextView>(R.id.tv_confirm)
        tvCance.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog!!.dismiss()
            }

        })
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
                // This moves on to step two, and this screen is not finished here.
                CancellationTwoActivity.toActivity(mActivity)
            }

        })
        if (dialog != null) {
            if (!dialog!!.isShowing) dialog!!.show()
        }
    }

    /**
     * 操作异常提示弹框
     */
    private fun showErrorTipsDialog() {
        // This dialog is shown when the check reply is not ok. Its only button just dismisses it
        // and leaves the user on this screen.
        errorDialog = CustomDialog(
            mActivity, LayoutInflater.from(mActivity)
                .inflate(R.layout.dialog_cancellation_tips1, null), ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER, R.style.sheetdialog
        )
        errorDialog!!.setCanceledOnTouchOutside(false)
        errorDialog!!.setCancelable(false)

        val tvTitle = errorDialog!!.findViewById<TextView>(R.id.tv_title)
        val tvContentTitle = errorDialog!!.findViewById<TextView>(R.id.tv_content_title)
        val tvContent = errorDialog!!.findViewById<TextView>(R.id.tv_content)
        val tvConfirm = errorDialog!!.findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                errorDialog!!.dismiss()
            }

        })
        if (errorDialog != null) {
            if (!errorDialog!!.isShowing) errorDialog!!.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold. Any other request code, or a result that is not OK, leaves
        // this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // This passes RESULT_OK on to whoever started this screen with request code 1, so
                // each screen in the chain can close in turn.
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
