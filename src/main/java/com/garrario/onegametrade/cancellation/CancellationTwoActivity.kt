/*
 * Runs the second step of account cancellation: the user asks for a verification code, types it
 * in, and has it checked before moving on. Both requests go through CancellationPresenter, whose
 * results come back on one observed stream. Each result carries a num tag: 1 means a code-send
 * reply and 2 means a code-check reply. A Handler-driven countdown in recLen blocks re-sending
 * while it runs. A result from the next step with request code 1 is passed back to whoever
 * launched this screen.
 */
package com.garrario.onegametrade.cancellation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.cancellation.presenter.CancellationPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.utils.MMkvUtils

class CancellationTwoActivity : BaseTitleActivity<CancellationPresenter>() {
    override fun getContentView(): Int {
        return R.layout.yhjy_activity_cancellation_two
    }

    override fun getTitleName(): String {
        return "账号注销"
    }

    override fun initData() {}
    private var etCode: EditText? = null
    private var tvSendCode: TextView? = null
    private var tvNext: TextView? = null
    /**
     * Seconds left on the resend countdown. The value 60 means no countdown is running, and the
     * send button's click handler relies on exactly that value.
     */
    private var recLen = 60
    /**
     * Posts runnable on the main thread, so every change to tvSendCode happens on the UI thread.
     */
    var handler: Handler = Handler()
    // Ticks the resend countdown once per second and restores the button when it runs out
    var runnable: Runnable = object : Runnable {
        override fun run() {
            recLen--
            if (recLen < 0) {
                recLen = 60
                // Calls removeCallbacks without reposting, so the chain stops here.
                handler.removeCallbacks(this)
                tvSendCode!!.text = "发送验证码"
                tvSendCode!!.setTextColor(Color.parseColor("#FFFFFF"))
                tvSendCode!!.setBackgroundResource(R.drawable.shape_big_radius_ff9e0f_ff4b13)
            } else {
                tvSendCode!!.text = "${recLen}s"
                tvSendCode!!.setBackgroundResource(R.drawable.shape_ffeae2_big_radius)
                tvSendCode!!.setTextColor(Color.parseColor("#FF4B13"))
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun getPersenter(): CancellationPresenter {
        return CancellationPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        etCode = findViewById<EditText>(R.id.et_code)
        tvSendCode = findViewById<TextView>(R.id.tv_send_code)
        tvNext = findViewById<TextView>(R.id.tv_next)
        var userInfo = MMkvUtils.getUserInfo()
        tvSendCode?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Ignores taps while a countdown is running, so a second code cannot be requested
                // until recLen is back at 60.
                if (recLen != 60) return
                mPersenter!!.getCodeByUser(userInfo.uid, userInfo.token)
            }
        })
        tvNext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checks the trimmed input, so an input of only spaces counts as empty and shows a
                // toast instead of making a request.
                if (TextUtils.isEmpty(etCode?.text.toString().trim())) {
                    ToastUtils.show("请输入验证码")
                } else {
                    mPersenter!!.checkCode(
                        userInfo.uid, userInfo.token,
                        etCode?.text.toString().trim()
                    )
                }
            }
        })
        // Both requests report here. The num tag set by the presenter decides the branch, and a
        // null result or any other num is silently ignored.
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null &&
                    data.num == 1
                ) {
                    if (data.isOk) {
                        ToastUtils.show("验证码已发送")
                        // Removes any pending tick before posting again, so two countdown chains
                        // never run at once and speed up the count.
                        handler.removeCallbacks(runnable)
                        handler.post(runnable)
                    } else {
                        ToastUtils.show(data.msg)
                    }
                } else if (data != null &&
                    data.num == 2
                ) {
                    if (data.isOk) {
                        // Reads the code from the field again rather than taking the one that was
                        // checked, so an edit made while the request was in flight goes forward
                        // instead.
                        CancellationThreeActivity.toActivity(
                            mActivity, etCode?.text.toString()
                                .trim()
                        )
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }

            }
        })
    }

    override fun loadData() {
        loadSuccess()
    }

    override fun onDestroy() {
        // Drops the pending tick so the runnable does not touch tvSendCode after the activity is
        // gone.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the one used when this screen starts the next step. A successful
        // result is passed up to the launcher, and this screen closes.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        /**
         * Opens this screen for a result with request code 1 only when a user is logged in.
         * Otherwise it sends the user to LoginActivity with no result expected.
         */
        fun toActivity(context: Activity) {
            if (MMkvUtils.isLogin()) {
                context.startActivityForResult(
                    Intent(context, CancellationTwoActivity::class.java), 1
                )
            } else {
                context.startActivity(
                    Intent(context, LoginActivity::class.java)
                )
            }

        }
    }
}
