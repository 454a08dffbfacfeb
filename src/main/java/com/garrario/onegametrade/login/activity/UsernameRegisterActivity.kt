/*
 * Registers an account from a username and two password fields, then signs the new user in.
 * onRegister validates the input and hands off to RegisterPresenter. One LiveObserver receives
 * every presenter result and branches on response.num: 1 handles a verification-code reply, 2
 * handles registration. A successful registration stores the user, posts a login event and
 * finishes with RESULT_OK. The boolean fields hold agreement and password-visibility state,
 * toggled by the click handlers.
 */
package com.garrario.onegametrade.login.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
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

class UsernameRegisterActivity : BaseActivity<RegisterPresenter>() {
    private var tvAgreement: TextView? = null
    private var tvGetCode: TextView? = null
    private var etPhone: EditText? = null
    private var etPass: EditText? = null
    private var etPassAgain: EditText? = null
    private var ivCheck: ImageView? = null
    private var ivShow: ImageView? = null
    private var ivShowAgain: ImageView? = null
    /**
     * Agreement state: toggled only by check() and required by onRegister before any request is
     * sent.
     */
    private var isChecked = false
    private var isShow = false
    private var isAgainShow = false
    /**
     * Created only after a successful code reply, and cancelled and cleared in onDestroy so the
     * countdown stops with the screen.
     */
    private var timeButton: TimeButton? = null

    override fun getPersenter(): RegisterPresenter {
        return RegisterPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_register_username
    }

    override fun initData() {}
    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)
        tvAgreement = findViewById(R.id.tv_agreement)
        tvGetCode = findViewById(R.id.tv_get_code)
        etPhone = findViewById(R.id.et_phone)
        etPass = findViewById(R.id.et_pass)
        etPassAgain = findViewById(R.id.et_pass_again)
        ivCheck = findViewById(R.id.iv_check)
        ivShow = findViewById(R.id.iv_show)
        ivShowAgain = findViewById(R.id.iv_show_again)
        initAgreement()
        // Both request kinds share this observer; num 1 is the code reply, num 2 is registration,
        // and any other num is ignored.
        mPersenter!!.observe(object : LiveObserver<UserInfo?>() {
            override fun onSuccess(response: BaseResult<UserInfo?>?) {
                if (response == null) {
                    return
                }
                if (response.num == 1) {
                    //验证码
                    if (response.isOk) {
                        ToastUtils.show("验证码发送成功")
                        // 60 * 1000L gives a 60000 ms span with 1000 ms steps, so 60 ticks on
                        // tvGetCode.
                        timeButton = TimeButton(tvGetCode, 60 * 1000L, 1000L)
                        timeButton!!.start()
                    } else {
                        ToastUtils.show(response.msg)
                    }
                } else if (response.num == 2) {
                    //注册
                    if (response.isOk) {
                        ToastUtils.show("注册成功")
                        val jsonObject = JSONObject()
                        // If a put throws, the exception is only printed and AttrUtils.Register
                        // still receives whatever fields were added.
                        try {
                            jsonObject.put("uid", response.data?.uid)
                            jsonObject.put("userName", response.data?.username)
                            jsonObject.put("tgid", response.data?.tgid)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        AttrUtils.Register(jsonObject)
                        // The user is stored before the login event is posted, so the saved data
                        // already exists when the event goes out.
                        MMkvUtils.saveUserInfo(response.data)
                        // Stores the raw text entered in the username field under the key
                        // "loginusername".
                        MMkvUtils.encode("loginusername", etPhone!!.text.toString())
                        LiveDataBus.get().with("login").setValue(LoginEvent(LoginEvent.LOGIN, false))

                        ReportDataAgency.getInstance().loginForPhone(etPhone?.text.toString(), response.data?.tgid)

                        // RESULT_OK lets the launching screen know registration succeeded before
                        // this one closes.
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        ToastUtils.show(response.msg)
                    }
                }
            }
        }
        )
        // Any touch on the content closes the keyboard. Returning false leaves the event
        // unconsumed, so normal touch handling continues.
        mContentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                KeybordUtil.closeKeybord(mActivity)
                return false
            }
        })
    }

    private fun initAgreement() {
        // The span offsets below depend on this exact string, so any edit to it means recounting
        // them.
        val text = "我已阅读并同意《用户协议》和《隐私政策》"
        val ssb = SpannableStringBuilder(text)
        // Overriding updateDrawState without calling super sets only the colour, so
        // ClickableSpan's default underline is not applied.
        ssb.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF5C6A")
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议")
            }
        }, 7, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF5C6A")
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议")
            }
        }, ssb.length - 6, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAgreement!!.text = ssb
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // would not respond.
        tvAgreement!!.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Nothing is fetched, so the screen reports a successful load straight away.
     */
    public override fun loadData() {
        loadSuccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (timeButton != null) {
            timeButton!!.cancel()
            timeButton = null
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. Text is not trimmed, so a
     * username of only spaces passes the empty check. The agreement is checked last, after all the
     * fields.
     */
    fun onRegister(view: View?) {
        val phone = etPhone!!.text.toString()
        val pass = etPass!!.text.toString()
        val passAgain = etPassAgain!!.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入用户名")
            return
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.show(R.string.pass_is_null)
            return
        }
        if (TextUtils.isEmpty(passAgain)) {
            ToastUtils.show("请确认密码")
            return
        }
        // An exact, case-sensitive string comparison; for example "abc" and "ABC" are rejected as
        // a mismatch.
        if (pass != passAgain) {
            ToastUtils.show("两次密码不一致")
            return
        }
        if (!isChecked) {
            ToastUtils.show("请阅读并同意《用户协议》和《隐私政策》")
            return
        }
        mPersenter!!.usernameRegister(phone, pass)
    }


    fun check(view: View?) {
        // The icon is chosen from the old value, then the flag is flipped, so the icon always
        // shows the new state.
        if (isChecked) {
            ivCheck!!.setImageResource(R.mipmap.ic_login_un_check)
        } else {
            ivCheck!!.setImageResource(R.mipmap.ic_login_check)
        }
        isChecked = !isChecked
    }

    // 点击小眼睛
    fun onShowChange(view: View?) {
        // The flag is flipped first, then the matching input type and icon for the new state are
        // applied.
        isShow = !isShow
        if (isShow) {
            etPass!!.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            ivShow!!.setImageResource(R.mipmap.ic_password_visible)
        } else {
            etPass!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            ivShow!!.setImageResource(R.mipmap.ic_password_invisible)
        }
        // Moves the cursor to just after the last character once the input type has changed.
        etPass!!.setSelection(etPass!!.text.length)
    }

    /**
     * Mirrors onShowChange for the confirm field, with its own flag and icon.
     */
    fun onAgainShowChange(view: View?) {
        isAgainShow = !isAgainShow
        if (isAgainShow) {
            etPassAgain!!.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            ivShowAgain!!.setImageResource(R.mipmap.ic_password_visible)
        } else {
            etPassAgain!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            ivShowAgain!!.setImageResource(R.mipmap.ic_password_invisible)
        }
        etPassAgain!!.setSelection(etPassAgain!!.text.length)
    }

    companion object {
        /**
         * True only for exactly 11 characters starting with "1". Other characters are not checked,
         * so "1abcdefghij" also returns true.
         */
        fun checkNumber(numStr: String): Boolean {
            if (numStr.length != 11) {
                return false
            } else if (!numStr.startsWith("1")) {
                return false
            }
            return true
        }
    }
}
