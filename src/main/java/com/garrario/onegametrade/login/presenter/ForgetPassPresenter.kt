/*
 * Requests a verification code and resets a password, posting each outcome to the shared liveData
 * with a number so a single observer can tell them apart: 1 for the code request and 2 for the
 * reset.
 */
package com.garrario.onegametrade.login.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter

class ForgetPassPresenter(mContext: Activity) : BasePresenter<Any?>(mContext) {


    fun getCode(phone: String) {
        val map = HashMap<String, String>()
        map["mobile"] = phone
        // Every code request from this screen sends "2" for this field.
        map["is_check"] = "2"
        HttpModule.getInstance().getCode(map, object :
            BaseResultObserver<BaseResult<*>>(mContext) {
            override fun onSucceedListener(data: BaseResult<*>?) {
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                // A network error is wrapped in a BaseResult built from the error text and gets
                // the same number as a success, so the observer handles both through one path.
                liveData.value = BaseResult<Any?>(e).setNum(1)
            }
        })
    }

    fun forgetPass(mobile: String, code: String, password: String) {
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["code"] = code
        map["password"] = password
        HttpModule.getInstance().fogetPass(map, object :
            BaseResultObserver<BaseResult<*>>(mContext) {
            override fun onSucceedListener(data: BaseResult<*>?) {
                liveData.value = data?.setNum(2)
            }

            override fun onErrorListener(e: String) {
                // Reset failures are tagged 2, so they reach the same branch as a successful
                // reset.
                liveData.value = BaseResult<Any?>(e).setNum(2)
            }
        })
    }
}
