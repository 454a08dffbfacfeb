/*
 * Shows the profile screen with five action rows. The presenter's userCenter() result is saved
 * with MMkvUtils.saveUserCenter. onClick reads that saved copy to choose between the change-phone,
 * bind-phone and change-password flows. A "login" event on LiveDataBus triggers a new fetch.
 * Logout clears the same local state as after a password reset.
 */
package com.garrario.onegametrade.me.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.garrario.library.base.IdUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.cancellation.CancellationOneActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.pop.BindPhonePop
import com.garrario.onegametrade.me.presenter.UserCenterPresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.lxj.xpopup.XPopup
import com.qiyukf.unicorn.api.Unicorn

class UserCenterActivity : BaseTitleActivity<UserCenterPresenter>(), View.OnClickListener {
    override fun loadData() {
        loadSuccess()
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_user_center
    }

    override fun getTitleName(): String {
        return "个人资料"
    }

    override fun initData() {}
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.tv_certification).setOnClickListener(this)
        findViewById<View>(R.id.tv_changeNumber).setOnClickListener(this)
        findViewById<View>(R.id.tv_changePass).setOnClickListener(this)
        findViewById<View>(R.id.tv_logout).setOnClickListener(this)
        findViewById<View>(R.id.tv_zx).setOnClickListener(this)
        // The event contents are ignored, so any login event reloads the user center and refreshes
        // the saved copy.
        LiveDataBus.get().with("login", LoginEvent::class.java)
            .observe(this) { event -> mPersenter!!.userCenter() }
        // Only successful results are saved, so a failed fetch leaves the earlier saved user
        // center in place.
        mPersenter!!.observe(object : LiveObserver<UserCenter?>() {
            override fun onSuccess(data: BaseResult<UserCenter?>?) {
                if (data != null && data.isOk) {
                    MMkvUtils.saveUserCenter(data.data)
                }
            }
        })
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_certification) {
            CertificationActivity.toActivity(mActivity as Activity)
        } else if (v.id == R.id.tv_changeNumber) {
            //换绑手机
            if (MMkvUtils.getUserCenter() != null) {
                // This reads the saved copy again after the null check. A non-empty mobile leads
                // to changing the phone. An empty mobile, or no saved user center at all, leads to
                // binding a phone.
                val userCenter: UserCenter = MMkvUtils.getUserCenter()
                if (!TextUtils.isEmpty(userCenter.mobile)) {
                    ChangePhoneActivity.toActivity(mContext)
                } else {
                    BindPhoneActivity.toActivity(mContext)
                }
            } else {
                BindPhoneActivity.toActivity(mContext)
            }
        } else if (v.id == R.id.tv_changePass) {
            //修改登录密码
            val userCenter = MMkvUtils.getUserCenter()
            // A missing user center is treated as unbound, and so is an empty mobile.
            if (!TextUtils.isEmpty(userCenter?.mobile)) {
                ChangePassActivity.toActivity(mContext)
            } else {
                // The popup cannot be closed with back or by an outside touch, so the user leaves
                // it only through its own controls; confirming opens BindPhoneActivity.
                XPopup.Builder(mContext)
                    .isViewMode(true).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asCustom(BindPhonePop(mContext, object : BindPhonePop.OnConfirmListener {
                        override fun onConfirm() {
                            BindPhoneActivity.toActivity(mContext)
                        }
                    })).show()
            }
        } else if (v.id == R.id.tv_logout) {
            // Runs the same teardown as a successful password reset: it clears the user info, logs
            // out of Unicorn, resets the tgid and posts an empty value to "up_data_center_info".
            // This screen then closes instead of opening MainActivity.
            MMkvUtils.saveUserInfo(null)
            Unicorn.logout()
            IdUtils.initTgid()
            LiveDataBus.get().with("up_data_center_info").setValue("")
            finish()
        } else if (v.id == R.id.tv_zx) {
            CancellationOneActivity.toActivity(mActivity as Activity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 1 closes the screen; other codes or a cancelled result
        // keep it open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                finish()
            }
        }
    }

    override fun getPersenter(): UserCenterPresenter {
        return UserCenterPresenter(mActivity)
    }
}
