/*
 * Shows one game's detail page: it loads the game by one of three ids from the launching intent,
 * builds the body through GameDetailsHelp and runs the claim, buy, card and download actions from
 * its buttons. Every presenter reply reaches each observer registered in initView, and each
 * observer handles a reply only when its num tag matches: 1 for game info, 2 for a card password,
 * 3 for a claimed account and 4 for a coupon list. The help object exists only after the num 1
 * reply; until then the tab, claim and download handlers do nothing or stop early.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.game.bean.AccountBean
import com.garrario.onegametrade.game.bean.CardgetBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.help.GameDetailsHelp
import com.garrario.onegametrade.game.pop.CardInfoPop
import com.garrario.onegametrade.game.pop.CardPop
import com.garrario.onegametrade.game.pop.CardTipPop
import com.garrario.onegametrade.game.pop.ConfirmUsernumgetPop
import com.garrario.onegametrade.game.pop.DownloadGameTipPop
import com.garrario.onegametrade.game.pop.UserNumgetErrPop
import com.garrario.onegametrade.game.pop.UserNumgetPop
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.main.MainActivity
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.round.RoundTextView
import com.lxj.xpopup.XPopup

class GameDetailsActivity : BaseActivity<GameDetailsPresenter>() {

    /**
     * Stays null until the game info reply arrives; the click handlers and resetTapView check it
     * before they use its section views or data.
     */
    var help: GameDetailsHelp? = null
    private var linContent: LinearLayout? = null
    private var scrollView: NestedScrollView? = null
    private var mTvShopInfo: TextView? = null
    private var mTvLiucheng: TextView? = null
    private var mTvGameGift: TextView? = null
    private var mTvPay: RoundTextView? = null
    private var unid: String? = null
    private var cid: String? = null
    private var scid: String? = null
    /**
     * Set by the getCard callback just before the card request, so the num 2 observer can hand the
     * same time to CardPop.
     */
    private var cardTime: String? = null
    /**
     * Returned by help.setView; the activity's pause, destroy and back events are forwarded to it.
     */
    private var onLifecycleListener: GameDetailsHelp.OnLifecycleListener? = null


    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_details
    }

    override fun getPersenter(): GameDetailsPresenter {
        return GameDetailsPresenter(mActivity)
    }


    override fun initView(savedInstanceState: Bundle?) {
        linContent = findViewById(R.id.lin_content)
        scrollView = findViewById(R.id.scrollView)
        mTvShopInfo = findViewById(R.id.tv_shop_info)
        mTvLiucheng = findViewById(R.id.tv_liucheng)
        mTvGameGift = findViewById(R.id.tv_game_Gift)
        mTvPay = findViewById(R.id.tv_pay)

        // The three text views work as tabs. Each click scrolls the body to the top or to the top
        // of the section view that help exposes.
        mTvShopInfo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                scrollView?.scrollY = 0
            }

        })
        mTvLiucheng?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (help!=null){
                    if (help?.lcView!=null){
                        scrollView?.scrollY = help?.lcView?.top!!
                    }
                }
            }

        })
        mTvGameGift?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (help!=null){
                    if (help?.giftView!=null){
                        scrollView?.scrollY = help?.giftView?.top!!
                    }
                }
            }

        })

        // i1 is the new scroll offset. The process section is checked before the gift section, so
        // when both tops are at or above the offset, tab 3 wins. An offset of exactly 0 then
        // overrides both and selects tab 1.
        scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { p0, i, i1, i2, i3 ->
            if (help!!.lcView!=null&&help!!.lcView!!.top<=i1){
                resetTapView(3)
            } else if (help!!.giftView!=null&&help!!.giftView!!.top<=i1){
                resetTapView(2)
            }
            if (i1 == 0) {
                resetTapView(1)
            }
        })

        mPersenter.observe(object : LiveObserver<GameDetailsBean>() {
            override fun onSuccess(data: BaseResult<GameDetailsBean>?) {
                // num 1 is the game info reply. The gift tab becomes visible only for a non-empty
                // card list, and otherwise keeps its layout visibility.
                if (data != null && data.num == 1) {
                    if (data.isOk) {
                        val cardlist = data.data?.cardlist
                        if (cardlist != null) {
                            if (cardlist?.size!! > 0) {
                                mTvGameGift?.visibility = View.VISIBLE
                            }
                        }
                        // A new help is built for each successful reply, and onClickListener is
                        // passed in so that card taps in the built views come back here.
                        help = GameDetailsHelp()
                        onLifecycleListener = help?.setView(linContent, mActivity, data.data, onClickListener)
                        // Any type other than 2 gets the free-claim label; type 2 gets the buy-now
                        // label, which matches the branch taken in userNumget.
                        if (data.data?.type != 2) {
                            mTvPay?.text = "免费领号"
                        } else
                            mTvPay?.text = "立即购买"
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
        //获取点卡密码
        mPersenter.observe(object : LiveObserver<CardgetBean>() {
            override fun onSuccess(data: BaseResult<CardgetBean>?) {
                // num 2 is the card password reply, and it is shown with the time that getCard
                // stored.
                if (data != null && data.num == 2) {
                    if (data.isOk) {
                        XPopup.Builder(mContext)
                            .asCustom(
                                CardPop(
                                    mContext, cardTime,
                                    data?.data?.getCard()
                                )
                            ).show()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }

        })

        //账户
        mPersenter.observe(object : LiveObserver<AccountBean>() {
            override fun onSuccess(data: BaseResult<AccountBean>?) {
                // num 3 is the account claim reply.
                if (data != null && data.num == 3) {
                    if (data.isOk) {
                        var isPayforgamezi = false
                        // This flag is true only when the game type is 3 and its platform id is
                        // the string "3"; it is passed to UserNumgetPop.
                        if (help!!.data!!.type == 3 && "3" == help!!.data!!.gameinfo!!.plat_id) {
                            isPayforgamezi = true
                        }
                        XPopup.Builder(mContext)
                            .asCustom(
                                UserNumgetPop(
                                    mContext, 1, help?.gamename
                                        ?: "",
                                    data.data?.username ?: "",
                                    data.data?.password ?: "",
                                    isPayforgamezi, false,
                                    object : UserNumgetPop.OnConfirmListener {
                                        override fun onConfirm() {
                                            // Confirming in the popup requests the platform coupon
                                            // card with the unid from the reply; that coupon reply
                                            // comes back with num 4.
                                            mPersenter.getPlatCouponCard(data.data?.unid!!)
                                        }

                                        override fun onTofl() {
                                        }
                                    }
                                )
                            ).show()
                    } else {
                        // On a failed claim the state string chooses the popup: "ok1" shows
                        // UserNumgetPop in mode 2 with empty credentials, and "err1" offers a jump
                        // to MainActivity with position "2". Any other state shows the server
                        // message.
                        if (data.state == "ok1") {
                            XPopup.Builder(mContext)
                                .asCustom(
                                    UserNumgetPop(
                                        mContext, 2, help!!.gamename
                                            ?: "", "", "", false, false, null
                                    )
                                ).show()
                        } else if (data.state == "err1") {

                            XPopup.Builder(mContext)
                                .asCustom(UserNumgetErrPop(mContext, object : UserNumgetErrPop.OnConfirmListener {
                                    override fun onConfirm() {
                                        val intent = Intent(mContext, MainActivity::class.java)
                                        intent.putExtra("position", "2")
                                        startActivity(intent)
                                    }

                                })).show()
                        } else
                            ToastUtils.show(data.msg)
                    }

                }

            }

        })

        // Registers an Any observer that ignores every reply.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
            }
        })

        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // num 4 carries the coupon list. A LoginEvent is posted on the "login" channel
                // first, and then the list is cast and opened in CouponEveryDayShowActivity.
                if (data != null && data.num == 4) {
                    if (data.isOk){
                      //reload
                        LiveDataBus.get().with("login").value = LoginEvent(LoginEvent.LOGIN,false)

                        CouponEveryDayShowActivity.ToActivity(mContext,data.data as MutableList<AccountBean.WebcouponBean>)
                    }else ToastUtils.show(data.msg)
                }
            }
        })
    }

    override fun initData() {
        // Each launcher in the companion sets only one of these extras, so the other two stay
        // null.
        if (intent != null) {
            unid = intent.getStringExtra("unid")
            cid = intent.getStringExtra("cid")
            scid = intent.getStringExtra("scid")
        }

    }

    override fun loadData() {
        loadSuccess()
        // Each launcher sets one of the three ids; the presenter sends only those that are set.
        mPersenter.gameinfo(unid, cid, scid)
    }

    override fun onPause() {
        super.onPause()
        // The listener is forwarded to after super here, but before super in onBackPressed.
        onLifecycleListener?.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
        onLifecycleListener?.onDestroy()
    }

    override fun onBackPressed() {
        onLifecycleListener?.onBackPressed()
        super.onBackPressed()
    }


    /**
     * Click handler for the claim/buy button. A user who is not logged in is sent to LoginActivity
     * and nothing else happens.
     */
    fun userNumget(view: View) {
        if (!MMkvUtils.isLogin()) {
            startActivity(LoginActivity::class.java)
            return
        }
        // Any type other than 2, including a null type, takes the claim path, but that path does
        // nothing while help is null. Type 2 opens BuyOrderActivity with the game data.
        if (help?.data?.type != 2) {
            if (help != null) {
                var needIntegral: String? = null
                // Free games get an empty string, not null, so the confirm popup still appears for
                // them. Only a paid game with no need_integral skips the popup and requests at
                // once.
                needIntegral = if (help?.data?.free==1){
                    ""
                }else
                    help?.data?.need_integral
                if (needIntegral == null) {
                    mPersenter.usernumget(unid, cid)
                } else {
                    XPopup.Builder(mContext)
                        .asCustom(ConfirmUsernumgetPop(mContext, needIntegral, object : ConfirmUsernumgetPop.OnConfirmListener {
                            override fun onConfirm() {
                                mPersenter.usernumget(unid, cid)
                            }
                        })).show()
                }

            }
        } else BuyOrderActivity.toActivity(mContext, help!!.data)

    }

    /**
     * The online support screen opens only from the callback passed to UserInfoUtil.login.
     */
    fun toKefu(view: View) {
        UserInfoUtil.login(object : UserInfoUtil.OnLoginCallBack {
            override fun onCallBack() {
                UserInfoUtil.toOnLineKeFu(mContext)
            }

        })
    }

    /**
     * An empty or null download_url shows the no-download tip; any other value is parsed and
     * opened with ACTION_VIEW.
     */
    fun download(view: View) {
        if (help != null) {
            if ((help!!.data) != null) {
                if (TextUtils.isEmpty(help!!.data!!.gameinfo!!.download_url)) {
                    XPopup.Builder(mContext).asCustom(DownloadGameTipPop(mContext)).show()
                } else {
                    if ((help!!.data)!!.gameinfo != null) {
                        val uri: Uri = Uri.parse((help!!.data)!!.gameinfo?.download_url)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
            }
        }
    }


    /**
     * Turns all three tabs grey and then colours the chosen one teal: 1 for shop info, 2 for gift,
     * 3 for process. Any other value leaves all three grey, and nothing changes while help is
     * null.
     */
    private fun resetTapView(po: Int) {
        if (help != null) {
            mTvShopInfo!!.setTextColor(getC(R.color.c_B3B2BC))
            mTvGameGift!!.setTextColor(getC(R.color.c_B3B2BC))
            mTvLiucheng!!.setTextColor(getC(R.color.c_B3B2BC))
            if (po == 1) {
                mTvShopInfo!!.setTextColor(getC(R.color.teal_200))
            } else if (po == 2) {
                mTvGameGift!!.setTextColor(getC(R.color.teal_200))
            } else if (po == 3) {
                mTvLiucheng!!.setTextColor(getC(R.color.teal_200))
            }
        }
    }

    /**
     * 密码回调
     */
    private val onClickListener = object : GameDetailsHelp.OnClickListener {
        // The time is stored before the request is sent, because the num 2 observer reads cardTime
        // when the reply arrives.
        override fun getCard(time: String?, cardid: String?) {
            this@GameDetailsActivity.cardTime = time
            mPersenter.getCard(cardid, "", "")
        }

        override fun showCardInfo(content: String?) {
            // A null content is ignored, so no empty info popup opens.
            if (content == null) return
            XPopup.Builder(mContext)
                .asCustom(CardInfoPop(mContext, content)).show()
        }

        override fun showCardTip() {
            XPopup.Builder(mContext).asCustom(CardTipPop(mContext)).show()
        }
    }

    companion object {
        /**
         * Each launcher puts only its own extra in the intent, and loadData passes all three ids
         * to the presenter.
         */
        fun toActivityForUid(context: Context, unid: String?) {
            val intent = Intent(context, GameDetailsActivity::class.java)
            intent.putExtra("unid", unid)
            context.startActivity(intent)
        }

        fun toActivityForCid(context: Context, cid: String?) {
            val intent = Intent(context, GameDetailsActivity::class.java)
            intent.putExtra("cid", cid)
            context.startActivity(intent)
        }

        fun toActivityForScid(context: Context, scid: String?) {
            val intent = Intent(context, GameDetailsActivity::class.java)
            intent.putExtra("scid", scid)
            context.startActivity(intent)
        }

    }
}
