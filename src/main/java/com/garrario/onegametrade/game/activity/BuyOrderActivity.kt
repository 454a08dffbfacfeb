/*
 * Shows an order summary for a game item passed in by intent, lets the user pick one of three
 * payment methods and starts the payment. toActivity packs the bean into the intent. initView
 * binds views, wires the click listeners and registers the result observers, and initData then
 * fills the labels from the bean. The pay button calls a presenter method chosen by payType, and
 * the responses come back through observers that filter by result num. Alipay runs on a worker
 * thread and posts its result to mHandler, while WeChat completion arrives through the bus key
 * "wx_pay_success". Each success path opens PayResultActivity with the item's scid.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alipay.sdk.app.PayTask
import com.garrario.library.utils.ILog
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.game.bean.AliPayBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.bean.PayResult
import com.garrario.onegametrade.game.bean.WechatPayBean
import com.garrario.onegametrade.game.presenter.BuyOrderPresenter
import com.garrario.onegametrade.help.TencentHelp
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.round.RoundTextView
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * 创建订单
 */
class BuyOrderActivity : BaseTitleActivity<BuyOrderPresenter>() {
    /**
     * View references start null and are set in initView; initPayView and initData dereference
     * them with !!, so initView must run first.
     */
    private var mTvTitle: TextView? = null
    private var mIvGameicon: ImageView? = null
    private var mTvGamename: TextView? = null
    private var mTvPlatname: RoundTextView? = null
    private var mTvTotal: TextView? = null
    private var mTvPrice: TextView? = null
    private var mTvMoney: TextView? = null
    private var mEtRemark: EditText? = null
    private var mTvPay: RoundTextView? = null
    private var mLinAliPay: LinearLayout? = null
    private var mIvAliPay: ImageView? = null
    private var mLinWechatPay: LinearLayout? = null
    private var mIvWechatPay: ImageView? = null
    private var mLinWalletPay: LinearLayout? = null
    private var mTvWallet: TextView? = null
    private var mIvWalletPay: ImageView? = null
    /**
     * Values 1, 2 and 3 select Alipay, WeChat and wallet, going by the listeners and initPayView;
     * any other value selects no icon and makes the pay button do nothing.
     */
    private var payType = 1//默认支付宝支付
    /**
     * Stays null until initData reads the intent extra; the pay button returns early while it is
     * null.
     */
    private var data: GameDetailsBean? = null

    companion object {
        /**
         * Message.what tag that mHandler uses to recognise the Alipay result posted from the
         * worker thread.
         */
        private const val SDK_PAY_ALI = 1

        /**
         * The bean travels as a Serializable extra under "gameBean", the same key initData reads
         * back.
         */
        fun toActivity(context: Context, data: GameDetailsBean?) {
            val intent = Intent(context, BuyOrderActivity::class.java)
            intent.putExtra("gameBean", data)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_buy_order
    }

    override fun getTitleName(): String {
        return "支付订单"
    }

    override fun getPersenter(): BuyOrderPresenter? {
        return BuyOrderPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTvTitle = findViewById(R.id.tv_title)
        mIvGameicon = findViewById(R.id.iv_gameicon)
        mTvGamename = findViewById(R.id.tv_gamename)
        mTvPlatname = findViewById(R.id.tv_platname)
        mTvTotal = findViewById(R.id.tv_total)
        mTvPrice = findViewById(R.id.tv_price)
        mTvMoney = findViewById(R.id.tv_money)
        mEtRemark = findViewById(R.id.et_remark)
        mTvPay = findViewById(R.id.tv_pay)
        mLinAliPay = findViewById(R.id.lin_ali_pay)
        mIvAliPay = findViewById(R.id.iv_ali_pay)
        mLinWechatPay = findViewById(R.id.lin_wechat_pay)
        mIvWechatPay = findViewById(R.id.iv_wechat_pay)
        mLinWalletPay = findViewById(R.id.lin_wallet_pay)
        mTvWallet = findViewById(R.id.tv_wallet)
        mIvWalletPay = findViewById(R.id.iv_wallet_pay)

        // Each payment row stores its type and then redraws the selection icons.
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

        mTvPay?.setOnClickListener {
            if (data == null) {
                return@setOnClickListener
            }
            // The trimmed remark and a different fixed code string are passed with scid for each
            // method; the codes are sent unchanged.
            if (payType == 1) {
                // 支付宝支付
                mPersenter!!.aliPay(
                    data!!.scinfo!!.scid,
                    "2",
                    mEtRemark?.text.toString().trim()
                )
            } else if (payType == 2) {
                // 微信支付
                mPersenter!!.wechatPay(
                    data!!.scinfo!!.scid,
                    "3",
                    mEtRemark?.text.toString().trim()
                )
            } else if (payType == 3) {
                // 余额支付
                // 账户是否有充足的的余额支付
                if (data!!.scinfo!!.price!!.toDouble() > MMkvUtils.getUserCenter().pingtaibi.toDouble()) {
                    ToastUtils.show("余额不足")
                    return@setOnClickListener
                }
                mPersenter!!.walletPay(
                    data!!.scinfo!!.scid,
                    "1",
                    mEtRemark?.text.toString().trim()
                )
            }
        }
        // All three observers listen on the same presenter, and each drops results whose num is
        // not its own (1 Alipay, 2 WeChat, 3 wallet), so a response is handled only by the
        // matching branch.
        mPersenter!!.observe(object : LiveObserver<AliPayBean?>() {
            override fun onSuccess(alipayBeanBaseResult: BaseResult<AliPayBean?>?) {
                if (alipayBeanBaseResult != null) {
                    if (alipayBeanBaseResult.num != 1) {
                        return
                    }
                    if (alipayBeanBaseResult.isOk()) {
                        // pay_str may be null and is handed to the Alipay SDK as is.
                        aliPay(alipayBeanBaseResult.data?.pay_str)
                    } else {
                        ToastUtils.show(alipayBeanBaseResult.msg)
                    }
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<WechatPayBean?>() {
            override fun onSuccess(alipayBeanBaseResult: BaseResult<WechatPayBean?>?) {
                if (alipayBeanBaseResult != null) {
                    if (alipayBeanBaseResult.num != 2) {
                        return
                    }
                    if (alipayBeanBaseResult.isOk()) {
                        wechatPay(alipayBeanBaseResult.data!!)
                    } else {
                        ToastUtils.show(alipayBeanBaseResult.msg)
                    }
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(baseResult: BaseResult<Any?>?) {
                if (baseResult != null) {
                    if (baseResult.num != 3) {
                        return
                    }
                    if (baseResult.isOk()) {
                        // Wallet success posts LoginEvent(LOGIN, false) on the "login" channel
                        // before opening the result screen.
                        LiveDataBus.get().with("login").value = LoginEvent(LoginEvent.LOGIN, false)
                        PayResultActivity.toActivity(mContext, data!!.scinfo!!.scid)
                    } else {
                        ToastUtils.show(baseResult.msg)
                    }
                }
            }
        })

        // The observer is tied to this activity's lifecycle; the Boolean value is ignored, so any
        // emission on this key opens the result screen.
        LiveDataBus.get().with("wx_pay_success", Boolean::class.java)
            .observe(this, object : Observer<Boolean> {
                override fun onChanged(aBoolean: Boolean?) {
                    PayResultActivity.toActivity(mContext, data!!.scinfo!!.scid)
                }
            })
    }

    /**
     * Marks exactly one icon selected for payTypes 1 to 3 and clears the other two.
     */
    private fun initPayView() {
        if (payType == 1) {
            mIvAliPay!!.setImageResource(R.mipmap.icon_pay_selected)
            mIvWechatPay!!.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWalletPay!!.setImageResource(R.mipmap.icon_pay_unselected)

        } else if (payType == 2) {
            mIvAliPay!!.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWechatPay!!.setImageResource(R.mipmap.icon_pay_selected)
            mIvWalletPay!!.setImageResource(R.mipmap.icon_pay_unselected)

        } else if (payType == 3) {
            mIvAliPay!!.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWechatPay!!.setImageResource(R.mipmap.icon_pay_unselected)
            mIvWalletPay!!.setImageResource(R.mipmap.icon_pay_selected)

        }
    }

    /**
     * The price is shown both as the unit price and as the amount to pay, while total is shown
     * separately; the wallet label shows the cached balance from MMkvUtils.
     */
    override fun initData() {
        if (intent != null) {
            data = intent.getSerializableExtra("gameBean") as GameDetailsBean?
            mTvTitle!!.text = data!!.gameinfo!!.title
            GlideUtils.loadImg(
                data!!.gameinfo!!.gameicon,
                mIvGameicon,
                R.drawable.yhjy_ic_place_holder_game
            )
            mTvGamename!!.text = data!!.gameinfo!!.gamename
            mTvPlatname!!.text = "安卓-" + data!!.gameinfo!!.platname
            mTvTotal!!.text = data!!.scinfo!!.total + "元"
            mTvPrice!!.text = data!!.scinfo!!.price + "元"
            mTvMoney!!.text = data!!.scinfo!!.price + "元"
            mTvWallet!!.text = "余额支付（￥" + MMkvUtils.getUserCenter().pingtaibi + "）"
        }
        // Runs even when there is no intent, so the default Alipay selection is always drawn.
        initPayView()
    }

    /**
     * No remote fetch happens here; the page is marked loaded at once.
     */
    override fun loadData() {
        loadSuccess()
    }

    /**
     * 支付宝支付
     */
    private fun aliPay(orderInfo: String?) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands
        // its result map to mHandler to get back to the main thread.
        val payRunnable = Runnable {
            val alipay = PayTask(mActivity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_ALI
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val alipayThread = Thread(payRunnable)
        alipayThread.start()
    }


    /**
     * Bound to Looper.myLooper() when the field is initialised, which is the thread constructing
     * the activity, so callbacks run where views can be touched.
     */
    private val mHandler: Handler = Handler(
        Looper.myLooper()!!,
        Handler.Callback { msg ->
            when (msg.what) {
                SDK_PAY_ALI -> {
                    // msg.obj is the map returned by payV2, wrapped in PayResult to read
                    // resultStatus; any other status is only logged, with no message to the user.
                    val result = PayResult(msg.obj as Map<String?, String?>)
                    val resultStatus = result.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if ("9000" == resultStatus) {
                        PayResultActivity.toActivity(mContext, data!!.scinfo!!.scid)
                    }
                    ILog.d("payresult", result.toString())
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            false
        })

    /**
     * 微信支付
     */
    private fun wechatPay(wechatPayBean: WechatPayBean) {
        // Copies the server-provided prepay fields into a PayReq, with the numeric timestamp
        // converted to a string, and sends it through the shared iwxapi; the payment outcome is
        // not returned by this call.
        val req: com.tencent.mm.opensdk.modelpay.PayReq = com.tencent.mm.opensdk.modelpay.PayReq()
        req.appId = wechatPayBean.appid
        req.partnerId = wechatPayBean.partnerid
        req.prepayId = wechatPayBean.prepayid
        req.packageValue = wechatPayBean.packageX
        req.nonceStr = wechatPayBean.noncestr
        req.timeStamp = wechatPayBean.timestamp.toString()
        req.sign = wechatPayBean.sign
        TencentHelp.iwxapi.sendReq(req)
    }
}
