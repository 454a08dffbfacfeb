/*
 * Runs the launch screen: it asks once for agreement to the user and privacy terms, starts the SDK
 * and attribution, then drives a chain of presenter requests until MainActivity opens. The
 * presenter reports results through four observers registered in initView. Each observer acts only
 * on results whose num matches its own tag (1 to 4), so one result never triggers two steps.
 * Agreement flags and the cached init payload live in MMKV, so a later launch skips the dialog
 * and, once isInit is stored, the market init request.
 */
package com.garrario.onegametrade.main

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.garrario.library.base.IdUtils
import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ILog
import com.garrario.library.utils.ResCompat
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.AppSdk
import com.garrario.onegametrade.base.AttrUtils
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.main.bean.AppInitBean
import com.garrario.onegametrade.main.bean.InitBean
import com.garrario.onegametrade.main.presenter.SplashPersenter
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.dlg.CustomDialog
import com.tencent.mmkv.MMKV

class SplashActivity : BaseActivity<SplashPersenter>() {
    override fun getPersenter(): SplashPersenter {
        return SplashPersenter(mActivity as Activity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_splash
    }

    /**
     * Created in initView and cleared in onDestroy. The tag 2 observer dereferences it with !!, so
     * it must be set before that result arrives.
     */
    private var handler: Handler? = null
    /**
     * Attribution starts on a resume only once the SDK is up or isAgreeAgreement is stored. Until
     * one of these holds, nothing starts here.
     */
    override fun onResume() {
        super.onResume()
        if (BaseApplication.isInitSdk || MMkvUtils.decodeBool("isAgreeAgreement")) {
            AttrUtils.start()
        }
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {

        // Logs the milliseconds elapsed since AppConfig.TIME_STAMP. For example, a stamp taken 850
        // ms earlier logs 850ms.
        ILog.d("TIME_STAMP", "App 初始化耗时：" + (System.currentTimeMillis() - AppConfig.TIME_STAMP) + "ms")
        // A logged-in user's tgid is pushed to IdUtils when the view is set up.
        if (MMkvUtils.isLogin()) {
            val userInfo: UserInfo = MMkvUtils.getUserInfo()
            IdUtils.setTgid(userInfo.tgid)
        }
        handler = Handler()
        // Tag 1 caches the init payload as JSON and sets isInit, so init() on a later launch reads
        // the cache instead of requesting again. It then continues through control.
        mPersenter!!.observe(object : LiveObserver<InitBean?>() {
            override fun onSuccess(data: BaseResult<InitBean?>?) {
                if (data != null) {
                    if (data.num == 1) {
                        MMKV.defaultMMKV()!!.encode("init", Gson().toJson(data.data))
                        MMKV.defaultMMKV()!!.encode("isInit", true)
                        control(data.data)
                    }
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null) {
                    // Tag 2 on success saves the list and posts message 1 with no delay, which
                    // opens MainActivity from the handler. On failure only the message toast
                    // shows, and the screen stays.
                    if (data.num == 2) {
                        if (data.isOk) {
                            @Suppress("UNCHECKED_CAST")
                            MMkvUtils.saveGenerList(data.data as List<Nothing>)
                            handler!!.sendEmptyMessageDelayed(1, 0)
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<AppInitBean?>() {
            override fun onSuccess(data: BaseResult<AppInitBean?>?) {
                if (data != null) {
                    if (data.num == 3) {
                        if (data.isOk) {
                            MMkvUtils.saveLbSort(data.data ?.lb_sort)
                            MMkvUtils.saveFufeiSwite(data.data ?.pingbifufei)
                            AppConfig.status = data.data ?.status
                            // Tag 3 copies the init flags into AppConfig and moves on through
                            // toMain. The !! on dakaitanchuang, newindex and dakaifubiao throws if
                            // data or any of those fields is null. fb_list and tc_list are
                            // optional and keep their previous AppConfig values when absent.
                            AppConfig.dakaitanchuang = data.data ?.dakaitanchuang!!
                            AppConfig.newindex = data.data ?.newindex!!
                            AppConfig.dakaifubiao = data.data ?.dakaifubiao!!
                            if (data.data ?.fb_list != null) {
                                AppConfig.home_fb = data.data ?.fb_list!!
                            }
                            if (data.data ?.tc_list != null) {
                                AppConfig.home_tc = data.data ?.tc_list!!
                            }

                            toMain()
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }
        })
        // Tag 4 checks no payload: any result with that tag opens MainActivity and closes the
        // splash.
        mPersenter!!.observe(object : LiveObserver<BaseResult<*>?>() {
            override fun onSuccess(data: BaseResult<BaseResult<*>?>?) {
                if (data != null) {
                    if (data.num == 4) {
                        startActivity(Intent(mContext, MainActivity::class.java))
                        finish()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping every pending message stops a queued message 1 from starting MainActivity after
        // this screen is gone.
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * loadSuccess runs first, then the agreement gate, which leads into init().
     */
    override fun loadData() {
        loadSuccess()
        marketInit()
    }

    /**
     * Everything after agreement runs inside onConfirm. It fires right away when agreement_yes is
     * stored, or later when the dialog's confirm button is tapped. Tapping cancel finishes the
     * activity, and nothing else runs.
     */
    private fun marketInit() {
        showDialog(object : PositiveListener {
            override fun onConfirm() {
                MMkvUtils.encode("isAgreeAgreement", true)
                // The SDK is initialized here only when BaseApplication has not already done it,
                // so it is not started twice.
                if (!BaseApplication.isInitSdk) {
                    AppSdk.init((BaseApplication.getInstance() as Application))
                }
                AttrUtils.setPrivacyStatus()
                (this@SplashActivity).init()
            }
        })
    }

    private fun permission() {
        PermissionActivity.request(mContext, arrayOf<String>(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"
        ), object : PermissionActivity.PermissionCallback {
            override fun over(obtain: Boolean, isToSett: Boolean) {
                if (obtain) {
                    AttrUtils.onRequestPermissionsResult(
                            1001, arrayOf<String?>("android.permission.READ_PHONE_STATE"), intArrayOf(PackageManager.PERMISSION_GRANTED)
                    )
                }
                this@SplashActivity.init()
            }
        })
    }

    /**
     * Chooses between a network request and the cached init data. isInit defaults to false, so a
     * first launch always asks the presenter.
     */
    private fun init() {
        val isInit = MMKV.defaultMMKV()!!.decodeBool("isInit", false)
        if (!isInit) {
            mPersenter!!.marketInit()
        } else {
            // If the stored string is missing, Gson returns null and control still proceeds.
            val initBean: InitBean? = Gson().fromJson(MMKV.defaultMMKV()!!.decodeString("init"), InitBean::class.java)
            control(initBean)
        }
    }

    /**
     * Either branch ends in appInit, so a null or unreadable cache does not block startup.
     */
    private fun control(initBean: InitBean?) {
        if (initBean == null) {
            appInit()
            return
        }
        appInit()
    }

    private fun toTemMain(oldId: String) {
        try {
            val c = Class.forName("com.garrario.template.gj.activity.MainActivity")
            val o = c.newInstance()
            val method = c.getMethod("toActivity", Context::class.java, String::class.java)
            method.isAccessible = true
            method.invoke(o, mActivity, oldId)
            finish()
        } catch (e: Exception) {
            appInit()
        }
    }

    private fun toMain() {
        mPersenter!!.toMain()
    }

    private fun appInit() {
        mPersenter!!.appInit()
    }

    /**
     * Returns false when agreement is already stored, in which case the listener runs
     * synchronously. Returns true when the dialog is shown and the listener waits for the confirm
     * tap. marketInit ignores the value.
     */
    private fun showDialog(positiveListener: PositiveListener?): Boolean {
        if (MMkvUtils.decodeBool("agreement_yes")) {
            if (positiveListener != null) {
                positiveListener.onConfirm()
            }
            return false
        }
        val s: String = ResCompat.getString(R.string.agreement_xieyi)
        // The two clickable ranges are fixed character offsets into R.string.agreement_xieyi:
        // [5,11) covers characters 5 to 10, and [12,18) covers 12 to 17. Editing that string means
        // moving these numbers too.
        val string = SpannableString(s)
        //设置高亮样式一, 设置高亮颜色

        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                //点击事件
                H5Activity.ToActivity(mContext, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议")
            }

            // Only the color is set; not calling super leaves out the default underline.
            override fun updateDrawState(ds: TextPaint) {
                //设置颜色
                ds.color = ContextCompat.getColor(
                        BaseApplication.getInstance(), R.color.color_3478f6
                )
            }
        }, 5, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                //点击事件
                H5Activity.ToActivity(mContext, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                //设置颜色
                ds.color = ContextCompat.getColor(
                        BaseApplication.getInstance(), R.color.color_3478f6
                )
            }
        }, 12, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val dialog = CustomDialog(this,
                LayoutInflater.from(this).inflate(R.layout.yhjy_aop_dialog_splash, null), -1, -2, Gravity.CENTER)
        // The dialog cannot be dismissed by back or an outside touch, so the user must choose
        // confirm or cancel.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val content = dialog.findViewById<TextView>(R.id.content)
        content.text = string
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpans.
        content.movementMethod = LinkMovementMethod.getInstance()
        val btn_confirm = dialog.findViewById<TextView>(R.id.btn_confirm)
        val btn_cancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        btn_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // agreement_yes is stored before the listener runs, so showDialog takes the early
                // return on later launches.
                MMkvUtils.encode("agreement_yes", true)
                if (positiveListener != null) {
                    positiveListener.onConfirm()
                }
                dialog!!.dismiss()
            }
        })
        btn_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog!!.dismiss()
                // Declining closes the splash with no agreement stored, so the dialog returns on
                // the next launch.
                finishAfterTransition()
            }
        })
        dialog.show()
        return true
    }

    /**
     * Callback fired when the terms are accepted, whether on an earlier launch or in the dialog.
     */
    interface PositiveListener {
        fun onConfirm()
    }

    /**
     * Inner so it can call startActivity and finish on this activity. The no-argument Handler
     * constructor binds it to the looper of the thread that creates it, which is the one running
     * initView.
     */
    private inner class Handler : android.os.Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what == 1 is acted on, and it is sent by the tag 2 observer.
            when (msg.what) {
                1 -> {
                    startActivity(Intent(mContext, MainActivity::class.java))
                    finish()
                }
            }
        }
    }
}
