/*
 * Wraps the account-cancellation requests. Each method builds a string map holding uid and token,
 * plus code where one is needed, and hands it to the matching HttpModule call. Every reply,
 * success or error, is written to the inherited liveData, tagged with setNum: 0 for the pre-check,
 * 1 for sending a code, 2 for checking it and 3 for the final cancel. A screen that observes this
 * presenter reads num to tell which request answered, because all four share one stream.
 */
package com.garrario.onegametrade.cancellation.presenter

import android.app.Activity

import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter

class CancellationPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun userCancelCheck(uid: String, token: String) {
        val map = hashMapOf<String, String>()
        map["uid"] = uid
        map["token"] = token
        HttpModule.getInstance().userCancelCheck(map, object :
            BaseResultObserver<BaseResult<*>>(mContext) {
            override fun onErrorListener(e: String) {
                // Wraps the error message in a new result, so observers receive failures on the
                // same stream and can show msg as they would for a rejected reply.
                liveData.value = BaseResult<Any>(e).setNum(0)
            }

            override fun onSucceedListener(data: BaseResult<out Any>?) {
                // When data is null, liveData receives null and the tag is never set, so an
                // observer that checks for null skips it.
                liveData.value = data?.setNum(0)
            }
        })
    }

    fun getCodeByUser(uid: String, token: String) {
        val map = hashMapOf<String, String>()
        map["uid"] = uid
        map["token"] = token
        HttpModule.getInstance().getCodeByUser(map, object :
            BaseResultObserver<BaseResult<*>>(mContext) {
            override fun onErrorListener(e: String) {
                // Tag 1 is the value CancellationTwoActivity uses to start the resend countdown or
                // show the error.
                liveData.value = BaseResult<Any>(e).setNum(1)
            }

            override fun onSucceedListener(data: BaseResult<out Any>?) {
                liveData.value = data?.setNum(1)
            }
        })
    }

    fun checkCode(uid: String, token: String, code: String) {
        val map = hashMapOf<String, String>()
        map["uid"] = uid
        map["token"] = token
        map["code"] = code
        HttpModule.getInstance().checkCode(map, object :
            BaseResultObserver<BaseResult<*>>(mContext) {
            override fun onErrorListener(e: String) {
                // Tag 2 routes this reply to the branch that advances to the next cancellation
                // step on success.
                liveData.value = BaseResult<Any>(e).setNum(2)
            }

            override fun onSucceedListener(data: BaseResult<out Any>?) {
                liveData.value = data?.setNum(2)
            }
        })
    }

    fun userCancel(uid: String, token: String, code: String) {
        val map = hashMapOf<String, String>()
        // Unlike the other three requests, this map also carries an "api" entry naming the
        // operation.
        map["api"] = "user_cancel2"
        map["uid"] = uid
        map["token"] = token
        map["code"] = code
        HttpModule.getInstance().userCancel(map, object :
            BaseResultObserver<BaseResult<*>>(mContext) {
            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<Any>(e).setNum(3)
            }

            override fun onSucceedListener(data: BaseResult<out Any>?) {
                // Tag 3 is for the final cancel reply. A screen must match this num to react to
                // it.
                liveData.value = data?.setNum(3)
            }
        })
    }
}
