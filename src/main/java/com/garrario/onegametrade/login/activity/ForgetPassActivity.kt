/*
 * Runs the reset-password screen. The user first asks ForgetPassPresenter for a verification code
 * for a phone number, then submits the phone, code and new password. Both requests report back
 * through one LiveObserver registered in initView, which treats num 1 as the code request's result
 * and num 2 as the reset's result and shows a toast in every case. A successful code request
 * starts a TimeButton on tvGetCode, a successful reset closes the screen, and onDestroy cancels
 * the TimeButton. checkNumber checks the phone locally before either request is sent.
 */
package com.garrario.onegametrade.login.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.presenter.ForgetPassPresenter
import com.garrario.onegametrade.me.activity.ServiceActivity
import com.garrario.onegametrade.utils.KeybordUtil
import com.garrario.onegametrade.utils.TimeButton

class ForgetPassActivity : BaseTitleActivity<ForgetPassPresenter>() {

    private var etPhone: EditText? = null
    private var etPass: EditText? = null
    private var etCode: EditText? = null
    /**
     * True while the password is shown as plain text; onShowChange flips it on each tap.
     */
    private var isShow = false
    private var ivShow: ImageView? = null
    /**
     * Null until a code is sent successfully; onDestroy cancels it and clears the reference.
     */
    private var timeButton: TimeButton? = null
    private var tvGetCode: TextView? = null

    override fun initView(savedInstanceState: Bundle?) {

        tvGetCode = findViewById(R.id.tv_get_code)
        etPhone = findViewById(R.id.et_phone)
        etPass = findViewById(R.id.et_pass)
        etCode = findViewById(R.id.et_code)
        ivShow = findViewById(R.id.iv_show)

        // One observer serves both presenter requests, and the num field decides which branch
        // handles each result.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {

                if (data?.num == 1) {
                    if (data.isOk) {
                        ToastUtils.show("验证码发送成功")

                        // 6 * 10000 evaluates to 60000, which is passed with 1000 to a new
                        // TimeButton bound to tvGetCode before it is started.
                        timeButton = TimeButton(tvGetCode, 6 * 10000.toLong(), 1000)
                        timeButton!!.start()


                    } else {
                        ToastUtils.show(data.msg)
                    }
                } else if (data?.num == 2) {
                    if (data.isOk) {
                        ToastUtils.show("操作成功")
                        // Closing the screen after a successful reset returns the user to the
                        // screen that opened it.
                        finish()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
    }

    override fun initData() {
    }

    companion object {
        /**
         * Accepts a number only if it is exactly 11 characters long and starts with "1". For
         * example, "13912345678" passes, while "1391234567" (10 characters) and "23912345678"
         * fail. The other characters are not checked.
         */
        fun checkNumber(numStr: String): Boolean {
            if (numStr.length != 11) return false
            return numStr.startsWith("1")
        }
    }

    override fun loadData() {
        loadSuccess()
    }

    override fun getPersenter(): ForgetPassPresenter {
        return ForgetPassPresenter(mActivity)
    }

    override fun getTitleName(): String {
        return "忘记密码"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the TimeButton, if one was started, so it no longer updates tvGetCode after the
        // activity is destroyed.
        timeButton?.run {
            this.cancel()
        }
        timeButton = null
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_forget_passr
    }

    /**
     * Checks for an empty phone first and then its format; either failure shows a toast and sends
     * nothing.
     */
    fun onGetCode(view: View) {

        var phone = etPhone!!.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null)
            return
        }
        if (!checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }

        mPersenter!!.getCode(phone)

        // The keyboard is hidden only after a request is sent; the early returns leave it open.
        KeybordUtil.closeKeybord(mActivity)
    }

    /**
     * Checks run in this order: empty phone, malformed phone, empty password, empty code. The
     * first failure shows its toast and stops. The password has no length or strength check here.
     */
    fun onForgetPass(view: View) {
        var phone = etPhone!!.text.toString()
        var pass = etPass!!.text.toString()
        var code = etCode!!.text.toString()

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null)
            return
        }
        if (!checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.show(R.string.pass_is_null)
            return
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.code_is_null)
            return
        }
        // The presenter takes the arguments in the order phone, code, pass, which differs from the
        // order the fields are read above.
        mPersenter!!.forgetPass(phone, code, pass)

    }

    fun onShowChange(view: View) {

        isShow = !isShow
        if (isShow) {
            // Visible mode uses the visible-password variation. Hidden mode combines the text
            // class with the password variation, so the characters are masked again.
            etPass!!.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            ivShow!!.setImageResource(R.mipmap.ic_password_visible)

        } else {
            etPass!!.inputType = (InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            ivShow!!.setImageResource(R.mipmap.ic_password_invisible)

        }
        // Changing inputType resets the cursor, so this moves it back to the end of the text.
        etPass!!.setSelection(etPass!!.text.length)
    }

    fun toOnLineKeFu(view: View) {
        startActivity(Intent(mContext, ServiceActivity::class.java))
    }
}
