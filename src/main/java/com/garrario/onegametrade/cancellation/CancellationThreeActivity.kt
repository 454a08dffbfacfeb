/*
 * Runs the final step of account cancellation. With the agreement ticked, it sends the
 * cancellation request with the code received from the previous step, and on success it logs the
 * user out locally. The agreement toggle and the clickable agreement span work as in step one. The
 * presenter's reply arrives through the observer registered in initView and is filtered by num 3.
 * Both buttons of the success dialog run the same logout path. That path clears the stored user
 * data, posts to a LiveDataBus channel and returns RESULT_OK to the caller.
 */
package com.garrario.onegametrade.cancellation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.garrario.library.base.IdUtils
import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.cancellation.presenter.CancellationPresenter
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.dlg.CustomDialog
import com.qiyukf.unicorn.api.Unicorn

/*******
 *****
 注销第三步
 */
class CancellationThreeActivity : BaseTitleActivity<CancellationPresenter>() {

    private var dialog: CustomDialog? = null
    private var tvAgreement: TextView? = null
    private var tvNext: TextView? = null
    /**
     * Set from the "code" extra in initData. It is null when that extra is absent.
     */
    private var mCode: String? = null

    companion object {
        /**
         * This starts the screen for a result with request code 1 and puts code under the "code"
         * key. When the user is not logged in, it opens login instead and the code is dropped.
         */
        fun toActivity(context: Activity, code: String?) {
            if (MMkvUtils.isLogin()) {
                context.startActivityForResult(
                    Intent(
                        context,
                        CancellationThreeActivity::class.java
                    ).putExtra("code", code), 1
                )
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    override fun initData() {
        mCode = intent.getStringExtra("code")
    }

    override fun getPersenter(): CancellationPresenter {
        return CancellationPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_cancellation_three
    }

    override fun getTitleName(): String {
        return "账号注销"
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvAgreement = findViewById(R.id.tv_agreement)
        tvNext = findViewById(R.id.tv_next)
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
                    val userInfo = MMkvUtils.getUserInfo()
                    // A missing code is sent as an empty string rather than null.
                    mPersenter.userCancel(userInfo.uid, userInfo.token, mCode?:"")
                } else {
                    ToastUtils.show("请先同意注销协议")
                }
            }
        })

        val agreement = "我已阅读并同意“注销协议”"
        val string = SpannableString(agreement)
        string.setSpan(object :
            ClickableSpan() {//ClickableSpan()点击事件【从字符串下标为7的位置开始应用（字符串从0开始计数）】
            override fun updateDrawState(ds: TextPaint) {//显示部分更改为橘色并去除下划线
                ds.color = Color.parseColor("#FF870F")
            }

            override fun onClick(view: View) {
                goCancellationAgreement()
            }
        }, 7, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        tvAgreement?.text = string
        tvAgreement?.movementMethod = LinkMovementMethod.getInstance()

        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(response: BaseResult<Any>?) {
                // Only replies whose num is 3 are handled. On failure the reply's msg is shown as
                // a toast and the screen stays open, so the user can tap next again.
                if (response?.num == 3) {
                    if (response.isOk) {
                        showTipsDialog()
                    } else {
                        ToastUtils.show(response.msg)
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
        dialog = CustomDialog(
            mActivity, LayoutInflater.from(mActivity)
                .inflate(R.layout.dialog_cancellation_tips, null), ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER, R.style.sheetdialog
        )
        // The dialog cannot be cancelled by back or an outside tap, so the user must press one of
        // its buttons, and both of them lead to the logout below.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)

        val tvTitle = dialog!!.findViewById<TextView>(R.id.tv_title)
        val tvContentTitle = dialog!!.findViewById<TextView>(R.id.tv_content_title)
        val tvContent = dialog!!.findViewById<TextView>(R.id.tv_content)
        val tvCance = dialog!!.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = dialog!!.findViewById<TextView>(R.id.tv_confirm)
        tvCance.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Cancel forwards to the confirm handler, so either button ends the session once
                // the cancellation request has succeeded.
                tvConfirm.performClick()
            }

        })
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The dialog is dismissed before finish so that its window does not outlive the
                // activity.
                if (dialog != null) {
                    dialog!!.dismiss()
                }
                // Saved user info is cleared, the Unicorn session is ended, the tgid is
                // initialised again and an empty value is posted on the up_data_center_info
                // channel for any observers of that key. All of this runs before the screen
                // finishes.
                MMkvUtils.saveUserInfo(null)
                Unicorn.logout()
                IdUtils.initTgid()
                LiveDataBus.get().with("up_data_center_info").value = ""
                // RESULT_OK makes the earlier steps and the profile screen close too.
                setResult(RESULT_OK)
                finish()
            }

        })
        if (dialog != null) {
            if (!dialog!!.isShowing) dialog!!.show()
        }
    }
}
