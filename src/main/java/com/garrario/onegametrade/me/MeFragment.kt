/*
 * Shows the personal center screen: initView binds the views, sends every click to one onClick
 * that branches on view id, and fills the header from user data held in MMKV through MMkvUtils.
 * Presenter results are saved to storage first and then read back for display. A post to the
 * "up_data_center_info" bus event re-runs initUserData. The switch state is kept under the MMKV
 * key "swOpen": the change listener writes it and loadData restores it. onResume and loadData
 * dereference fields with !!, so they depend on initView having bound those views first.
 */
package com.garrario.onegametrade.me

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.download.DownloadActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.guide.MeGuidePop
import com.garrario.onegametrade.home.activity.MessageActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.BalanceDetailsActivity
import com.garrario.onegametrade.me.activity.MyCardActivity
import com.garrario.onegametrade.me.activity.MyCouponActivity
import com.garrario.onegametrade.me.activity.MyOrderActivity
import com.garrario.onegametrade.me.activity.MyUserNumActivity
import com.garrario.onegametrade.me.activity.UserCenterActivity
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.garrario.onegametrade.me.presenter.MePresenter
import com.garrario.onegametrade.task.IntegralDetailedActivity
import com.garrario.onegametrade.utils.DataCleanManager
import com.garrario.onegametrade.utils.MMkvUtils
import com.lxj.xpopup.XPopup
import com.tencent.mmkv.MMKV

//个人中心
class MeFragment : BaseFragment<MePresenter>(), View.OnClickListener {
    private var mScrollView: NestedScrollView? = null    //滑动框
    private var mLinTitleBar: LinearLayout? = null   //标题
    private var mLinUser: LinearLayout? = null  //用户信息
    private var mIvUser: ImageView? = null   //用户头像
    private var mTvUserName: TextView? = null  //用户名字
    private var mTvUserPhone: TextView? = null  //用户手机号
    private var mTvMsg: TextView? = null  //消息
    private var mTvAccount: TextView? = null // 我的账号
    private var mTvGift: TextView? = null  //我的卡券
    private var mTvAboutMe: TextView? = null  //关于我们
    private var mTvUserAgreement: TextView? = null  //用户协议
    private var mTvPrivAgreement: TextView? = null  //隐私协议
    private var mTvCleanHc: TextView? = null  //清除缓存
    private var mIvKefu: ImageView? = null   //客服
    private var mCacheData: TextView? = null
    private var tvVersionName: TextView? = null
    private var mTvWallet: TextView? = null  //钱包
    private var mTvIntegral: TextView? = null //积分
    private var mTvCoupon: TextView? = null //卡券
    private var mSw: Switch? = null //开关，状态存于 swOpen
    private var mRlAccount: RelativeLayout? = null
    private var mIvInfo: ImageView? = null
    private var tvDownload: TextView? = null
    /**
     * Binds each view and wires all listeners, bus observers and one-time UI state; every later
     * method reads the fields assigned here.
     */
    override fun initView() {
        mScrollView = findViewById(R.id.scrollView)
        mLinTitleBar = findViewById(R.id.lin_title_bar)
        mLinUser = findViewById(R.id.lin_user)
        mIvUser = findViewById(R.id.iv_user)
        mTvUserName = findViewById(R.id.tv_user_name)
        mTvUserPhone = findViewById(R.id.tv_user_phone)
        mTvMsg = findViewById(R.id.tv_msg)
        mTvAccount = findViewById(R.id.tv_account)
        mTvGift = findViewById(R.id.tv_gift)
        mTvAboutMe = findViewById(R.id.tv_about_me)
        mTvUserAgreement = findViewById(R.id.tv_user_agreement)
        mTvPrivAgreement = findViewById(R.id.tv_priv_agreement)
        mTvCleanHc = findViewById(R.id.tv_clean_hc)
        mIvKefu = findViewById(R.id.iv_kefu)
        mCacheData = findViewById(R.id.cache_data)
        tvVersionName = findViewById(R.id.tv_version_name)
        mTvWallet = findViewById(R.id.tv_wallet)
        mTvIntegral = findViewById(R.id.tv_integral)
        mTvCoupon = findViewById(R.id.tv_coupon)
        mSw = findViewById(R.id.sw)
        mIvInfo = findViewById(R.id.iv_info)
        mRlAccount = findViewById(R.id.rl_account)
        tvDownload = findViewById(R.id.tv_download)
        // Each listener forwards to onClick, so a click is handled by matching its view id there
        // rather than per view.
        mLinUser?.setOnClickListener { v -> onClick(v) }
        mIvKefu?.setOnClickListener { v -> onClick(v) }
        mTvMsg?.setOnClickListener { v -> onClick(v) }
        mTvGift?.setOnClickListener { v -> onClick(v) }
        mTvAccount?.setOnClickListener { v -> onClick(v) }
        mTvAboutMe?.setOnClickListener { v -> onClick(v) }
        mTvUserAgreement?.setOnClickListener { v -> onClick(v) }
        mTvPrivAgreement?.setOnClickListener { v -> onClick(v) }
        mTvCleanHc?.setOnClickListener { v -> onClick(v) }

        // These views are looked up without a null check, so the layout must contain each of these
        // ids or this call throws.
        findViewById<View>(R.id.lin_cache).setOnClickListener { v -> onClick(v) }
        findViewById<View>(R.id.tv_yq).setOnClickListener { v -> onClick(v) }
        findViewById<View>(R.id.lin_balance).setOnClickListener { v -> onClick(v) }
        findViewById<View>(R.id.tv_order_all).setOnClickListener { v -> onClick(v) }
        findViewById<View>(R.id.tv_order_cl).setOnClickListener { v -> onClick(v) }
        findViewById<View>(R.id.tv_order_wc).setOnClickListener { v -> onClick(v) }
        findViewById<View>(R.id.tv_order_th).setOnClickListener { v -> onClick(v) }
        findViewById<View>(R.id.lin_jf).setOnClickListener { v -> onClick(v) }
        findViewById<View>(R.id.lin_coupon).setOnClickListener { v -> onClick(v) }
        findViewById<View>(R.id.tv_download).setOnClickListener { v -> onClick(v) }
        // The title bar turns opaque once scrollY reaches 215 and is transparent (color 0) below
        // it, e.g. scrollY 214 gives transparent and 215 gives the color.
        mScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY >= 215) {
                mLinTitleBar?.setBackgroundColor(getColor(R.color.yhjy_bottom_select_color))
            } else {
                mLinTitleBar?.setBackgroundColor(0)
            }
        })
        // Any post on this key re-renders the user data and the string payload is ignored; this
        // fragment is the lifecycle owner, so updates arrive only while it is active.
        LiveDataBus.get().with("up_data_center_info", String::class.java).observe(this, Observer { initUserData() })
        // mPersenter!! requires the presenter from getPersenter to exist before initView runs.
        mPersenter!!.observe(object : LiveObserver<UserCenter>() {
            override fun onSuccess(data: BaseResult<UserCenter>?) {
                if (data != null && data.isOk) {
                    // The result is stored first and then read back, so the phone text shows the
                    // persisted copy; only the phone line changes here, and wallet, points and
                    // coupon counts update only through initUserData.
                    MMkvUtils.saveUserCenter(data.data)
                    if (mTvUserPhone != null) {
                        val userCenter = MMkvUtils.getUserCenter()
                        mTvUserPhone?.setText("手机：" + userCenter.mobile)
                    }
                }
            }
        })
        // The change listener writes the new state to "swOpen". When loadData sets isChecked to a
        // different value, this listener fires again and writes that same value back.
        mSw?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                MMKV.defaultMMKV()!!.encode("swOpen", true)
            } else {
                MMKV.defaultMMKV()!!.encode("swOpen", false)
            }
        })
        initUserData()

        //引导弹窗
        if (!MMkvUtils.decodeBool("meguide")) {
            val builder: XPopup.Builder = XPopup.Builder(mActivity)
            val basePopupView = builder.asCustom(MeGuidePop(mActivity))
            basePopupView.show()
        }

        // The download entry is visible only when status equals "2". Putting the literal first
        // keeps a null status from throwing; null or any other value hides the entry.
        if ("2" == AppConfig.status) {
            tvDownload?.visibility = View.VISIBLE
        } else {
            tvDownload?.visibility = View.GONE
        }
    }

    /**
     * The presenter is built with the host activity.
     */
    override fun getPersenter(): MePresenter {
        return MePresenter(mActivity)
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_me
    }

    /**
     * Cache size and version text are recomputed on every resume, not once in initView.
     */
    override fun onResume() {
        super.onResume()

        // The !! throws if initView has not bound this view yet.
        mCacheData!!.text = DataCleanManager.getCacheSize(mContext)

        tvVersionName!!.text = "版本号：" + getVersionName(mContext)
    }

    override fun loadData() {
        super.loadData()
        // defaultMMKV is assumed to be non-null here; a null result throws.
        val mmkv = MMKV.defaultMMKV()!!
        // A key that was never written decodes to false, so the switch starts unchecked.
        if (mmkv.decodeBool("swOpen")) {
            mSw!!.isChecked = true
        } else {
            mSw!!.isChecked = false
        }
    }

    /**
     * A click on a view whose id is not listed here does nothing.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.lin_user) { //用户信息
            // Tapping the header opens login when no user is logged in and the user center
            // otherwise.
            if (!MMkvUtils.isLogin()) {
                startActivity(LoginActivity::class.java)
            } else {
                startActivity(UserCenterActivity::class.java)
            }
        } else if (v.id == R.id.iv_kefu) {  //客服
            // Online support opens only from inside the login callback; UserInfoUtil decides when
            // that callback runs.
            UserInfoUtil.login(object : UserInfoUtil.OnLoginCallBack {
                override fun onCallBack() {
                    UserInfoUtil.toOnLineKeFu(mContext)
                }
            })
        } else if (v.id == R.id.tv_msg) {  //消息
            MessageActivity.toActivity(mContext)
        } else if (v.id == R.id.tv_account) { //我的账号
            MyUserNumActivity.toActivity(mContext)
        } else if (v.id == R.id.tv_gift) { //卡券
            MyCardActivity.toActivity(mContext)
        } else if (v.id == R.id.lin_coupon) { //卡券
            MyCouponActivity.toActivity(mActivity)
        } else if (v.id == R.id.tv_about_me) { //关于我们
            H5Activity.ToActivity(mActivity, H5Url.about, "关于我们")
        } else if (v.id == R.id.tv_user_agreement) { //用户协议
            H5Activity.ToActivity(mContext, H5Url.APP_REGISTRATION_PROTOCOL, "用户协议")
        } else if (v.id == R.id.tv_priv_agreement) { //隐私协议
            H5Activity.ToActivity(mContext, H5Url.APP_PRIVACY_PROTOCOL, "隐私协议")
        } else if (v.id == R.id.tv_clean_hc) { //不做处理
        } else if (v.id == R.id.lin_cache) { //清除缓存
            clearCache()
        } else if (v.id == R.id.tv_yq) { //邀请
            H5Activity.ToActivity(mActivity, H5Url.share, "邀请好友", true)
        } else if (v.id == R.id.lin_balance) { //余额明细
            BalanceDetailsActivity.toActivity(mActivity)
        } else if (v.id == R.id.tv_order_all) { //所有订单
            // The order tab indices are all 0, processing 1, cancelled 2 and completed 3, so the
            // completed button passes 3, not 2.
            MyOrderActivity.toActivity(mActivity, 0)
        } else if (v.id == R.id.tv_order_cl) { //处理中订单
            MyOrderActivity.toActivity(mActivity, 1)
        } else if (v.id == R.id.tv_order_wc) { //完成订单
            MyOrderActivity.toActivity(mActivity, 3)
        } else if (v.id == R.id.tv_order_th) { //已取消
            MyOrderActivity.toActivity(mActivity, 2)
        } else if (v.id == R.id.lin_jf) { //积分明细
            IntegralDetailedActivity.toActivity(mContext)
        } else if (v.id == R.id.tv_download) { //下载
            startActivity(DownloadActivity::class.java)
        }
    }

    /**
     * Fills the header and counters from login state, then shows or hides the order section.
     */
    private fun initUserData() {
        if (MMkvUtils.isLogin()) {
            val userInfo = MMkvUtils.getUserInfo()
            mIvUser!!.setImageResource(R.mipmap.icon_user_login)
            mTvUserName!!.text = userInfo.username
            // When logged in but no user center is stored, the phone, wallet, points and coupon
            // texts keep whatever they showed before.
            if (MMkvUtils.getUserCenter() != null) {
                mTvUserPhone!!.text = "手机：" + MMkvUtils.getUserCenter().mobile
                mTvWallet!!.text = MMkvUtils.getUserCenter().pingtaibi
                mTvIntegral!!.text = MMkvUtils.getUserCenter().integral
                mTvCoupon!!.text = MMkvUtils.getUserCenter().couponcount
            }
        } else {
            // Logged out: the header shows placeholder text and all three counters are reset to
            // "0".
            mIvUser!!.setImageResource(R.mipmap.icon_user_logout)
            mTvUserName!!.text = "登录/注册"
            mTvUserPhone!!.text = "您还未进行登录"
            mTvWallet!!.text = "0"
            mTvIntegral!!.text = "0"
            mTvCoupon!!.text = "0"
        }

        // The order section is hidden when getFufeiSwite returns "2" and shown for any other
        // value, null included.
        if ("2" == MMkvUtils.getFufeiSwite()) {
            findViewById<View>(R.id.lin_order).visibility = View.GONE
        } else {
            findViewById<View>(R.id.lin_order).visibility = View.VISIBLE
        }
    }

    /**
     * 清除缓存
     */
    private fun clearCache() {
        // The cache is cleared only on the positive button; afterwards the size label is
        // recomputed so it reflects the cleared state.
        val dialog = AlertDialog.Builder(mActivity).setTitle("提示")
            .setMessage("是否清除缓存")
            .setPositiveButton("是") { dialog, which ->
                dialog.dismiss()
                DataCleanManager.clearIntExtCache(mContext)
                ToastUtils.show("清理缓存成功")
                mCacheData!!.text = DataCleanManager.getCacheSize(mContext)
            }
            .setNegativeButton("否") { dialog, which -> dialog.dismiss() }
            .create()
        dialog.show()
    }

    /**
     * Returns an empty string when the package lookup throws NameNotFoundException.
     */
    private fun getVersionName(context: Context): String {
        var versionName: String = ""
        val packageManager = context.packageManager
        try {
            // Flags 0 asks for basic package info only, which is enough to read versionName.
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }
}
