/*
 * Lets a logged-in user set a new login password and then signs them out so they must log in
 * again. Two input fields are checked as the user types, and the result appears in a tip view. The
 * confirm button checks both fields again and passes the trimmed password to the presenter's
 * passwordedit. The presenter's result comes back through the observer registered in initView.
 * That observer is set up before any click can start a request.
 */
package com.garrario.onegametrade.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.garrario.onegametrade.me.presenter.SettingPassPresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.qiyukf.unicorn.api.Unicorn

class SettingPassActivity : BaseTitleActivity<SettingPassPresenter>() {
    companion object {
        /**
         * A user who is not logged in, going by MMkvUtils, is sent to LoginActivity instead, so
         * this page is opened only for a logged-in session.
         */
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, SettingPassActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    /**
     * The three view fields are null until initView assigns them, so each use goes through a safe
     * call.
     */
    private var mEtPass: EditText? = null
    private var mEtPassAgain: EditText? = null
    private var mTvTip: TextView? = null

    /**
     * No request is needed before showing the form, so the page reports a successful load right
     * away.
     */
    override fun loadData() {
        loadSuccess()
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_setting_pass
    }

    override fun getTitleName(): String {
        return "设置登录密码"
    }

    override fun initData() {

    }


    override fun initView(savedInstanceState: Bundle?) {
        mEtPass = findViewById(R.id.et_pass)
        mEtPassAgain = findViewById(R.id.et_pass_again)
        mTvTip = findViewById(R.id.tv_tip)
        // On success the local session is torn down and MainActivity is opened; a failed or null
        // result only shows the server message.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.isOk) {
                    ToastUtils.show("设置密码成功,请重新登录")
                    // Clearing the saved user info ends the local login, which matches the toast
                    // asking the user to log in again.
                    MMkvUtils.saveUserInfo(null)
                    Unicorn.logout()
                    IdUtils.initTgid()
                    LiveDataBus.get().with("up_data_center_info").setValue("")
                    startActivity(MainActivity::class.java)
                } else {
                    ToastUtils.show(data?.msg)
                }
            }
        })
        // Only edits to the second field refresh the tip, so changing the first field afterwards
        // leaves the tip as it was.
        mEtPassAgain?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The tip shows when the second field is empty or differs from the first, for example
            // "abc" against "abd", and hides only on an exact, untrimmed match.
            override fun afterTextChanged(s: Editable) {
                val pass = s.toString()
                if (TextUtils.isEmpty(pass)) {
                    mTvTip?.visibility = View.VISIBLE
                } else {
                    if (pass == mEtPass?.text.toString()) {
                        mTvTip?.visibility = View.INVISIBLE
                    } else {
                        mTvTip?.visibility = View.VISIBLE
                    }
                }
            }
        })
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // The trim drops every character at or below a space, so input made only of spaces
            // counts as empty.
            val pass = mEtPass?.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(pass)) {
                ToastUtils.show("请输入密码")
                return@setOnClickListener
            }
            val pass_again = mEtPassAgain?.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(pass_again)) {
                ToastUtils.show("请再次输入密码")
                return@setOnClickListener
            }
            // The comparison uses the trimmed values, so "abc " and "abc" pass here even while the
            // tip is still showing, and "abc" is sent.
            if (pass != pass_again) {
                ToastUtils.show("两次密码输入不一致")
                return@setOnClickListener
            }
            mPersenter!!.passwordedit(pass)
        }
    }

    override fun getPersenter(): SettingPassPresenter {
        return SettingPassPresenter(mActivity)
    }
}
