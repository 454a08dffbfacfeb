/*
 * Shows the detail screen for one game, chosen by the unid, cid or scid intent extras, and lets
 * the user claim an account, claim cards or coupons, or toggle a collection mark. initView
 * registers many observers on the presenter. Each observer acts only on results whose num it
 * checks, so each kind of request has a fixed handler, and all others pass through it untouched.
 * Once the num 1 game info succeeds, NewGameDetailsHelp builds the page and keeps the loaded bean.
 * That is why almost every later action and handler reads help and does little or nothing before
 * it exists. A user action often stores a value first (selecteCouponId, selectedCardid, cardTime),
 * then starts a request whose result handler opens an XPopup dialog and reads that stored value to
 * start the next request.
 */
package com.garrario.onegametrade.game.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity
import com.garrario.onegametrade.download.DownHelp
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.game.bean.AccountBean
import com.garrario.onegametrade.game.bean.CardgetBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.bean.GameFlBean
import com.garrario.onegametrade.game.bean.PlatCouponBean
import com.garrario.onegametrade.game.help.NewGameDetailsHelp
import com.garrario.onegametrade.game.pop.CardInfoPop
import com.garrario.onegametrade.game.pop.CardPop
import com.garrario.onegametrade.game.pop.CardTipPop
import com.garrario.onegametrade.game.pop.ConfirmUsernumgetPop
import com.garrario.onegametrade.game.pop.GameDetailsCouponListPop
import com.garrario.onegametrade.game.pop.NoAccountPop
import com.garrario.onegametrade.game.pop.ReceiveAccountTenMinutesPop
import com.garrario.onegametrade.game.pop.ReceiveGameAccountSuccessPop
import com.garrario.onegametrade.game.pop.SelecteNoAccountPop2
import com.garrario.onegametrade.game.pop.UserNumgetErrPop
import com.garrario.onegametrade.game.pop.UserNumgetPop
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.BindPhoneActivity
import com.garrario.onegametrade.me.activity.CertificationActivity
import com.garrario.onegametrade.me.activity.MyCardActivity
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.garrario.onegametrade.me.pop.BindPhonePop
import com.garrario.onegametrade.me.pop.CertificationTipPop
import com.garrario.onegametrade.task.activity.NewTaskActivity
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.TimeUtils
import com.lxj.xpopup.XPopup

import java.util.ArrayList

/**
 * Most fields start as null and are filled by initView, initData or a result handler. Handlers
 * reach views through ?. and reach the helper only after a null check or an earlier successful
 * load.
 */
class NewGameDetailsActivity : BaseTitleActivity<GameDetailsPresenter>() {

    /**
     * Container that help.setView fills with the game's sections when the num 1 result succeeds.
     */
    private var linContent: LinearLayout ?= null

    private var scrollView: NestedScrollView ?= null

    /**
     * Read from the "unid" extra. It is sent with gameinfo, usernumget and collection, and passed
     * to setView as "" when null.
     */
    private var unid: String?  = null

    /**
     * Read from the "cid" extra. It is used like unid, and it is also the argument of gameCardList
     * in coupon mode.
     */
    private var cid: String?  = null

    /**
     * Read from the "scid" extra and sent only with the gameinfo request.
     */
    private var scid: String?  = null

    /**
     * The "type" extra. Only the value "coupon" changes behaviour: the pay label and title change,
     * the card list is fetched, and the pay button opens MyCardActivity instead of claiming.
     */
    private var type: String?  = null

    /**
     * Bottom collection button. Its text, colour and top icon mirror is_collection, set on load
     * and flipped on each num 12 result.
     */
    private var mTvCollection: TextView ?= null

    /**
     * Bottom action button. Its label is rewritten in steps on load, and userNumget later reuses
     * that text as the toast when a presale time has not come.
     */
    private var mTvPay: TextView ?= null

    /**
     * Returned by help.setView. It receives the activity's pause, destroy and back-press calls,
     * and stays null until the game info has loaded, so those forwards are skipped before that.
     */
    private var onLifecycleListener : NewGameDetailsHelp.OnLifecycleListener ?= null

    /**
     * Created anew on every successful num 1 result. Other handlers read type, gameinfo, unkzinfo,
     * flinfo and is_collection through its getData().
     */
    var help : NewGameDetailsHelp ?= null

    /**
     * Id of the coupon picked in GameDetailsCouponListPop. It is kept until the account list
     * arrives so the chosen account's claim can send it with getPlatCoupon; when blank, that claim
     * is not sent.
     */
    var selecteCouponId: String ? = null

    /**
     * Card id from the helper's getCard callback, kept so the num 11 account picker can pass it to
     * getCard with the chosen account.
     */
    var selectedCardid: String ?= null

    /**
     * Time string from the same getCard callback, shown in CardPop when the num 2 claim succeeds.
     */
    var cardTime: String ?= null

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_details2_new
    }

    override fun getPersenter(): GameDetailsPresenter {
        // The presenter is built on mActivity, and every request and observer in this class goes
        // through it.
        return GameDetailsPresenter(mActivity)
    }

    /**
     * Finds the views, then registers one observer per result kind. Requests started later by
     * loadData or user actions report back to these observers.
     */
    override fun initView(savedInstanceState: Bundle?) {
        linContent = findViewById(R.id.lin_content)
        scrollView = findViewById(R.id.scrollView)
        mTvCollection = findViewById(R.id.tv_collection)
        mTvPay = findViewById(R.id.tv_pay)

        // Game info result (num 1). It builds the page and derives the state of both bottom
        // buttons.
        mPersenter.observe(
            object : LiveObserver<GameDetailsBean>() {
                override fun onSuccess(data: BaseResult<GameDetailsBean>?) {
                    if(data?.num == 1){
                        if(data.isOk){
                            loadSuccess()
                            help = NewGameDetailsHelp()
                            // setView gets the container, activity, bean, this class's click
                            // listener, cid and unid (empty when null) and the type extra. The
                            // listener it returns drives the lifecycle forwards below.
                            onLifecycleListener = help!!.setView(linContent, mActivity as Activity, data.data, onClickListener, cid ?: "", unid ?: "",type)
                            // The first label comes from the game type: type 2 gets the purchase
                            // text; type 4 shows an integral cost only when free is not 1 and
                            // need_integral is non-empty; every other case gets the free-claim
                            // text. Example: type 4, free 0, need_integral "50" gives a label
                            // containing 50. Type 4 with free 0 and an empty need_integral falls
                            // back to the free text.
                            if(data.data?.type == 2){
                                mTvPay?.text = "立即购买"
                            }else if(data.data?.type == 3){
                                mTvPay?.text = "免费领号"
                            }else if(data.data?.type == 4){
                                if(data.data?.free == 1){
                                    mTvPay?.text = "免费领号"
                                }else if(!TextUtils.isEmpty(data.data?.need_integral)){
                                    mTvPay?.text = "消耗${data.data?.need_integral}积分 领取"
                                }else {
                                    mTvPay?.text = "免费领号"
                                }
                            }else{
                                mTvPay?.text = "免费领号"
                            }
                            // Coupon mode replaces whatever label the type chose and sets the
                            // title to the game name, or "" when missing.
                            if(type == "coupon"){
                                mTvPay?.text = "我的道具"
                                setTvTitle(data.data?.gameinfo?.gamename?:"")
                            }
                            // Only 0 counts as not collected; any other value, including null,
                            // shows the collected text, colour and icon.
                            if(data.data?.is_collection == 0){
                                mTvCollection?.text = "收藏"
                                mTvCollection?.setTextColor(Color.parseColor("#999999"))
                                mTvCollection?.setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.ic_game_collection_unselect),null,null)
                            }else{
                                mTvCollection?.text = "已收藏"
                                mTvCollection?.setTextColor(Color.parseColor("#FFBE00"))
                                mTvCollection?.setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.ic_game_collection_selected),null,null)
                            }
                            // Runs after the type and coupon labels, so claim status "3" overrides
                            // them with the taken text and disables the button in grey. Any other
                            // status enables it with the gradient background. Without unkzinfo,
                            // the enabled state and background stay as the layout set them.
                            if(data.data != null && data.data?.unkzinfo != null){
                                if("3" == data.data?.unkzinfo?.status){
                                    mTvPay?.text = "已被领取"
                                    mTvPay?.isEnabled = false
                                    mTvPay?.setBackgroundResource(R.drawable.shape_c5c5c5_big_radius)
                                }else{
                                    mTvPay?.isEnabled = true
                                    mTvPay?.setBackgroundResource(R.drawable.shape_big_radius_ff9e0f_ff4b13)
                                }
                            }
                            // Presale check, done last so it wins over all earlier labels.
                            // cangettime is compared with currentTimeMillis/1000, so it is read as
                            // seconds. Example: a value one hour ahead of now turns the label into
                            // that moment formatted as month, day and time plus a suffix. A time
                            // at or before now leaves the earlier label.
                            if(data.data != null && data.data?.type == 4){
                                if(data.data?.unkzinfo != null){
                                    if(!TextUtils.isEmpty(data.data?.unkzinfo?.cangettime)){
                                        val lTime: Long = data.data?.unkzinfo?.cangettime!!.toLong()
                                        if(lTime > System.currentTimeMillis()/1000 ){
                                            val inData: String = TimeUtils.getDateToString(lTime!!,"MM月dd日 HH:mm")
                                            mTvPay?.text = "${inData}上架"
                                        }
                                    }
                                }
                            }
                            // Coupon mode also asks for the game's card list. That result is
                            // handled by the num 13 observer, which passes it to the helper.
                            if(type == "coupon"){
                                mPersenter.gameCardList(cid)
                            }
                        }else{
                            // A failed num 1 result switches to the failure state. A null result
                            // or another num leaves the screen as it was.
                            loadFailure()
                        }
                    }
                }
            }
        )
        // Card claim result (num 2), reached from the helper's getCard callback either directly or
        // after the num 11 account picker.
        mPersenter.observe(
            object : LiveObserver<CardgetBean>() {
                override fun onSuccess(data: BaseResult<CardgetBean>?) {
                    if(data?.num == 2){
                        if(data.isOk){
                            // On success, CardPop shows the stored cardTime together with the card
                            // taken from the result data.
                            XPopup.Builder(mContext)
                                    .asCustom(CardPop(mContext,cardTime,data.data?.getCard()))
                                    .show()
                        }else{
                            // A failed claim with state "no_bind_mobile" opens a bind-phone dialog
                            // that back and outside taps cannot dismiss; its confirm opens
                            // BindPhoneActivity. Any other failure toasts the server message.
                            if("no_bind_mobile" == data.state){
                                //未绑定手机
                                XPopup.Builder(mContext).isViewMode(true).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                                        .asCustom(BindPhonePop(mContext, object :BindPhonePop.OnConfirmListener{
                                            override fun onConfirm() {
                                                BindPhoneActivity.toActivity(mContext)
                                            }
                                        })).show()
                            }else{
                                ToastUtils.show(data.msg)
                            }
                        }
                    }
                }
            }
        )
        // Account claim result (num 3), which follows the usernumget calls in userNumget.
        mPersenter.observe(
            object : LiveObserver<AccountBean>() {
                override fun onSuccess(data: BaseResult<AccountBean>?) {
                    if(data?.num == 3){
                        if(data.isOk){
                            // 提示 领取成功
                            if(help != null && help!!.getData() != null){

                                // The server name comes from unkzinfo only when both unkzinfo and
                                // gameinfo are present; otherwise a fixed all-servers text is
                                // shown.
                                val servername = if(help?.getData()?.unkzinfo != null && help?.getData()?.gameinfo != null){
                                    help?.getData()?.unkzinfo?.servername?:""
                                }else{
                                    "全区全服"
                                }
                                // Types 3, 5 and 4 open the same success dialog with the account
                                // data, game name, server name and platform name. Any other type
                                // shows nothing on success.
                                if(help?.getData()?.type == 3){//免费领号
                                    XPopup.Builder(mContext)
                                        .asCustom(ReceiveGameAccountSuccessPop(mContext,data.data,help!!.getData()?.gameinfo!!.gamename,servername,help!!.getData()?.gameinfo?.platname))
                                        .show()
                                }else if(help?.getData()?.type == 5){
                                    XPopup.Builder(mContext)
                                            .asCustom(ReceiveGameAccountSuccessPop(mContext,data.data,help!!.getData()?.gameinfo!!.gamename,servername,help!!.getData()?.gameinfo?.platname))
                                            .show()
                                }else if(help?.getData()?.type == 4){//预售
                                    XPopup.Builder(mContext)
                                            .asCustom(ReceiveGameAccountSuccessPop(mContext,data.data,help!!.getData()?.gameinfo!!.gamename,servername,help!!.getData()?.gameinfo?.platname))
                                            .show()
                                }
                            }

                        }else{
                            // These states arrive with isOk false. "ok1" opens UserNumgetPop in
                            // mode 2 with the helper's gamename. "ok2" opens the ten-minutes
                            // dialog. "err1" offers to open NewTaskActivity. "ok3" opens a
                            // certification tip, which back cannot dismiss but an outside tap can,
                            // leading to CertificationActivity. Anything else toasts the message.
                            if("ok1" == data.state){
                                XPopup.Builder(mContext)
                                        .asCustom(UserNumgetPop(mContext,2,help!!.gamename?:"","","",false, false,null))
                                        .show()
                            }else if("ok2" == data.state){
                                XPopup.Builder(mContext)
                                        .asCustom(ReceiveAccountTenMinutesPop(mContext))
                                        .show()
                            }else if("err1" == data.state) {
                                XPopup.Builder(mContext)
                                        .asCustom(UserNumgetErrPop(mContext, object : UserNumgetErrPop.OnConfirmListener {
                                            override fun onConfirm() {
                                                //完成任务
                                                NewTaskActivity.toActivity(mContext)
                                            }
                                        }))
                                        .show()
                            }else if("ok3" == data.state){
                                //提示 实名认证
                                XPopup.Builder(mContext).isViewMode(true).dismissOnBackPressed(false).dismissOnTouchOutside(true)
                                        .asCustom(CertificationTipPop(mContext, object :CertificationTipPop.OnConfirmListener{
                                            override fun onConfirm() {
                                                //实名认证
                                                CertificationActivity.toActivity(mActivity as Activity)
                                            }
                                        }))
                                        .show()
                            }else{
                                ToastUtils.show(data.msg)
                            }
                        }
                    }
                }
            }
        )
        // On num 4 success, a LoginEvent is posted on the LiveDataBus "login" channel, then
        // CouponEveryDayShowActivity opens with the result data as a list. A failure toasts the
        // message.
        mPersenter.observe(
            object : LiveObserver<Any>() {
                override fun onSuccess(data: BaseResult<Any>?) {
                    if(data?.num == 4){
                        if(data.isOk){
                            //领取成功
                            LiveDataBus.get().with("login").value = LoginEvent(LoginEvent.LOGIN,false)
                            CouponEveryDayShowActivity.ToActivity(mContext, data.data as MutableList<Any>?)
                        }else{
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }
        )
        // Num 5 success casts the data to a PlatCouponBean list and shows it. Picking a coupon
        // stores its id and calls myUsernum; the handler that reads selecteCouponId (num 6)
        // finishes the claim.
        mPersenter.observe(
            object : LiveObserver<Any>() {
                override fun onSuccess(data: BaseResult<Any>?) {
                    if(data?.num == 5){
                        if(data.isOk){
                            //优惠券列表 弹出pop
                            XPopup.Builder(mContext)
                                    .asCustom(GameDetailsCouponListPop(mContext,data.data as List<PlatCouponBean>,object :GameDetailsCouponListPop.OnSelecteAccountListener{
                                        override fun showSelecteAccount(couponId: String?) {
                                            selecteCouponId = couponId
                                            mPersenter.myUsernum()
                                        }
                                    }))
                                    .show()
                        }
                    }
                }
            }
        )
        // One observer serves two kinds: num 6 (accounts for a coupon claim) and num 7 (the coupon
        // claim itself). The num 6 branch looks at msg, not state.
        mPersenter.observe(
                object : LiveObserver<Any>() {
                    override fun onSuccess(data: BaseResult<Any>?) {
                        if(data?.num == 6){
                            if(data.isOk){
                                // "ok" shows the account picker, whose confirm claims the stored
                                // coupon for the chosen account. "ok1" means no usable account:
                                // type 3 games show SelecteNoAccountPop2, others call indexMore2.
                                // Any other msg toasts a data error, and a failed num 6 shows
                                // nothing.
                                if("ok" == data?.msg){
                                    XPopup.Builder(mContext)
                                            .asCustom(CouponSelecteAccount2Pop(mContext, data.data as List<MyUsernumBean>?, object :CouponSelecteAccount2Pop.OnConfirmListener{
                                                override fun onConfirm(bean: MyUsernumBean?) {
                                                    //领取
                                                    if(!TextUtils.isEmpty(selecteCouponId)){
                                                        mPersenter.getPlatCoupon(selecteCouponId,bean!!.unid)
                                                    }
                                                }
                                            }))
                                            .show()
                                }else if("ok1" == data?.msg){
                                    //没有可用账号
                                    if(help != null && help!!.getData() != null && help!!.getData()!!.type == 3){
                                        //免费号
                                        XPopup.Builder(mContext)
                                                .asCustom(SelecteNoAccountPop2(mContext))
                                                .show()
                                    }else{
                                        mPersenter.indexMore2()
                                    }
                                }else{
                                    ToastUtils.show("数据错误")
                                }
                            }
                        }else if(data?.num == 7){
                            if(data.isOk){
                                ToastUtils.show("领取成功")
                            }else{
                                ToastUtils.show(data.msg)
                            }
                        }
                    }
                }
        )
        // Num 8 opens SelecteNoAccountPop only for a non-null, non-empty list; otherwise nothing
        // is shown. Picking a game starts a new instance of this activity for that cid, and the
        // more option opens GameFlListActivity.
        mPersenter.observe(
            object : LiveObserver<Any>() {
                override fun onSuccess(data: BaseResult<Any>?) {
                    if(data?.num == 8){
                        if(data.isOk){
                            if(data.data != null){
                                //可以跳转
                                if((data.data as List<*>).isNotEmpty()!!){
                                    XPopup.Builder(mContext)
                                            .asCustom(SelecteNoAccountPop(mContext,data.data as List<GameFlBean>, object :SelecteNoAccountPop.OnClickListener{
                                                override fun onToGameDetails(cid: String) {
                                                    toActivityForCid(mContext,cid)
                                                }
                                                override fun onMoreAccount() {
                                                    GameFlListActivity.toActivity(mContext)
                                                }

                                            })).show()
                                }
                            }
                        }
                    }
                }
            }
        )
        // Num 9 only toasts. Num 12 is the collection result and flips the state kept in the
        // helper's bean, so the next collection tap and the button both see the new value.
        mPersenter.observe(
            object : LiveObserver<Any>() {
                override fun onSuccess(data: BaseResult<Any>?) {
                    if(data?.num == 9){
                        if(data.isOk){
                            ToastUtils.show("领取成功")
                        }else{
                            ToastUtils.show(data.msg)
                        }
                    }else if(data?.num == 12){
                        if(help != null){
                            // Example: is_collection 0 becomes 1 with the collected style; any
                            // other value becomes 0 with the plain style. Nothing happens before
                            // help exists.
                            if(help!!.getData()?.is_collection == 0){
                                help!!.getData()?.is_collection = 1
                                ToastUtils.show("收藏成功")
                                mTvCollection?.text = "已收藏"
                                mTvCollection?.setTextColor(Color.parseColor("#FFBE00"))
                                mTvCollection?.setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.ic_game_collection_selected),null,null)
                            }else{
                                help!!.getData()?.is_collection = 0
                                ToastUtils.show("取消收藏成功")
                                mTvCollection?.text = "收藏"
                                mTvCollection?.setTextColor(Color.parseColor("#999999"))
                                mTvCollection?.setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.ic_game_collection_unselect),null,null)
                            }
                        }
                    }
                }
            }
        )
        // Num 10 follows the same msg protocol as num 6. Here the picker's confirm calls getcardyj
        // with the chosen account's unid and the game's cid.
        mPersenter.observe(
            object : LiveObserver<Any>() {
                override fun onSuccess(data: BaseResult<Any>?) {
                    if(data?.num == 10){

                        if(data.isOk){
                            if("ok" == data?.msg){
                                XPopup.Builder(mContext)
                                        .asCustom(CouponSelecteAccount2Pop(mContext, data.data as List<MyUsernumBean>?, object :CouponSelecteAccount2Pop.OnConfirmListener{
                                            override fun onConfirm(bean: MyUsernumBean?) {
                                                //领取
                                                mPersenter.getcardyj(bean!!.unid,help!!.getData()!!.gameinfo!!.cid)
                                            }
                                        }))
                                        .show()
                            }else if("ok1" == data?.msg){
                                // No usable account: type 3 games show SelecteNoAccountPop2, other
                                // games ask indexMore2 for alternatives, which the num 8 handler
                                // shows.
                                if(help != null && help!!.getData() != null && help!!.getData()!!.type == 3){
                                    //免费号
                                    XPopup.Builder(mContext)
                                            .asCustom(SelecteNoAccountPop2(mContext))
                                            .show()
                                }else{
                                    //去购买
                                    mPersenter.indexMore2()
                                }
                            }else{
                                ToastUtils.show("数据错误")
                            }
                        }
                    }
                }
            }
        )
        // Num 11 is the account list requested by getCard for plat_id "3" games. Confirming an
        // account claims the stored selectedCardid for it, with the result handled by num 2.
        mPersenter.observe(
            object : LiveObserver<Any>() {
                override fun onSuccess(data: BaseResult<Any>?) {
                    if(data?.num == 11){
                        if(data.isOk){
                            if("ok" == data?.msg){
                                //选择账号后领取卡
                                XPopup.Builder(mContext)
                                        .asCustom(CouponSelecteAccount2Pop(mContext, data.data as List<MyUsernumBean>?, object :CouponSelecteAccount2Pop.OnConfirmListener{
                                            override fun onConfirm(bean: MyUsernumBean?) {
                                                mPersenter.getCard(selectedCardid,bean!!.unid,help!!.getData()?.gameinfo!!.cid)
                                            }
                                        }))
                                        .show()
                            }else if("ok1" == data?.msg){
                                // No account: NoAccountPop gets the game type as text, for example
                                // 3 becomes "3"; a missing type becomes "null".
                                XPopup.Builder(mContext)
                                        .asCustom(NoAccountPop(mContext,help!!.getData()?.type.toString()))
                                        .show()
                            }else{
                                ToastUtils.show("数据错误")
                            }
                        }
                    }
                }
            }
        )
        // Num 13 carries the coupon-mode card list. A non-null, non-empty list goes to
        // help.setGamePropsList, while an empty one leaves the props part unchanged. It also sets
        // the load state again.
        mPersenter.observe(
            object : LiveObserver<Any>() {
                override fun onSuccess(data: BaseResult<Any>?) {
                    if(data?.num == 13){
                        if(data.isOk){
                            loadSuccess()
                            if((data.data as ArrayList<GameDetailsBean.Card>?) != null && (data.data as ArrayList<GameDetailsBean.Card>?)!!.size > 0){
                                help!!.setGamePropsList(data.data as ArrayList<GameDetailsBean.Card>)
                            }
                        }else{
                            loadFailure()
                        }
                    }
                }
            }
        )
    }

    /**
     * Copies the four extras. Any extra the launcher did not set stays null; each companion
     * launcher sets only one id, plus type in one case.
     */
    override fun initData() {
        if(intent != null){
            unid = intent.getStringExtra("unid")
            cid = intent.getStringExtra("cid")
            scid = intent.getStringExtra("scid")
            type = intent.getStringExtra("type")
        }
    }

    /**
     * Shows the loading state, registers the download helper (released again in onDestroy), then
     * asks for game info with all three ids. Its num 1 result builds the page.
     */
    override fun loadData() {
        statLoad()
        DownHelp.registerAria(mContext)
        mPersenter.gameinfo(unid,cid,scid)
    }

    /**
     * The helper is paused only once it exists, that is after a successful num 1 result.
     */
    override fun onPause() {
        super.onPause()
        if(onLifecycleListener != null)onLifecycleListener!!.onPause()
    }
    /**
     * The download helper is unregistered even when the game info never loaded, so it pairs with
     * the registration in loadData.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(onLifecycleListener != null)onLifecycleListener!!.onDestroy()
        DownHelp.unRegister(mContext)
    }
    /**
     * The helper sees the back press before super handles it.
     */
    override fun onBackPressed() {
        if(onLifecycleListener != null)onLifecycleListener!!.onBackPressed()
        super.onBackPressed()
    }

    /**
     * Does nothing until the game info has loaded. Without login it opens LoginActivity and stops;
     * otherwise it sends the type, cid and unid, and the result updates the button through num 12.
     */
    fun collection(view: View){
        if(help != null && help!!.getData() != null) {
            if (!MMkvUtils.isLogin()){
                startActivity(LoginActivity::class.java)
                return
            }
            mPersenter.collection(help!!.getData()!!.type!!,cid,unid)
        }
    }
    /**
     * Checks run in a fixed order, and each match ends the method: login first, then type 2 opens
     * BuyOrderActivity with the bean, then coupon mode opens MyCardActivity, then a type 4 presale
     * that is not yet open toasts and stops. Only after all of these does it claim.
     */
    fun userNumget(view: View){
        if(help != null && help!!.getData() != null){
            if (!MMkvUtils.isLogin()){
                startActivity(LoginActivity::class.java)
                return
            }
            if(help!!.getData()?.type == 2){
                //立即购买
                BuyOrderActivity.toActivity(mContext,help!!.getData())
                return
            }
            if(type == "coupon"){
                MyCardActivity.toActivity(mContext)
                return
            }
            if(help!!.getData()?.type == 4){
                if(help!!.getData()?.unkzinfo != null){
                    //预售
                    if(!TextUtils.isEmpty(help!!.getData()?.unkzinfo?.cangettime)){
                        // An empty or "0" cangettime skips the wait. Example: a time 120 seconds
                        // ahead makes the toast repeat the button label, which the load step set
                        // to the formatted opening time.
                        if("0" != help!!.getData()?.unkzinfo?.cangettime) {
                            val lTime = help!!.getData()?.unkzinfo?.cangettime!!.toLong()
                            if(System.currentTimeMillis()/1000 < lTime){
                                //还未到领取时间
                                ToastUtils.show(mTvPay!!.text.toString())
                                return
                            }
                        }
                    }
                }
            }
            // Type 4 games that are not free ask for confirmation, showing need_integral or "0",
            // before calling usernumget. All other games claim at once, and the result returns as
            // num 3.
            if(help != null && help!!.getData() != null && help!!.getData()!!.type == 4){
                if(help!!.getData()?.free == 1){
                    mPersenter.usernumget(unid,cid)
                }else{
                    //弹出消耗积分框
                    XPopup.Builder(mContext)
                            .asCustom(ConfirmUsernumgetPop(mContext, help!!.getData()?.need_integral?:"0", object :ConfirmUsernumgetPop.OnConfirmListener{
                                override fun onConfirm() {
                                    mPersenter.usernumget(unid,cid)
                                }
                            }))
                            .show()
                }
            }else{
                mPersenter.usernumget(unid,cid)
            }
            return
        }
        return
    }

    /**
     * Besides returning the title, this shows the right icon and the service text. Both require
     * login through UserInfoUtil.login before opening online service. Coupon mode later replaces
     * the title with the game name.
     */
    override fun getTitleName(): String {
        getIvRight().visibility = View.VISIBLE
        getIvRight().setImageResource(R.mipmap.icon_game_details_service)
        getIvRight().setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                UserInfoUtil.login(object : UserInfoUtil.OnLoginCallBack {
                    override fun onCallBack() {
                        UserInfoUtil.toOnLineKeFu(mContext)
                    }
                })
            }
        })
        getTvRightService().visibility = View.VISIBLE
        getTvRightService().setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                UserInfoUtil.login(object : UserInfoUtil.OnLoginCallBack{
                    override fun onCallBack() {
                        UserInfoUtil.toOnLineKeFu(mContext)
                    }
                })
            }
        })
        return "详情"
    }



    /**
     * Passed to the helper in setView, which calls these methods from the page it builds. Most of
     * them read help and its loaded bean.
     */
    private val onClickListener = object : NewGameDetailsHelp.OnClickListener{
        // Without login it opens LoginActivity. Otherwise it stores the time and card id first.
        // For plat_id "3", myUsernum3 asks for accounts so num 11 can pick one. Other platforms
        // claim right away with an empty account id, and the result is handled by num 2.
        override fun getCard(time: String?, cardid: String?) {
            if (!MMkvUtils.isLogin()){
                startActivity(LoginActivity::class.java)
                return
            }
            cardTime = time
            selectedCardid = cardid
            if(help!!.getData() != null){
                if("3" == help!!.getData()?.gameinfo!!.plat_id){
                    mPersenter.myUsernum3()
                }else{
                    mPersenter.getCard(cardid,"",help!!.getData()?.gameinfo!!.cid)
                }
            }
        }

        // Needs loaded data with a non-empty game cid. It then asks for accounts through
        // myUsernum2.
        override fun allCard() {
            if(help == null || help!!.getData() == null)return
            if(!TextUtils.isEmpty(help!!.getData()!!.gameinfo!!.cid)){
                mPersenter.myUsernum2()
            }
        }

        // Shows a fixed tip dialog and needs no loaded data.
        override fun showCardTip() {
            XPopup.Builder(mContext)
                    .asCustom(CardTipPop(mContext))
                    .show()
        }

        // A null content is ignored; any other string, even an empty one, opens CardInfoPop.
        override fun showCardInfo(content: String?) {
            if(content == null) return
            XPopup.Builder(mContext)
                .asCustom(CardInfoPop(mContext,content))
                .show()
        }

        // Requests the coupon list for flinfo's cid, not gameinfo's cid. The list comes back to
        // the num 5 handler.
        override fun platCouponList() {
            if(help == null || help!!.getData() == null)return
            mPersenter.getPlatCouponList(help!!.getData()?.flinfo!!.cid)
        }
    }

    /**
     * Each launcher puts only one id extra into the intent. Only the three-argument
     * toActivityForCid can also set type; passing "coupon" there switches the screen into coupon
     * mode.
     */
    companion object {
        fun toActivityForUid(context: Context, unid: String?) {
            val intent = Intent(context, NewGameDetailsActivity::class.java)
            intent.putExtra("unid", unid)
            context.startActivity(intent)
        }

        fun toActivityForCid(context: Context, cid: String?) {
            val intent = Intent(context, NewGameDetailsActivity::class.java)
            intent.putExtra("cid", cid)
            context.startActivity(intent)
        }

        fun toActivityForCid(context: Context, cid: String?, type: String?) {
            val intent = Intent(context, NewGameDetailsActivity::class.java)
            intent.putExtra("cid", cid)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        fun toActivityForScid(context: Context, scid: String?) {
            val intent = Intent(context, NewGameDetailsActivity::class.java)
            intent.putExtra("scid", scid)
            context.startActivity(intent)
        }
    }
}
