/*
 * Lets a user submit a real name and ID card number for verification, and shows an existing
 * verification read-only. A click on the commit button checks both fields and passes them to the
 * presenter's certAdd, along with any token and uid from the launching intent. The presenter
 * observer handles only replies whose num is 1. On success it posts a LOGIN event to the "login"
 * bus channel, returns RESULT_OK and closes. The activity also listens on that same channel and
 * asks the presenter for userCenter on each LOGIN event, so its own success post can reach that
 * listener.
 */
package com.garrario.onegametrade.me.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.me.presenter.CertificationPresenter
import com.garrario.onegametrade.utils.MMkvUtils

class CertificationActivity : BaseTitleActivity<CertificationPresenter>() {

    private var mEditRealName: EditText? = null
    private var mEditIdCardNumber: EditText? = null
    private var mBtnCommit: TextView? = null

    /**
     * Read from the intent in loadData and used only when the commit button is clicked. toActivity
     * adds no extras, so a launch through it leaves both null.
     */
    private var token: String? = null
    private var uid: String? = null

    override fun getPersenter(): CertificationPresenter {
        return CertificationPresenter(mActivity)
    }


    override fun initView(savedInstanceState: Bundle?) {
        mEditRealName = findViewById(R.id.edit_real_name)
        mEditIdCardNumber = findViewById(R.id.edit_id_card_number)
        mBtnCommit = findViewById(R.id.btn_commit)

        mBtnCommit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Trimming drops every char up to and including space, so input made only of
                // blanks counts as empty.
                val realName = mEditRealName?.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.show("请输入真实姓名")
                    return
                }
                val idCard = mEditIdCardNumber?.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.show("请输入身份证号")
                    return
                }
                val params: MutableMap<String, String> = HashMap()
                // Blank or null values are left out of the map entirely, so the request then has
                // only real_name and idcard.
                if (!TextUtils.isEmpty(token)) {
                    params["token"] = token!!
                }
                if (!TextUtils.isEmpty(uid)) {
                    params["uid"] = uid!!
                }
                params["real_name"] = realName
                params["idcard"] = idCard
                mPersenter.certAdd(params)
            }
        })

        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                data ?: return
                // Replies with any other num are ignored by this observer.
                if (data.num == 1) {
                    // One known failure message is treated like success, so an account that was
                    // already verified still closes the screen with RESULT_OK.
                    if (!data.isOk && "已设置过实名信息,请勿重复设置!" != data.msg) {
                        ToastUtils.show(data.msg)
                        return
                    }
                    // The same post reaches the login observer below, which calls userCenter when
                    // the state is LOGIN.
                    LiveDataBus.get().with("login").value = LoginEvent(LoginEvent.LOGIN, false)
                    ToastUtils.show("实名认证成功")
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
        LiveDataBus.get().with("login", LoginEvent::class.java)
            .observe(this, object : Observer<LoginEvent> {
                override fun onChanged(loginEvent: LoginEvent) {
                    if (loginEvent.getState() == LoginEvent.LOGIN) {
                        mPersenter.userCenter()
                    }
                }
            })
    }

    override fun initData() {
        val userInfo: UserInfo? = MMkvUtils.getUserInfo()
        val useCenter: UserCenter? = MMkvUtils.getUserCenter()
        // Without both cached objects the form stays editable and empty.
        userInfo ?: return
        useCenter ?: return
        // A verification counts as present only when both real_name and idcard are non-empty;
        // otherwise the user can still submit.
        if (useCenter.cert_info == null
            || TextUtils.isEmpty(useCenter.cert_info.real_name)
            || TextUtils.isEmpty(useCenter.cert_info.idcard)
        ) {
            return
        }
        // Turning off focus makes the fields read-only, and hiding the button stops any
        // resubmission.
        mEditIdCardNumber!!.isFocusable = false
        mEditRealName!!.isFocusable = false
        mBtnCommit!!.visibility = View.GONE
        mEditRealName!!.setText(useCenter.cert_info.real_name)
        // The length check keeps substring(6, 14) in range. For example, "110101199001011234" has
        // "19900101" replaced, giving "110101********1234". A number shorter than 15 chars is not
        // shown at all.
        if (!TextUtils.isEmpty(useCenter.cert_info.idcard) && useCenter.cert_info.idcard.length >= 15) {
            // Mask the middle digits of the stored ID card number
            mEditIdCardNumber!!.setText(
                useCenter.cert_info.idcard.replace(
                    useCenter.cert_info.idcard.substring(6, 14),
                    "********"
                )
            )
        }
    }

    override fun loadData() {
        loadSuccess()
        token = intent.getStringExtra("token")
        uid = intent.getStringExtra("uid")
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_certification_new
    }

    override fun getTitleName(): String {
        return "实名认证"
    }

    companion object {
        fun toActivity(context: Activity) {
            val intent = Intent(context, CertificationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
