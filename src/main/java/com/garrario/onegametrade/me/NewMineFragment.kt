/*
 * Builds the account screen from stored login state and sends each tapped row to its own screen or
 * action. initView looks up every view, attaches click handlers and registers a bus observer and
 * two presenter observers. It then calls initUserData, which reads the login flag, user info and
 * user-center record through MMkvUtils and fills the header, phone, balance and identity rows. The
 * bus event and the user-center result both redraw from that same stored state, so a record saved
 * elsewhere only appears after one of them fires. initView must run before initUserData, because
 * initUserData dereferences the looked-up views with non-null assertions.
 */
package com.garrario.onegametrade.me

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.home.activity.MessageActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.MyCardActivity
import com.garrario.onegametrade.me.activity.MyCollcetionActivity
import com.garrario.onegametrade.me.activity.MyCouponActivity
import com.garrario.onegametrade.me.activity.MyUserNumActivity
import com.garrario.onegametrade.me.activity.UserCenterActivity
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.garrario.onegametrade.me.presenter.MePresenter
import com.garrario.onegametrade.task.activity.NewTaskActivity
import com.garrario.onegametrade.utils.DataCleanManager
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.down.dialog.VersionDialogHelper
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo

/**
 * The presenter comes from getPersenter and is reached through mPersenter. Its getVersion call and
 * the observers registered here carry server results back into this screen.
 */
class NewMineFragment : BaseFragment<MePresenter?>() {
    private var mLlUser: LinearLayout? = null
    private var mLlPrivate: LinearLayout? = null
    private var mLlCache: LinearLayout? = null
    private var mTvVersion: TextView? = null

    private var mTvChangeUserinfo: TextView? = null
    private var mTvUsername: TextView? = null
    private var mTvPhone: TextView? = null
    private var mIvUserIcon: ImageView? = null
    private var mTvIntegral: TextView? = null
    private var mLlVouchers: LinearLayout? = null
    private var mTvVouchers: TextView? = null
    private var mLlOrder: LinearLayout? = null
    private var mLlMessage: LinearLayout? = null
    private var mLlProp: LinearLayout? = null
    private var mLlCollection: LinearLayout? = null
    private var mLlTruck: LinearLayout? = null

    private var mTvAutonym: TextView? = null
    private var mTvAutonymTips: TextView? = null

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_me_new
    }

    override fun getPersenter(): MePresenter {
        return MePresenter(mActivity)
    }

    /**
     * The views are looked up first, because initUserData and the click handlers use these fields;
     * calling initUserData earlier would hit null views.
     */
    override fun initView() {
        mTvChangeUserinfo = findViewById(R.id.tv_change_userinfo)
        mTvUsername = findViewById(R.id.tv_username)
        mTvPhone = findViewById(R.id.tv_phone)
        mTvAutonym = findViewById(R.id.tv_autonym)
        mTvAutonymTips = findViewById(R.id.tv_autonym_tips)
        mIvUserIcon = findViewById(R.id.iv_user_icon)
        mTvIntegral = findViewById(R.id.tv_integral)
        mLlVouchers = findViewById(R.id.ll_vouchers)
        mTvVouchers = findViewById(R.id.tv_vouchers)
        mLlOrder = findViewById(R.id.ll_order)
        mLlMessage = findViewById(R.id.ll_message)
        mLlProp = findViewById(R.id.ll_prop)
        mLlCollection = findViewById(R.id.ll_collection)
        mLlTruck = findViewById(R.id.ll_truck)
        mLlUser = findViewById(R.id.ll_user)
        mLlPrivate = findViewById(R.id.ll_private)
        mLlCache = findViewById(R.id.ll_cache)
        mTvVersion = findViewById(R.id.tv_version)
        // Tapping the avatar and tapping the user-info row share one rule: a logged-out user goes
        // to login, a logged-in user goes to the user center.
        if (mIvUserIcon != null) {
            mIvUserIcon!!.setOnClickListener(View.OnClickListener {
                if (!MMkvUtils.isLogin()) {
                    startActivity(LoginActivity::class.java)
                } else {
                    startActivity(UserCenterActivity::class.java)
                }
            })
        }
        // UserInfoUtil.login is given a callback, and the online support screen is opened only
        // from inside that callback.
        findViewById<LinearLayout>(R.id.ll_service).setOnClickListener(View.OnClickListener {
            UserInfoUtil.login(object : UserInfoUtil.OnLoginCallBack {
                override fun onCallBack() {
                    UserInfoUtil.toOnLineKeFu(mContext)
                }
            })
        })
        findViewById<LinearLayout>(R.id.ll_userinfo).setOnClickListener(View.OnClickListener {
            if (!MMkvUtils.isLogin()) {
                startActivity(LoginActivity::class.java)
            } else {
                startActivity(UserCenterActivity::class.java)
            }
        })
        findViewById<LinearLayout>(R.id.ll_integral).setOnClickListener(View.OnClickListener {
            NewTaskActivity.toActivity(mContext)
        })
        findViewById<LinearLayout>(R.id.ll_vouchers).setOnClickListener(View.OnClickListener {
            MyCouponActivity.toActivity(mActivity!!)
        })
        findViewById<LinearLayout>(R.id.ll_order).setOnClickListener(View.OnClickListener {
            MyUserNumActivity.toActivity(mContext)
        })
        findViewById<LinearLayout>(R.id.ll_message).setOnClickListener(View.OnClickListener {
            MessageActivity.toActivity(mContext)
        })
        findViewById<LinearLayout>(R.id.ll_prop).setOnClickListener(View.OnClickListener {
            MyCardActivity.toActivity(mContext)
        })
        findViewById<LinearLayout>(R.id.ll_collection).setOnClickListener(View.OnClickListener {
            MyCollcetionActivity.toActivity(mContext)
        })
        findViewById<LinearLayout>(R.id.ll_truck).setOnClickListener(View.OnClickListener {
        })
        findViewById<LinearLayout>(R.id.ll_user).setOnClickListener(View.OnClickListener {
            H5Activity.ToActivity(mContext, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议")
        })
        findViewById<LinearLayout>(R.id.ll_private).setOnClickListener(View.OnClickListener {
            H5Activity.ToActivity(mContext, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议")
        })
        findViewById<LinearLayout>(R.id.ll_cache).setOnClickListener(View.OnClickListener { clearCache() })
        findViewById<LinearLayout>(R.id.ll_version).setOnClickListener(View.OnClickListener { mPersenter!!.getVersion() })
        // Any value posted on this bus key triggers a full redraw from stored data, and the string
        // payload is ignored. Passing this fragment as owner ties the subscription to its
        // lifecycle.
        LiveDataBus.get().with("up_data_center_info", String::class.java)
            .observe(this, object : Observer<String?> {
                override fun onChanged(s: String?) {
                    initUserData()
                }
            })
        // Only a result that is ok and has number 1 is treated as a user-center response. It is
        // saved to storage, and then the phone label is set from the saved copy without the
        // masking that initUserData applies.
        mPersenter!!.observe(object : LiveObserver<UserCenter?>() {
            public override fun onSuccess(data: BaseResult<UserCenter?>?) {
                if (null != data && data.isOk() && data.getNum() == 1) {
                    MMkvUtils.saveUserCenter(data.getData())
                    mTvPhone!!.setText("手机绑定：" + MMkvUtils.getUserCenter().mobile)
                }
            }
        })
        // Only a result that is ok and has number 2 opens the version dialog. It is shown with
        // true and the returned VersionVo, and this response is reached after a tap on the version
        // row calls getVersion.
        mPersenter!!.observe(object : LiveObserver<VersionVo?>() {
            public override fun onSuccess(data: BaseResult<VersionVo?>?) {
                if (null != data && data.getNum() == 2 && data.isOk()) {
                    VersionDialogHelper(mActivity as FragmentActivity?).showVersion(true,data.data)
                }
            }
        })
        // The first render runs right after all observers are registered, so it reflects whatever
        // is already in storage.
        initUserData()
        if (mTvVersion != null) {
            mTvVersion!!.setText(getVersionName(mContext))
        }
    }

    /**
     * This method has three outcomes. When logged out, placeholders are shown and the change-info
     * link is hidden. When logged in with no user-center record, the same placeholders appear but
     * the change-info link stays visible. When logged in with a record, the real name, phone,
     * balances and identity status are shown.
     */
    private fun initUserData() {
        if (MMkvUtils.isLogin()) {
            val userInfo: UserInfo = MMkvUtils.getUserInfo()
            mIvUserIcon!!.setImageResource(R.mipmap.icon_user_login)
            mTvUsername!!.setText(userInfo.username)
            mTvChangeUserinfo?.setVisibility(android.view.View.VISIBLE)
            if (MMkvUtils.getUserCenter() != null) {
                // The masked form keeps the first three characters and everything from index 8 on.
                // For example, 12345678901 becomes 123*****901, and a value shorter than 8
                // characters would make substring throw.
                if (!TextUtils.isEmpty(MMkvUtils.getUserCenter().mobile)) {
                    // mask the middle digits of the bound phone number
                    mTvPhone!!.setText(
                        "手机绑定：" + (MMkvUtils.getUserCenter().mobile).substring(0, 3) + "*****" +
                            (MMkvUtils.getUserCenter().mobile).substring(8)
                    )
                } else {
                    mTvPhone!!.setText("手机绑定：未绑定")
                }
                // The same TextView is set twice here and again below, so the later couponcount
                // value is the one that stays on screen.
                mTvVouchers!!.setText(MMkvUtils.getUserCenter().pingtaibi)
                mTvIntegral!!.setText(MMkvUtils.getUserCenter().integral)
                mTvVouchers!!.setText(MMkvUtils.getUserCenter().couponcount)
                // Identity counts as verified only when cert_info exists and both the real name
                // and the id number are non-empty. Otherwise the label is left blank and the tips
                // line is shown.
                if (MMkvUtils.getUserCenter().cert_info != null
                    && !TextUtils.isEmpty(
                        MMkvUtils.getUserCenter().cert_info.real_name
                    )
                    && !TextUtils.isEmpty(
                        MMkvUtils.getUserCenter().cert_info.idcard
                    )
                ) {
                    var realname: String =
                        MMkvUtils.getUserCenter().cert_info.real_name
                    // The real name is masked before display, keeping only its first character.
                    realname = toReplace(realname)
                    mTvAutonym?.setText("实名认证：$realname")
                    mTvAutonymTips?.setVisibility(android.view.View.GONE)
                } else {
                    mTvAutonym?.setText("实名认证：")
                    mTvAutonymTips?.setVisibility(android.view.View.VISIBLE)
                }
            } else {
                mIvUserIcon!!.setImageResource(R.mipmap.icon_user_logout)
                mTvUsername!!.setText("登录/注册")
                mTvPhone!!.setText("欢迎来到本平台")
                mTvVouchers!!.setText("0")
                mTvIntegral!!.setText("0")
                mTvVouchers!!.setText("0")
                mTvAutonym?.setText("我们将竭诚为您提供最优质的的服务")
                mTvAutonymTips?.setVisibility(android.view.View.GONE)
            }
        } else {
            mTvChangeUserinfo?.setVisibility(android.view.View.GONE)
            mIvUserIcon!!.setImageResource(R.mipmap.icon_user_logout)
            mTvUsername!!.setText("登录/注册")
            mTvPhone!!.setText("欢迎来到本平台")
            mTvVouchers!!.setText("0")
            mTvIntegral!!.setText("0")
            mTvVouchers!!.setText("0")
            mTvAutonym?.setText("我们将竭诚为您提供最优质的的服务")
            mTvAutonymTips?.setVisibility(android.view.View.GONE)
        }
    }

    /**
     * Caches are cleared only after the user confirms in the dialog, and the success toast follows
     * the clear call directly without checking a result.
     */
    private fun clearCache() {
        val dialog: AlertDialog = AlertDialog.Builder(mActivity)
            .setTitle("提示")
            .setMessage("是否清除缓存")
            .setPositiveButton(
                "是"
            ) { dialogInterface, i ->
                dialogInterface.dismiss()
                DataCleanManager.clearIntExtCache(mContext)
                ToastUtils.show("清理缓存成功")
            }
            .setNegativeButton("否") { dialogInterface, i -> dialogInterface.dismiss() }
            .create()
        dialog.show()
    }

    /**
     * The version label comes from the package's own info, and the method returns an empty string
     * if the package lookup throws.
     */
    private fun getVersionName(context: Context): String {
        val packageManager: PackageManager = context.packageManager
        val packageInfo: PackageInfo
        var version = ""
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return version
    }

    /**
     * Every character after the first is masked. For example, "abc" gives tr = "bc" and replacestr
     * = "**", so the result is "a**". A string of length 0 or 1 is returned unchanged.
     */
    private fun toReplace(str: String): String {
        var str = str
        if (str.length > 1) {
            var replacestr = ""
            for (i in 1 until str.length) {
                replacestr += "*"
            }
            val tr: String = str.substring(1)
            // replace swaps every occurrence of tr, not only the suffix, so the result depends on
            // where tr appears in str.
            str = str.replace(tr, replacestr)
        }
        return str
    }
}
