/*
 * Runs the top-up screen for an existing account. It shows the game and account from a
 * VerifyAccountBean passed in the intent, takes a typed or preset amount and an optional integral
 * deduction, and pays by Alipay, WeChat or wallet balance. Every amount edit resets the deduction
 * and recomputes the payable price from the amount, integralBean.m and the account's discount.
 * pay() validates the form, builds a parameter map and hands it to RechargePresenter. Three
 * LiveObservers registered in initView each handle the result whose num matches them: one launches
 * the Alipay SDK on a worker thread, one sends a WeChat PayReq, and one posts a login event.
 * initView must bind the views before initData fills them, since later code dereferences them with
 * !!.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alipay.sdk.app.PayTask
import com.garrario.library.utils.ILog
import com.garrario.library.utils.KeyboardUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.game.adapter.SelecteIntegralBean
import com.garrario.onegametrade.game.adapter.StringAdapter
import com.garrario.onegametrade.game.bean.AliPayBean
import com.garrario.onegametrade.game.bean.PayResult
import com.garrario.onegametrade.game.bean.VerifyAccountBean
import com.garrario.onegametrade.game.bean.WechatPayBean
import com.garrario.onegametrade.game.pop.SelecteIntegralPop
import com.garrario.onegametrade.game.presenter.RechargePresenter
import com.garrario.onegametrade.help.TencentHelp
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.utils.CalcUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView
import com.garrario.onegametrade.view.round.RoundTextView
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * 首充、续充
 */
class RechargeActivity : BaseTitleActivity<RechargePresenter>() {

    private var mRecyclerView: RecyclerView? = null
    private var mEtAmount: EditText? = null
    private var mTvSelecteIntegal: TextView? = null
    private var mIvGameicon: ImageView? = null
    private var mTvGamename: TextView? = null
    private var mTvPlatUsername: TextView? = null
    private var mTvPlatname: RoundTextView? = null
    private var mTvPrice: TextView? = null
    private var mTvMoney: TextView? = null
    private var mTvServername: RoundTextView? = null
    private var mTvNPayDiscount: TextView? = null
    private var mLinAliPay: LinearLayout? = null
    private var mIvAliPay: ImageView? = null
    private var mLinWechatPay: LinearLayout? = null
    private var mIvWechatPay: ImageView? = null
    private var mLinWalletPay: LinearLayout? = null
    private var mIvWalletPay: ImageView? = null
    private var mTvWallet: TextView? = null
    private var adapter: StringAdapter? = null
    private var strings: MutableList<String>? = null
    /**
     * Account being recharged, read from the intent in initData; its cid keys the order and the
     * result screen, and its n_pay_discount drives calcPrice.
     */
    private var data: VerifyAccountBean? = null
    private var mEtPassword: EditText? = null
    private var mEtQufu: EditText? = null
    private var mEtJuese: EditText? = null
    /**
     * Selected channel: 1 Alipay, 2 WeChat, 3 wallet. The click listeners set it, initPayView
     * draws the tick icons from it, and pay() maps it to a different server paytype code.
     */
    private var payType = 1//支付方式，默认为支付宝
    /**
     * Every path that sets this to null calls setIntegralView right after, which puts a fresh
     * SelecteIntegralBean back, so once initData has run it is non-null.
     */
    private var integralBean: SelecteIntegralBean? = null

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_recharge
    }

    override fun getTitleName(): String {
        return "首充号续充"
    }

    override fun getPersenter(): RechargePresenter {
        return RechargePresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mRecyclerView = findViewById(R.id.recyclerView)
        mEtAmount = findViewById(R.id.et_amount)
        mTvSelecteIntegal = findViewById(R.id.tv_selecte_integal)
        mIvGameicon = findViewById(R.id.iv_gameicon)
        mTvGamename = findViewById(R.id.tv_gamename)
        mTvPlatUsername = findViewById(R.id.tv_plat_username)
        mTvPlatname = findViewById(R.id.tv_platname)
        mTvPrice = findViewById(R.id.tv_price)
        mTvMoney = findViewById(R.id.tv_money)
        mTvServername = findViewById(R.id.tv_servername)
        mTvNPayDiscount = findViewById(R.id.tv_n_pay_discount)
        mLinAliPay = findViewById(R.id.lin_ali_pay)
        mIvAliPay = findViewById(R.id.iv_ali_pay)
        mLinWechatPay = findViewById(R.id.lin_wechat_pay)
        mIvWechatPay = findViewById(R.id.iv_wechat_pay)
        mLinWalletPay = findViewById(R.id.lin_wallet_pay)
        mTvWallet = findViewById(R.id.tv_wallet)
        mIvWalletPay = findViewById(R.id.iv_wallet_pay)
        mEtPassword = findViewById(R.id.et_password)
        mEtQufu = findViewById(R.id.et_qufu)
        mEtJuese = findViewById(R.id.et_juese)

        // Presets are laid out four per row.
        mRecyclerView?.layoutManager = GridLayoutManager(mContext, 4)
        adapter = StringAdapter(R.layout.yhjy_item_recharge)
        mRecyclerView?.adapter = adapter

        mLinAliPay?.setOnClickListener {
            payType = 1
            initPayView()
        }
        mLinWechatPay?.setOnClickListener {
            payType = 2
            initPayView()
        }
        mLinWalletPay?.setOnClickListener {
            payType = 3
            initPayView()
        }

        //充值
        findViewById<View>(R.id.tv_pay).setOnClickListener {
            pay()
        }
        // Writing the preset into the amount field fires the TextWatcher below, so the deduction
        // is reset and prices are recomputed exactly as for typed input.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            KeyboardUtils.hideSoftInput(mContext, mEtAmount)
            val bean = adapter.getItem(position) as String
            mEtAmount?.setText(bean)
        }
        //积分
        mTvSelecteIntegal?.setOnClickListener {
            val price = mEtAmount?.text.toString().trim()
            if (TextUtils.isEmpty(price)) {
                ToastUtils.show("请先输入充值金额")
                return@setOnClickListener
            }
            if ((price.toDoubleOrNull() ?: 0.0) < 10) {
                ToastUtils.show("最小充值金额10元")
                return@setOnClickListener
            }

            XPopup.Builder(mContext).asCustom(
                SelecteIntegralPop(mContext, price.toDouble(),
                    object : SelecteIntegralPop.OnSelecteClickListener {
                        // Keeps the chosen deduction and recomputes the payable amount with it;
                        // the amount text is left unchanged, so the watcher does not clear this
                        // choice.
                        override fun onSelect(item: SelecteIntegralBean) {
                            this@RechargeActivity.integralBean = item
                            setIntegralView()
                            //金额
                            setPriceView(mEtAmount?.text.toString().trim())

                        }
                    })
            ).show()
        }

        //价格监听
        mEtAmount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Any change to the amount drops a deduction picked against the old amount.
            // setIntegralView then restores a default bean and the plain label.
            override fun afterTextChanged(s: Editable) {
                integralBean = null
                setIntegralView()
                //金额
                setPriceView(s.toString())
            }
        })

        //支付宝支付结果
        mPersenter!!.observe(object : LiveObserver<AliPayBean>() {
            override fun onSuccess(data: BaseResult<AliPayBean>?) {
                if (data != null) {
                    // num tells which payment request the result belongs to; only the value 1
                    // matches the Alipay branch, so other results are ignored here.
                    if (data.num == 1) {
                        if (data.isOk()) {
                            aliPay(data.data?.pay_str)
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }
        })

        //微信支付结果
        mPersenter!!.observe(object : LiveObserver<WechatPayBean>() {
            override fun onSuccess(data: BaseResult<WechatPayBean>?) {
                if (data != null) {
                    if (data.num == 2) {
                        if (data.isOk()) {
                            // A successful WeChat result must carry data, whose signed fields are
                            // copied into the PayReq.
                            wechatPay(data.data!!)
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }
        })
        //钱包支付结果
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null) {
                    if (data.num == 3) {
                        if (data.isOk()) {
                            // Wallet success involves no SDK step; it only posts LoginEvent(LOGIN,
                            // false) on the "login" bus channel.
                            LiveDataBus.get().with("login").value = LoginEvent(LoginEvent.LOGIN, false)
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }
                }

            }
        })

        // Opens the result screen whenever wx_pay_success is posted; data!! requires that initData
        // found the account.
        LiveDataBus.get().with("wx_pay_success", Boolean::class.java)
            .observe(this, Observer { aBoolean ->
                PayResultActivity.toActivityForCid(mContext,data!!.cid)
            })

        // Preset amounts shown in the grid; the smallest equals the 10 minimum enforced elsewhere.
        strings = ArrayList<String>()
        strings!!.add("10")
        strings!!.add("30")
        strings!!.add("50")
        strings!!.add("100")
        strings!!.add("500")
        strings!!.add("1000")
        strings!!.add("2000")
        strings!!.add("5000")
        adapter!!.setList(strings)
    }

    override fun initData() {
        if (intent != null) {
            // The key "data" matches the extra written by toActivity. Without it the views stay
            // unfilled and pay() stops at its data check.
            data = intent.getSerializableExtra("data") as VerifyAccountBean?
            if (data != null) {
                GlideUtils.loadImg(data!!.gameicon, mIvGameicon, R.drawable.yhjy_ic_place_holder_game)
                mTvGamename!!.text = data!!.gamename
                mTvPlatUsername!!.text = data!!.plat_username
                // Labels are composed in code: the platform gets a fixed prefix and the discount
                // gets the 折 suffix, so n_pay_discount "8" shows as 8折.
                mTvPlatname!!.text = "安卓-" + data!!.platname
                mTvNPayDiscount!!.text = data!!.n_pay_discount + "折"
                mTvPrice!!.text = "0元"
                mTvMoney!!.text = "0元"

                //积分
                setIntegralView()
                //余额
                val centerBean: UserCenter = MMkvUtils.getUserCenter()
                // The balance comes from the user center cached through MMkvUtils and is not
                // fetched on this screen.
                mTvWallet!!.text = "余额支付（￥" + centerBean.pingtaibi + "）"
                // Server and role are prefilled only when present, so empty values leave the
                // fields' hints visible.
                if (!TextUtils.isEmpty(data!!.qufu)) {
                    mEtQufu!!.setText(data!!.qufu)
                }
                if (!TextUtils.isEmpty(data!!.juese)){
                    mEtJuese!!.setText(data!!.juese)
                }
            }
        }
        //支付方式
        initPayView()
    }

    /**
     * No request is made for this screen because its content comes from the intent, so loading is
     * reported finished at once.
     */
    override fun loadData() {
        loadSuccess()
    }

    /**
     * A null bean is replaced with a default one and the prompt label is shown; otherwise the
     * label shows integralBean.m in yuan.
     */
    private fun setIntegralView() {
        if (integralBean == null) {
            integralBean = SelecteIntegralBean()
            mTvSelecteIntegal!!.text = "选择积分抵扣"
        } else {
            mTvSelecteIntegal!!.text = "可抵扣" + integralBean!!.m + "元"
        }
    }

    /**
     * Shows the entered amount in tv_price and the payable amount in tv_money. Below the 10
     * minimum, or when the text does not parse, the payable stays 0元; for example, "9" shows 9元
     * and 0元.
     */
    private fun setPriceView(str: String) {
        if (TextUtils.isEmpty(str)) {
            mTvMoney!!.text = "0元"
            mTvPrice!!.text = "0元"
        } else {
            mTvPrice!!.text = "${str}元"
            if ((str.toDoubleOrNull() ?: 0.0) >= 10) {
                mTvMoney!!.text = "${calcPrice(str)}元"
            } else {
                mTvMoney!!.text = "0元"
            }
        }

    }

    /**
     * Payable = (amount − integralBean.m) × discount ÷ 10, built with CalcUtils sub, multiply and
     * divide, with the discount in tenths. Example: amount 100, m 5 and n_pay_discount "8" give
     * (95 × 8) ÷ 10 = 76. Empty str falls back to the field text. Returns 0.0 when there is no
     * text, or when data or its discount is null.
     */
    private fun calcPrice(str: String): Double {
        val price = if (TextUtils.isEmpty(str)) mEtAmount!!.text.toString().trim() else str
        if (TextUtils.isEmpty(price)) {
            return 0.0
        }
        //充值金额
        val amount = price.toDouble()
        //选择的积分
        val m = if (integralBean == null) 0.0 else integralBean!!.m
        //折扣
        val d = data?.n_pay_discount?.toDouble() ?: return 0.0
        //计算
        return CalcUtils.divide(CalcUtils.multiply(CalcUtils.sub(amount, m), d), 10.0)
    }

    /**
     * Exactly one of the three icons shows as selected; a payType outside 1–3 leaves the icons
     * unchanged.
     */
    private fun initPayView() {
        if (payType == 1) {
            //支付宝
            mIvAliPay!!.setImageResource(R.mipmap.icon_pay_selected)
            mIvWechatPay!!.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWalletPay!!.setImageResource(R.mipmap.icon_pay_unselected)
        } else if (payType == 2) {
            //微信
            mIvAliPay!!.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWechatPay!!.setImageResource(R.mipmap.icon_pay_selected)
            mIvWalletPay!!.setImageResource(R.mipmap.icon_pay_unselected)
        } else if (payType == 3) {
            //余额
            mIvAliPay!!.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWechatPay!!.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWalletPay!!.setImageResource(R.mipmap.icon_pay_selected)
        }
    }


    /**
     * 充值
     */
    private fun pay() {
        // Checks run in this order: amount, the 10 minimum, password, server, role, then account.
        // The first failure shows a toast and stops.
        val price = mEtAmount!!.text.toString().trim()
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show("请输入充值金额")
            return
        }
        if ((price.toDoubleOrNull() ?: 0.0) < 10) {
            ToastUtils.show("最小充值金额10元")
            return
        }
        val pwd = mEtPassword!!.text.toString().trim()
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入游戏密码")
            return
        }
        val qufu = mEtQufu!!.text.toString().trim()
        if (TextUtils.isEmpty(qufu)) {
            ToastUtils.show("请输入游戏区服")
            return
        }
        val juese = mEtJuese!!.text.toString().trim()
        if (TextUtils.isEmpty(juese)) {
            ToastUtils.show("请输入角色名称")
            return
        }
        if (data == null){
            ToastUtils.show("数据异常")
            return
        }
        val params: MutableMap<String, String> = HashMap()
        // A null cid or username is sent as an empty string rather than omitted.
        params["cid"] = data!!.cid ?: ""
        params["total"] = price
        params["plat_username"] = data!!.plat_username ?: ""
        params["password"] = pwd
        params["qufu"] = qufu
        params["juese"] = juese
        if (integralBean != null) {
            // Sent whenever integralBean exists, so the default bean's value goes out when no
            // deduction was chosen.
            params["integral"] = integralBean!!.m.toString()
        }
        // Screen and server codes differ: Alipay 1 sends "2", WeChat 2 sends "3", and wallet 3
        // sends "1".
        when (payType) {
            1 -> {
                //支付宝支付
                params["paytype"] = "2"
                mPersenter!!.aliPay(params)
            }

            2 -> {
                //微信支付
                params["paytype"] = "3"
                mPersenter!!.wechatPay(params)
            }

            3 -> {
                //钱包支付
                params["paytype"] = "1"
                mPersenter!!.walletPay(params)
            }
        }
        // Runs right after the request is dispatched, for every channel, regardless of what the
        // observers later receive.
        PayResultActivity.toActivityForCid(mContext,data!!.cid)
    }


    // 处理支付宝支付结果
    private val mHandler = Handler(Looper.myLooper()!!, Handler.Callback { msg ->
        when (msg.what) {
            // The handler is bound at construction to the constructing thread's looper, so the
            // aliPay worker's result is handled on that thread; returning false also lets
            // Handler.handleMessage run.
            SDK_PAY_ALI -> {
                // msg.obj is the Map returned by payV2, which PayResult wraps to read
                // resultStatus; any other status is only logged.
                val payResult = PayResult(msg.obj as Map<String?, String?>)
                // 判断resultStatus 为9000则代表支付成功
                if ("9000" == payResult.resultStatus) {
                    PayResultActivity.toActivityForCid(mContext,data!!.cid)
                }
                ILog.d("payresult", payResult.toString())
            }
            else -> {}
        }
        false
    })

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its
     * result map to mHandler as SDK_PAY_ALI. The true argument asks the SDK to show its loading
     * UI.
     */
    private fun aliPay(orderInfo: String?) {
        val payRunnable = Runnable {
            val payTask = PayTask(mActivity)
            val result = payTask.payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_ALI
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Copies the server-signed order into a PayReq and sends it through the WeChat API held by
     * TencentHelp; completion reaches this screen only through the wx_pay_success observer.
     */
    private fun wechatPay(wechatPayBean: WechatPayBean) {
        //微信支付
        val req = PayReq()
        req.appId = wechatPayBean.appid
        req.partnerId = wechatPayBean.partnerid
        req.prepayId = wechatPayBean.prepayid
        req.packageValue = wechatPayBean.packageX
        req.nonceStr = wechatPayBean.noncestr
        // PayReq takes the timestamp as a String.
        req.timeStamp = wechatPayBean.timestamp.toString()
        req.sign = wechatPayBean.sign
        TencentHelp.iwxapi.sendReq(req)

    }

    companion object {
        /**
         * The Message.what code for Alipay results, matched in mHandler.
         */
        private const val SDK_PAY_ALI = 1


        /**
         * Starts the screen with the account under the "data" extra that initData reads; a null
         * account starts a screen whose views stay unfilled.
         */
        fun toActivity(context: Context, data: VerifyAccountBean?) {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
