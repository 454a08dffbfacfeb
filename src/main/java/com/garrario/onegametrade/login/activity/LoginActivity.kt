/*
 * Signs a user in with an account and password in two steps. LoginPresenter.login returns a
 * UserInfo (num 1), whose token and uid are then sent to userCenter, and the UserCenter result
 * (num 3) finishes the login. Only after both steps succeed does the screen save the user info,
 * the user center and the typed account through MMkvUtils, post a login event and a refresh signal
 * on LiveDataBus, and finish with RESULT_OK. When it opens, the screen also calls Unicorn.logout,
 * runs IdUtils.initTgid and refills the last saved account. Register and phone-code login run as
 * child screens, and their RESULT_OK closes this screen too.
 */
package com.garrario.onegametrade.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.garrario.library.base.IdUtils
import com.garrario.library.utils.ILog
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.presenter.LoginPresenter
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.utils.KeybordUtil
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.view.dlg.CustomDialog
import com.qiyukf.unicorn.api.Unicorn

class LoginActivity : BaseActivity<LoginPresenter>() {

    private var etPhone: EditText? = null
    private var etPass: EditText? = null
    private var userInfo: UserInfo? = null
    private var userCenter: UserCenter? = null
    private var dialog: CustomDialog? = null
    private var mUserInfo: UserInfo? = null

    //连续快速点击 logo 10 次打开调试日志
    private var time:Long = 0
    /**
     * Counts logo taps in a row, where each tap comes less than 500 ms after the one before.
     */
    private var clickCounts = 0

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)

        etPhone = findViewById(R.id.et_phone)
        etPass = findViewById(R.id.et_pass)

        findViewById<View>(R.id.iv_logo).setOnClickListener {
            // The first tap only records its time, so the count reaches 10 on the eleventh quick
            // tap. A gap of 500 ms or more resets the count to 0, and that tap starts a new run.
            // Taps after the tenth keep adding to the count but do nothing more, because the check
            // is for equality.
            if (time == 0L) {
                time = System.currentTimeMillis()
                clickCounts = 0
            } else{
               if (System.currentTimeMillis() - time < 500){
                   clickCounts++
                   time = System.currentTimeMillis()
                   if (clickCounts == 10){
                       // Turns on ILog debug output; nothing on this screen sets it back to false.
                       ILog.isDebug = true
                       ILog.d("debug is open")
                   }
               } else{
                   time = System.currentTimeMillis()
                   clickCounts = 0
               }

           }
        }

        if (etPhone != null) {

            // Fills in the account saved after the last successful login, or an empty string if
            // none is stored.
            etPhone?.setText(MMkvUtils.decodeString("loginusername") ?: "")

        }


        // Clears any Unicorn session each time the login screen is created.
        Unicorn.logout()

        IdUtils.initTgid()

        // Sends an empty value to observers of up_data_center_info; the same signal is sent again
        // after a successful login.
        LiveDataBus.get().with("up_data_center_info").setValue("")

        mPersenter!!.observe(object : LiveObserver<UserInfo>() {
            override fun onSuccess(data: BaseResult<UserInfo>?) {


                if (data?.num == 1) {
                    if (data.isOk) {
                        //登录成功后 再获取 用户中心信息
                        userInfo = data.data

                        // Missing token or uid values become empty strings, so userCenter is
                        // called even without them.
                        var map: HashMap<String, String> = HashMap<String, String>()
                        map.put("token", userInfo?.token ?: "")
                        map.put("uid", userInfo?.uid ?: "")

                        mPersenter!!.userCenter(
                            map

                        )

                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
        // Second step, which handles the user-center result. It needs userInfo to have been set by
        // the first observer, because userInfo!! below throws if it is null.
        mPersenter!!.observe(object : LiveObserver<UserCenter>() {
            override fun onSuccess(data: BaseResult<UserCenter>?) {
                if (data?.num == 3) {
                    if (data.isOk) {

                        if (data.data != null) {

                            userCenter = data.data

                            // Tells observers of the login channel that the login has happened.
                            LiveDataBus.get().with("login").value =
                                LoginEvent(LoginEvent.LOGIN, false)

                            ToastUtils.show("登录成功")
                            IdUtils.setTgid(userInfo!!.tgid)
                            MMkvUtils.saveUserInfo(userInfo)
                            MMkvUtils.saveUserCenter(userCenter)
                            // The account text saved here is read back into etPhone the next time
                            // this screen opens.
                            MMkvUtils.encode("loginusername", etPhone!!.text.toString())

                            LiveDataBus.get().with("up_data_center_info").setValue("")

                            // RESULT_OK tells a caller that started this screen for a result that
                            // the login succeeded.
                            setResult(Activity.RESULT_OK)

                            finish()
                        }else{
                            ToastUtils.show(data.msg)
                        }

                    } else {
                        ToastUtils.show(data.msg)
                    }

                }
            }
        })

        // Any touch on the content view hides the keyboard. Returning false leaves the event
        // unconsumed, so child views still receive it.
        mContentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                KeybordUtil.closeKeybord(mActivity)
                return false
            }

        })

    }

    override fun initData() {
    }

    override fun loadData() {
        loadSuccess()
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_login_new
    }

    override fun getPersenter(): LoginPresenter {
        return LoginPresenter(mActivity)
    }

    /**
     * Only checks that both fields are filled in; unlike ForgetPassActivity, no checkNumber format
     * check is applied to the account.
     */
    fun onLogin(view: View) {


        var phoneNumber = etPhone!!.text.toString()
        var pass = etPass!!.text.toString()
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入账号/绑定手机")
            return
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.show(R.string.pass_is_null)
            return
        }
        mPersenter!!.login(phoneNumber, pass)


    }

    fun toRegister(view: View) {
        // Request code 1001 links the register screen's result to onActivityResult.
        startActivity(RegisterActivity::class.java, 1001)

    }

    fun toFrogetPass(view: View) {
        startActivity(ForgetPassActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK from phone-code login (1000) or registration (1001) just closes this screen.
        // Request 1002 also passes RESULT_OK on to this screen's caller. Any other result keeps
        // the screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            finish()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            finish()
        } else  if (resultCode == Activity.RESULT_OK && requestCode == 1002){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun toPhoneCodeLogin(view: View) {
        startActivity(PhoneCodeLoginActivity::class.java, 1000)
    }

    companion object {

        /**
         * Starts the login screen without a request code, so its RESULT_OK does not reach this
         * caller.
         */
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
