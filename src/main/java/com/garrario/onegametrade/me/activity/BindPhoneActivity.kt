/*
 * Lets a logged-in user bind a phone number: one button requests a verification code and another
 * submits phone and code, both through ChangePhonePresenter. A single observer registered in
 * initView handles every reply and tells them apart by getNum(). An ok 3 starts a countdown on the
 * get-code view, and an ok 4 posts a login event and closes the screen. Input is checked before
 * each presenter call, and onDestroy cancels any countdown still running.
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
import com.garrario.onegametrade.me.presenter.ChangePhonePresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.TimeButton

class BindPhoneActivity : BaseTitleActivity<ChangePhonePresenter>() {

    private var tvGetCode: TextView? = null
    private var mPhone: EditText?=null
    private var mCode: EditText?=null

    override fun getPersenter(): ChangePhonePresenter {
         return ChangePhonePresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_bind_phone
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvGetCode = findViewById(R.id.tv_get_code)
        mPhone = findViewById(R.id.phone)
        mCode = findViewById(R.id.code)
        // Null results and numbers other than 3 or 4 are ignored; a reply that is not ok shows its
        // msg instead.
        mPersenter!!.observe(object :LiveObserver<Any>(){
            override fun onSuccess(data: BaseResult<Any>?) {
                if(data!=null&&data!!.getNum() == 3){
                    if(data!!.isOk()){
                        ToastUtils.show("验证码发送成功")
                        // 60000 ms in 1000 ms steps gives 60 ticks; it is kept in timeButton so
                        // onDestroy can cancel it.
                        timeButton = TimeButton(tvGetCode, 60000, 1000)
                        timeButton!!.start()
                    }else{
                        ToastUtils.show(data!!.msg)

                    }

                }else if(data!=null&&data!!.getNum() == 4){
                    if(data!!.isOk()){
                        // The event goes out on the "login" channel before finish(), so its
                        // listeners hear of the bind.
                        LiveDataBus.get().with("login").value = LoginEvent(
                            LoginEvent.LOGIN ,false)
                        ToastUtils.show("绑定手机成功")
                        finish()
                    }else{
                        ToastUtils.show(data!!.msg)

                    }

                }
            }

        })

        findViewById<View>(R.id.finish_step).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Trimming drops every character up to a space at both ends; a missing view yields
                // the text "null", which fails the length check below.
                val phone = mPhone?.text.toString().trim { it <= ' ' }
                val code = mCode?.text.toString().trim { it <= ' ' }
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.show(R.string.phone_is_null)
                    return
                }
                if(!checkNumber(phone)){
                    ToastUtils.show(R.string.phone_is_illegal)
                    return
                }
                if(TextUtils.isEmpty(code)){
                    ToastUtils.show(R.string.code_is_null)
                    return
                }

                // Reached only after all three checks pass; the reply is handled by the observer
                // above.
                mPersenter!!.checkMobile(phone,code,"")
            }

        })
    }

    override fun initData() {

    }

    /**
     * Marks loading done at once, since nothing is fetched before input.
     */
    override fun loadData() {
        loadSuccess()
    }

    private var timeButton: TimeButton?=null

    /**
     * Checks the phone the same way the finish button does but not the code, then requests a code
     * with "1" and an empty string.
     */
    fun onGetCode(view : View){
        val phone = mPhone!!.text.toString().trim { it <= ' ' }
        if(TextUtils.isEmpty(phone)){
            ToastUtils.show(R.string.phone_is_null)
            return
        }
        if(!checkNumber(phone)){
            ToastUtils.show(R.string.phone_is_illegal)
            return
        }

        mPersenter!!.getCode(phone, "1", "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a countdown still running and drops the reference.
        if(timeButton!=null){
            timeButton!!.cancel();
            timeButton=null
        }
    }

    companion object {
        fun toActivity(context: Context){
            // Users who are not logged in go to LoginActivity instead.
            if(MMkvUtils.isLogin())
                context.startActivity(Intent(context, BindPhoneActivity::class.java))
            else
                context.startActivity(Intent(context,LoginActivity::class.java))

        }

        /**
         * Only length and first digit count: "13800000000" passes, a 10-character string fails on
         * length, and "23800000000" fails on its leading character.
         */
        fun checkNumber( numStr: String) :Boolean{//验证手机号
            if(numStr.length!=11){
                return  false;
            }else{
                if(numStr.startsWith("1")){
                    return true;
                }else{
                    return false;
                }
            }
        }
    }
    override fun getTitleName(): String {
        return "绑定手机号码"
    }
}
