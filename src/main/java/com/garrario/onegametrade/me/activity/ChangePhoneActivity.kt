/*
 * Lets a logged-in user move the account to a new phone number in three presenter round trips: a
 * code sent to the stored original number, a code sent to the entered new number, then a check of
 * both codes together with the new number. Every result comes back through the one observer set in
 * initView. It branches on the result's num value (1, 3 or 4) either to start a countdown on the
 * matching get-code view or to complete the change. A successful change posts a login event on the
 * LiveDataBus "login" channel before closing, and both countdowns are cancelled in onDestroy.
 */
package com.garrario.onegametrade.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.presenter.ChangePhonePresenter
import com.garrario.onegametrade.utils.CommonUtils
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.TimeButton

/**
 * 修改手机号界面
 */
class ChangePhoneActivity : BaseTitleActivity<ChangePhonePresenter?>() {
    private var tvGetCode: TextView? = null
    private var tvGetCodeNew: TextView? = null
    private var hintPhone: TextView? = null
    private var mHintCode: EditText? = null
    private var mEtNewPhone: EditText? = null
    private var mEtCodeNew: EditText? = null
    /**
     * timeButton is built once and restarted on later sends, while timeButtonNew is replaced by a
     * new instance on every successful new-phone send.
     */
    private var timeButton: TimeButton? = null
    private var timeButtonNew: TimeButton? = null
    override fun getContentView(): Int {
        return R.layout.yhjy_activity_change_phone
    }

    override fun getTitleName(): String {
        return "修改手机号码"
    }

    override fun getPersenter(): ChangePhonePresenter {
        return ChangePhonePresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvGetCode = findViewById(R.id.tv_get_code)
        hintPhone = findViewById(R.id.hint_phone)
        mHintCode = findViewById(R.id.hint_code)

        mEtNewPhone = findViewById(R.id.et_new_phone)
        mEtCodeNew = findViewById(R.id.et_code_new)
        tvGetCodeNew = findViewById(R.id.tv_get_code_new)
        findViewById<View>(R.id.next_step).setOnClickListener {
            // The trim lambda strips any leading or trailing character at or below the space code
            // point, so control characters are removed as well as spaces.
            val phone = mEtNewPhone?.text.toString().trim { it <= ' ' }
            val code = mEtCodeNew?.text.toString().trim { it <= ' ' }
            val hintCode = mHintCode?.text.toString().trim { it <= ' ' }
            // Checks run in a fixed order and the first failure shows its toast and stops:
            // original code, new number empty, new number format, new code. For a missing original
            // code, the field's own hint text is used as the message.
            if (TextUtils.isEmpty(hintCode)) {
                ToastUtils.show(mHintCode?.hint)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(R.string.phone_is_null)
                return@setOnClickListener
            }
            if (!checkNumber(phone)) {
                ToastUtils.show(R.string.phone_is_illegal)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(R.string.code_is_null)
                return@setOnClickListener
            }
            // Arguments are the new number, the code for the new number and the code for the
            // original number.
            mPersenter!!.checkMobile(phone, code, hintCode)
        }

        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null && data.num == 1) {
                    if (data.isOk) {
                        ToastUtils.show("原始手机验证码发送成功")
                        if (timeButton == null) {
                            // 1000.toLong() binds before the multiplication, so the arguments are
                            // 60000L and 1000.
                            timeButton = TimeButton(tvGetCode, 60 * 1000.toLong(), 1000)
                        }
                        timeButton!!.start()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                } else if (data != null && data.num == 3) {
                    if (data.isOk) {
                        ToastUtils.show("新手机验证码发送成功")
                        timeButtonNew = TimeButton(
                            tvGetCodeNew,
                            60 * 1000.toLong(),
                            1000
                        )
                        timeButtonNew!!.start()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                } else if (data != null && data.num == 4) {
                    // A failed change shows the server message and leaves the screen open so the
                    // user can try again.
                    if (!data.isOk) {
                        ToastUtils.show(data.msg)
                        return
                    }
                    // Posting LoginEvent(LOGIN, false) to the "login" channel lets other observers
                    // of that channel react before this screen finishes.
                    LiveDataBus.get()
                        .with("login")
                        .value = LoginEvent(LoginEvent.LOGIN, false)
                    ToastUtils.show("修改手机成功")
                    finish()
                }
            }
        })
    }

    override fun initData() {
        // If no user center is cached, the hint view keeps its layout text; otherwise the stored
        // number is shown masked by hideTelNum.
        if (MMkvUtils.getUserCenter() != null) {
            val userCenter: UserCenter = MMkvUtils.getUserCenter()
            hintPhone!!.text = "原始手机：" + CommonUtils.hideTelNum(userCenter.mobile)
        }
    }

    override fun loadData() {
        // No request is made when the screen opens, so the page is marked loaded right away.
        loadSuccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both countdowns are cancelled and their references cleared when the screen is destroyed.
        if (timeButton != null) {
            timeButton!!.cancel()
            timeButton = null
        }
        if (timeButtonNew != null) {
            timeButtonNew!!.cancel()
            timeButtonNew = null
        }
    }

    /**
     * 获取原始手机验证码
     */
    fun onGetCode(view: View?) {
        // Does nothing when no user center is cached; the code goes to the stored number, not to
        // anything typed on screen.
        if (MMkvUtils.getUserCenter() != null) {
            val userCenter: UserCenter = MMkvUtils.getUserCenter()
            mPersenter!!.getCode(userCenter.mobile, "2", "3")
        }
    }

    /**
     * 获取新手机验证码
     */
    fun onNewGetCode(view: View?) {
        val phone = mEtNewPhone!!.text.toString().trim { it <= ' ' }
        // The new number gets the same empty and format checks as next_step before a code is
        // requested, but the original code is not required at this point.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_is_null)
            return
        }
        if (!checkNumber(phone)) {
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }
        mPersenter!!.getCode(phone, "1", "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request code 1000 closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish()
        }
    }

    companion object {
        fun toActivity(context: Context) {
            // Users who are not logged in are sent to LoginActivity instead.
            if (MMkvUtils.isLogin()) {
                context.startActivity(
                    Intent(context, ChangePhoneActivity::class.java)
                )
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        /**
         * 检测电话号码是否正确
         */
        fun checkNumber(numStr: String): Boolean {
            // Only the length of 11 and a leading "1" are checked: "13800000000" passes,
            // "1380000000" fails on length, and "23800000000" fails on its first character.
            if (numStr.length != 11) {
                return false
            }
            if (!numStr.startsWith("1")) {
                return false
            }
            return true
        }
    }
}
