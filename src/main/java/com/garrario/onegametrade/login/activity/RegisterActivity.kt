/*
 * Runs a phone-number registration screen that checks phone, password, verification code and
 * agreement consent before asking the presenter to send a code or register. One observer on the
 * presenter handles both replies, told apart by num: 1 for a code request, 2 for a registration. A
 * sent code starts a countdown on the get-code view. A successful registration stores the user
 * data, posts a login event, reports the login and closes with RESULT_OK. Registration by username
 * is a second path whose RESULT_OK is passed back the same way.
 */
package com.garrario.onegametrade.login.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garrario.library.base.IdUtils
import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AttrUtils
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.presenter.RegisterPresenter
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.report.ReportDataAgency
import com.garrario.onegametrade.utils.KeybordUtil
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.utils.TimeButton
import org.json.JSONException
import org.json.JSONObject

class RegisterActivity : BaseActivity<RegisterPresenter>() {

    /**
     * Consent state of the agreement checkbox; it starts false, so onRegister refuses until check
     * has toggled it once.
     */
    private var isChecked = false
    /**
     * Password visibility, flipped before use in onShowChange.
     */
    private var isShow = false

    private var tvAgreement: TextView? = null
    private var tvGetCode: TextView? = null

    private var etPhone: EditText? = null
    private var etPass: EditText? = null
    private var etCode: EditText? = null

    private var ivCheck: ImageView? = null
    private var ivShow: ImageView? = null

    /**
     * Set only after a code is sent successfully; onDestroy cancels it.
     */
    private var timeButton: TimeButton? = null

    companion object {

        // 验证手机号
        fun checkNumber(numStr: String): Boolean {
            // 只判断长度为11位且以1开头
            if (numStr.length != 11) return false
            // Only the length and the first character are checked, so "12345678901" passes and
            // "22345678901" fails; the other characters are not inspected.
            val subNum2 = numStr.substring(0, 1)
            return if (subNum2.startsWith("1")) true else false
        }
    }


    override fun getPersenter(): RegisterPresenter {
        return RegisterPresenter(mActivity!!)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity!!, true)
        tvAgreement = findViewById(R.id.tv_agreement)
        tvGetCode = findViewById(R.id.tv_get_code)

        etPhone = findViewById(R.id.et_phone)
        etPass = findViewById(R.id.et_pass)
        etCode = findViewById(R.id.et_code)

        ivCheck = findViewById(R.id.iv_check)
        ivShow = findViewById(R.id.iv_show)

        initAgreement()

        // A single observer serves both the code request and registration; data.num picks the
        // branch, and any other num or a null result is ignored.
        mPersenter!!.observe(object : LiveObserver<UserInfo>() {
            override fun onSuccess(data: BaseResult<UserInfo>?) {
                if (data != null && data.num == 1) {
                    if (data.isOk) {
                        ToastUtils.show("验证码发送成功")
                        // Held in the field so onDestroy can cancel the countdown.
                        timeButton = TimeButton(tvGetCode, 60000, 1000)
                        timeButton!!.start()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                } else if (data != null && data.num == 2) {
                    if (data.isOk) {
                        ToastUtils.show("注册成功")
                        val `object` = JSONObject()
                        // A JSONException is only printed, so AttrUtils.Register still runs with
                        // whatever keys were put.
                        try {
                            `object`.put("uid", data.data?.uid)
                            `object`.put("userName", data.data?.username)
                            `object`.put("tgid", data.data?.tgid)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        AttrUtils.Register(`object`)

                        // A missing tgid is stored as an empty string.
                        val tgid = data.data?.tgid ?: ""
                        IdUtils.setTgid(tgid)//保存tgid

                        MMkvUtils.saveUserInfo(data.data)
                        //登陆名
                        MMkvUtils.encode("loginusername", etPhone!!.text.toString())
                        // Posts a LOGIN event on the "login" channel so observers of that key can
                        // react to the new session.
                        LiveDataBus.get().with("login")
                                .value = LoginEvent(LoginEvent.LOGIN, false)

                        ReportDataAgency.getInstance().loginForPhone(etPhone?.text.toString(), data.data?.tgid)
                        // RESULT_OK tells the starting screen that registration succeeded.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })


        mContentView.setOnTouchListener { v, event ->
            KeybordUtil.closeKeybord(mActivity!!)
            // Returning false lets the touch continue to other handlers after the keyboard is
            // closed.
            false
        }
    }


    private fun initAgreement() {
        // The text has 20 characters: the first span covers indices 7 to 11 (《用户协议), and length -
        // 6 gives 14 to 19 (《隐私政策》). Changing the text means changing these offsets.
        val stringBuilder = SpannableStringBuilder("我已阅读并同意《用户协议》和《隐私政策》")

        stringBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Only the colour is set and super is not called, so the default link underline is
                // not applied.
                ds.color = Color.parseColor("#FF5C6A")
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议")
            }
        }, 7, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF5C6A")
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议")
            }
        }, stringBuilder.length - 6, stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


        tvAgreement!!.text = stringBuilder

        // Without LinkMovementMethod the ClickableSpans would not receive clicks.
        tvAgreement!!.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initData() {

    }

    override fun loadData() {
        // Nothing is fetched for this screen, so the loaded state is reported straight away.
        loadSuccess()
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_register_new
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the countdown from updating the view after the activity is destroyed.
        if (timeButton != null) {
            timeButton!!.cancel()
            timeButton = null
        }
    }

    /**
     * Applies the same phone checks as onRegister, then asks the presenter for a code; the reply
     * arrives in the observer with num 1.
     */
    fun onGetCode(view: View) {
        val phone = etPhone!!.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null)
            return
        }

        if (!checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }
        mPersenter!!.getCode(phone)
        KeybordUtil.closeKeybord(mActivity!!)
    }


    /**
     * Checks run in order phone, phone format, password, code, consent, and the first failure
     * shows its toast and stops. Only when all pass is registration requested; its reply arrives
     * in the observer with num 2.
     */
    fun onRegister(view: View) {
        val phone = etPhone!!.text.toString()
        val pass = etPass!!.text.toString()
        val code = etCode!!.text.toString()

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

        if (!isChecked) {
            ToastUtils.show("请阅读并同意《用户协议》和《隐私政策》")
            return
        }
        mPersenter!!.mobileRegister(phone, code, pass)
    }


    fun check(view: View) {
        // The image is chosen from the old state, then the flag is flipped, so both always match
        // afterwards.
        if (isChecked) {
            ivCheck!!.setImageResource(R.mipmap.ic_login_un_check)
        } else {
            ivCheck!!.setImageResource(R.mipmap.ic_login_check)
        }
        isChecked = !isChecked
    }

    fun onShowChange(view: View) {
        isShow = !isShow
        if (isShow) {
            etPass!!.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            ivShow!!.setImageResource(R.mipmap.ic_password_visible)
        } else {
            etPass!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            ivShow!!.setImageResource(R.mipmap.ic_password_invisible)
        }
        // Changing inputType resets the cursor, so it is moved back to the end of the text.
        etPass!!.setSelection(etPass!!.text.length)
    }

    fun usernameRegister(view: View) {
        // Request code 1001 is the one onActivityResult checks for.
        startActivity(UsernameRegisterActivity::class.java, 1001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful username registration also closes this screen and passes RESULT_OK on to
        // its caller.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
