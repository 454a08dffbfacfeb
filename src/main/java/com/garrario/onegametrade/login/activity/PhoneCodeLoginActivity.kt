/*
 * Logs a user in with a phone number and an SMS code, and registers an unknown number as a side
 * effect of login. onGetCode and onLogin check the input and then call the presenter, whose
 * replies reach two observers registered in initView; the num field of each reply tells which
 * request it answers. A successful login (num 2) stores userInfo and asks for the user center, and
 * that reply (num 3) reads userInfo back, so the two calls must come in that order. The last step
 * saves both objects, posts login events, returns RESULT_OK and closes the screen.
 */
package com.garrario.onegametrade.login.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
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
import com.garrario.library.base.IdUtils
import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.presenter.PhoneCodeLoginPresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.utils.KeybordUtil
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.utils.TimeButton
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

class PhoneCodeLoginActivity : BaseActivity<PhoneCodeLoginPresenter>() {

    private var tvGetCode: TextView? = null
    private var mEtPhone: EditText? = null
    private var mEtCode: EditText? = null
    /**
     * A new countdown is built on each successful code send, and onDestroy cancels the current
     * one.
     */
    private var timeButton: TimeButton? = null
    private var tvAgreement: TextView? = null
    /**
     * Starts false on every launch; check() flips it and onLogin refuses to send while it is
     * false.
     */
    private var isChecked = false
    private var ivCheck: ImageView? = null
    /**
     * Set by the num 2 reply and read with !! by the num 3 handler, so that handler relies on a
     * login reply having arrived first.
     */
    private var userInfo: UserInfo? = null
    private var userCenter: UserCenter? = null

    override fun getPersenter(): PhoneCodeLoginPresenter = PhoneCodeLoginPresenter(mActivity!!)
    override fun getContentView(): Int = R.layout.yhjy_activity_phone_code_login_new
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity as Activity, true)
        tvGetCode = findViewById(R.id.tv_get_code)
        mEtPhone = findViewById(R.id.et_phone)
        mEtCode = findViewById(R.id.et_code)
        tvAgreement=findViewById(R.id.tv_agreement)
        ivCheck=findViewById(R.id.iv_check)
        initAgreement();

        // The phone field is filled only when the saved name is all digits; an empty or missing
        // value also passes isNumeric and just sets empty text.
        if (isNumeric(MMkvUtils.decodeString("loginusername") ?: ""))
            mEtPhone?.setText(MMkvUtils.decodeString("loginusername") ?: "")

        // num 1 answers getCode and num 2 answers mobLogin; other values are ignored here.
        mPersenter!!.observe(object : LiveObserver<UserInfo>() {
            override fun onSuccess(data: BaseResult<UserInfo>?) {
                if (data != null && data.num == 1) {
                    //发送验证码返回
                    if (data.isOk) {
                        ToastUtils.show("验证码发送成功")
                        // Counts down 60000 ms in 1000 ms ticks on the get-code button.
                        timeButton = TimeButton(tvGetCode, 60000, 1000)
                        timeButton!!.start()

                    } else {
                        ToastUtils.show(data.msg)
                    }
                } else if (data != null && data.num == 2) {
                    if (data.isOk) {
                        userInfo = data.data
                        // A null token or uid is sent as an empty string rather than left out.
                        val map: MutableMap<String, String> = HashMap()
                        map["token"] = userInfo?.token ?: ""
                        map["uid"] = userInfo?.uid ?: ""
                        mPersenter!!.userCenter(map)
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<UserCenter>() {
            override fun onSuccess(data: BaseResult<UserCenter>?) {
                // num 3 answers the userCenter request sent from the login handler above.
                if (data != null && data.num == 3) {
                    if (data.isOk) {
                        if (data.data != null) {
                            userCenter = data.data
                            // The login event is posted before the local save, so listeners run
                            // before MMkv holds the new user.
                            LiveDataBus.get().with("login").setValue(LoginEvent(LoginEvent.LOGIN, false))
                            ToastUtils.show("登录成功")
                            IdUtils.setTgid(userInfo!!.tgid)
                            MMkvUtils.saveUserInfo(userInfo)
                            MMkvUtils.saveUserCenter(userCenter)
                            // This value is what initView reads back to fill in the phone field
                            // next time.
                            MMkvUtils.encode("loginusername", mEtPhone!!.text.toString())
                            LiveDataBus.get().with("up_data_center_info").setValue("")
                            // RESULT_OK lets the caller know that login succeeded.
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }

        })

        // Returning false leaves the touch unconsumed, so views still get it after the keyboard
        // closes.
        mContentView!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                KeybordUtil.closeKeybord(mActivity as Activity)
                return false
            }
        })
    }

    /**
     * No request is made here; the screen is marked loaded at once.
     */
    override fun loadData() {
        loadSuccess()
    }

    private fun initAgreement() {
        var tips = "如该手机号未注册将自动为您注册账号，注册即同意《用户政策》和《隐私协议》"
        var spanStr=SpannableStringBuilder(tips);
        // The offsets are fixed to the tips text. Its characters are numbered 0 to 35 (length 36),
        // and 23 to 28 are the first bracketed title, so any change to the text needs new offsets.
        spanStr.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color= Color.parseColor("#FF870F")
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议");
            }
        },23,29,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // length-6 and length give 30 to 36, the last six characters, which are the second
        // bracketed title.
        spanStr.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color= Color.parseColor("#FF870F")
            }

            override fun onClick(widget: View) {
                H5Activity.ToActivity(mContext, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议");
            }
        }
            ,spanStr.length-6,spanStr.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAgreement!!.setText(spanStr);
        // Without LinkMovementMethod the ClickableSpans would not get taps.
        tvAgreement!!.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Cancelling stops the countdown from updating the button after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timeButton != null) {
            timeButton!!.cancel()
            timeButton = null
        }
    }

    fun check(view: View) {
        // The image shows the new state, so it is picked from the old value before the flag flips.
        if (isChecked) ivCheck!!.setImageResource(R.mipmap.ic_login_un_check)
        else ivCheck!!.setImageResource(R.mipmap.ic_login_check)
        isChecked = !isChecked
    }

    /**
     * 获取验证码
     * @param view
     */
    fun onGetCode(view: View) {
        val phone = mEtPhone!!.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null)
            return
        } else if (!checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }

        // The keyboard closes only when the number passed the checks and the request was sent.
        mPersenter!!.getCode(phone)
        KeybordUtil.closeKeybord(mActivity as Activity)
    }

    /**
     * 登录
     * @param view
     */
    fun onLogin(view: View) {
        val phone = mEtPhone!!.text.toString()
        val code = mEtCode!!.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null)
            return
        } else if (!checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.code_is_null)
            return
        }
        // The agreement is checked only after all field checks pass, so field errors are shown
        // first.
        if(!isChecked){
            ToastUtils.show("请阅读并同意用户政策和隐私协议")
            return
        }
        mPersenter!!.mobLogin(phone, code)
    }

    /**
     * 去注册
     * @param view
     */
    fun toRegister(view: View) {
        // Request code 1001 is matched in onActivityResult.
        startActivity(RegisterActivity::class.java, 1001)
    }

    /**   *
     * @param view 去忘记密码
     */
    fun toFrogetPass(view: View) {
        startActivity(ForgetPassActivity::class.java)
    }

    private fun isNumeric(str: String): Boolean {
        // matches() needs the whole string to be digits, and * also accepts the empty string.
        val pattern: Pattern = Pattern.compile("[0-9]*")
        val isNum: Matcher = pattern.matcher(str)
        return if (!isNum.matches()) {
            false
        } else true
    }

    companion object {
        /**
         * 验证是不是手机号
         * @param numStr
         * @return
         */
        fun checkNumber(numStr: String): Boolean {
            // Only the length and the first character are checked, so 12345678901 passes and
            // 02345678901 or a ten-digit number fails.
            if (numStr.length != 11) {
                return false
            }
            return if (!numStr.startsWith("1")) {
                false
            } else true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful registration also ends this screen and passes RESULT_OK on to its caller.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


}
