/*
 * Changes the login password using an SMS code sent to the cached mobile number. onGetCode asks
 * the presenter for a code. The commit button checks the code and a 6–20 char password, then calls
 * changePass. One observer gets both kinds of reply and tells them apart by num. When a password
 * change succeeds, it clears the cached user, calls Unicorn.logout and IdUtils.initTgid, posts an
 * empty string on "up_data_center_info" and opens MainActivity. toActivity sends users who are not
 * logged in to LoginActivity instead.
 */
package com.garrario.onegametrade.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.garrario.library.base.IdUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.main.MainActivity
import com.garrario.onegametrade.me.presenter.ChangePassPresenter
import com.garrario.onegametrade.utils.CommonUtils
import com.garrario.onegametrade.utils.MMkvUtils
import com.qiyukf.unicorn.api.Unicorn

import kotlin.jvm.JvmStatic

/**
 * 修改登录密码
 */
class ChangePassActivity : BaseTitleActivity<ChangePassPresenter>() {

    private var hintPhone: TextView? = null
    private var mEtCode: EditText? = null
    private var mEtPass: EditText? = null
    private var mBtnCommit: TextView? = null

    override fun getPersenter(): ChangePassPresenter {
        return ChangePassPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        hintPhone = findViewById(R.id.hint_phone)
        mEtCode = findViewById(R.id.et_code)
        mEtPass = findViewById(R.id.et_pass)
        mBtnCommit = findViewById(R.id.btn_commit)

        mBtnCommit?.setOnClickListener { v ->
            val code = mEtCode?.getText().toString().trim { it <= ' ' }
            val pass = mEtPass?.getText().toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(code)) {
                // The field's hint text is used as the error message.
                ToastUtils.show(mEtCode?.getHint())
                return@setOnClickListener
            }
            // Length is measured after trimming, so "12345" (5 chars) and any 21-char password are
            // rejected.
            if (TextUtils.isEmpty(pass) || pass.length < 6 || pass.length > 20) {
                ToastUtils.show(mEtPass?.getHint())
                return@setOnClickListener
            }
            mPersenter.changePass(code, pass)
        }

        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                data ?: return
                // A failed code reply (num 1) shows its message; a failed password change never
                // reaches here, the presenter shows it.
                if (data.num == 1 && !data.isOk) ToastUtils.show(data.msg)
                // Saving null user info is what logs the user out locally, so the new password is
                // needed on the next login.
                if (data.isOk && data.num != 1) {
                    ToastUtils.show("修改密码成功,请重新登录")
                    MMkvUtils.saveUserInfo(null)
                    Unicorn.logout()
                    IdUtils.initTgid()
                    LiveDataBus.get().with("up_data_center_info").value = ""
                    startActivity(MainActivity::class.java)
                }
            }
        })
    }

    override fun initData() {
        if (null != MMkvUtils.getUserCenter()) {
            // The number is passed through hideTelNum before display, and the label stays unset
            // when no user center is cached.
            hintPhone!!.setText("原始手机："+CommonUtils.hideTelNum(MMkvUtils.getUserCenter().mobile))
        }
    }

    override fun loadData() {
        loadSuccess()
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_change_pass
    }

    override fun getTitleName(): String {
        return "修改登录密码"
    }

    /**
     * Does nothing when no user center is cached. The "2" and "3" are passed on to the presenter
     * unchanged.
     */
    fun onGetCode(view: View?) {
        if (null != MMkvUtils.getUserCenter()) {
            mPersenter.getCode(MMkvUtils.getUserCenter().mobile, "2", "3")
        }
    }

    companion object {
        @JvmStatic
        fun toActivity(context: Context) {
            // Opens the password screen only for a logged-in user; anyone else gets the login
            // screen.
            if (MMkvUtils.isLogin()) {
                val intent = Intent(context, ChangePassActivity::class.java)
                context.startActivity(intent)
                return
            }
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }
}
