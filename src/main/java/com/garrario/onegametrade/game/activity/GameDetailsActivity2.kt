/*
 * Shows the details screen for one game listing and lets the user claim, buy or download it.
 * loadData asks the presenter for the game by unid, cid or scid. The observer for results numbered
 * 1 then builds a GameDetailsHelp2, which fills the content area and returns a lifecycle listener.
 * The help field keeps the loaded details, and click handlers, onResume and the download label
 * code all read it, so they rely on a load having succeeded. The annotated download callbacks keep
 * the download label in step with the task for this game's URL.
 */
package com.garrario.onegametrade.game.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.arialyy.annotations.Download
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.google.gson.Gson
import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ILog
import com.garrario.library.utils.ResCompat
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity
import com.garrario.onegametrade.download.DownHelp
import com.garrario.onegametrade.download.DownloadActivity
import com.garrario.onegametrade.download.DownloadExtendBean
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.game.bean.CardgetBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.help.GameDetailsHelp2
import com.garrario.onegametrade.game.pop.CardInfoPop
import com.garrario.onegametrade.game.pop.CardPop
import com.garrario.onegametrade.game.pop.CardTipPop
import com.garrario.onegametrade.game.pop.ConfirmUsernumgetPop
import com.garrario.onegametrade.game.pop.DownloadGameTipPop
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter
import com.garrario.onegametrade.guide.GameDetailsGuidePop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.main.PermissionActivity
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.TimeUtils
import com.garrario.onegametrade.view.round.RoundLinearLayout
import com.garrario.onegametrade.view.round.RoundTextView
import com.lxj.xpopup.XPopup
import java.io.File

class GameDetailsActivity2 : BaseTitleActivity<GameDetailsPresenter>() {
    /**
     * unid, cid and scid come from the launch intent in initData and go unchanged to gameinfo;
     * unid and cid also go to usernumget. Each launcher in the companion sets only one of them, so
     * the others stay null.
     */
    private var unid: String? = null
    private var cid: String? = null
    private var scid: String? = null
    private var linContent: LinearLayout? = null
    private var scrollView: NestedScrollView? = null
    private var mTvPay: RoundTextView? = null
    private var mIvKefu: TextView? = null
    /**
     * Launch type from the intent. Only the value "coupon" has an effect here: it makes a
     * successful details load also request the platform coupon list.
     */
    private var type: String? = null
    /**
     * Not read or written anywhere else in this activity; the public getter and setter let other
     * code keep a selected coupon id on it.
     */
    private var selecteCouponId: String? = null
    /**
     * Set by GameDetailsHelp2.setView on each successful load and used to forward pause, destroy
     * and back events. While it is null those forwards are skipped.
     */
    private var onLifecycleListener: GameDetailsHelp2.OnLifecycleListener? = null

    //邀黑忠卖   卡密倒计设限制领取
    private var tvTime: TextView? = null
    /**
     * Bottom action area. When unkzinfo status is "3" it is disabled and drawn flat in c_9c; for
     * any other status it is enabled again.
     */
    private var linDownloadView: RoundLinearLayout? = null
    fun getSelecteCouponId(): String? {
        return selecteCouponId
    }

    fun setSelecteCouponId(selecteCouponId: String?) {
        this.selecteCouponId = selecteCouponId
    }

    /**
     * Supplies the GameDetailsPresenter for this screen, built on mActivity.
     */
    override fun getPersenter(): GameDetailsPresenter {
        return GameDetailsPresenter(mActivity)
    }

    //下载view
    private var tvDownload: TextView? = null
    /**
     * Binds the views and registers the result observers. Each inline observer acts only on
     * results whose getNum() matches its own number (1, 2 or 4) and ignores every other result.
     */
    override fun initView(savedInstanceState: Bundle) {
        linContent = findViewById(R.id.lin_content)
        scrollView = findViewById(R.id.scrollView)
        mTvPay = findViewById(R.id.tv_pay)
        tvDownload = findViewById(R.id.tv_download)
        mIvKefu = findViewById(R.id.iv_kefu)
        tvTime = findViewById(R.id.tv_time)
        linDownloadView = findViewById(R.id.lin_download_view)
        mPersenter.observe(object : LiveObserver<GameDetailsBean?>() {
            override fun onSuccess(data: BaseResult<GameDetailsBean?>?) {
                // Number 1 answers gameinfo. A number 1 result that is not ok shows the failure
                // state.
                if (data != null && data.getNum() == 1) {
                    if (data.isOk()) {
                        loadSuccess()
                        // Each successful load builds a fresh helper and replaces the lifecycle
                        // listener, so later reads of help.data see the latest details.
                        help = GameDetailsHelp2()
                        onLifecycleListener = help!!.setView(linContent, mActivity, data.getData(), onClickListener)

                        //立即购买或免费领号
                        if (data.getData()?.type == 2) {
                            // type 2 gets the buy label; type 3 and any other value both get the
                            // free-account label.
                            if (mTvPay != null) mTvPay!!.setText("立即购买")
                        } else if (data.getData()?.type == 3) {
                            if (mTvPay != null) mTvPay!!.setText("免费领号")
                        } else {
                            if (mTvPay != null) mTvPay!!.setText("免费领号")
                        }
                        //平台卡券
                        if (!TextUtils.isEmpty(type) && "coupon" == type) {
                            //获取平台卡券
                            if (help != null && help!!.data != null) {
                                // The coupon list is fetched here only when the screen was opened
                                // with type "coupon" and the details carry flinfo; its cid is the
                                // argument.
                                if (help!!.data?.flinfo != null) mPersenter.getPlatCouponList(help!!.data?.flinfo!!.cid)
                            }
                        }

                        //邀黑忠卖  已被领取标题文案变化
                        if (data.getData() != null && data.getData()?.unkzinfo != null) {
                            // Status "3" marks the listing as already taken: the pay label changes
                            // and the download area is disabled, loses its gradient and gets a
                            // gray fill. Any other status re-enables the area and gives the pay
                            // button its red gradient.
                            if ("3" == data.getData()?.unkzinfo!!.status) {
                                if (mTvPay != null) {
                                    mTvPay!!.setText("已被领取")
                                }
                                if (linDownloadView != null) {
                                    linDownloadView!!.setEnabled(false)
                                }
                                if (linDownloadView != null) {
                                    linDownloadView!!.setrGradientEnabled(false)
                                }
                                if (linDownloadView != null) {
                                    linDownloadView!!.setBackgroungColor(ResCompat.getColor(R.color.c_9c))
                                }
                            } else {
                                if (linDownloadView != null) {
                                    linDownloadView!!.setEnabled(true)
                                }
                                if (mTvPay != null) {
                                    mTvPay!!.setGraColor(ResCompat.getColor(R.color.cFF6C79), ResCompat.getColor(R.color.cFF3748))
                                }
                            }
                        }

                        //下载安装处理
                        if (data.getData() != null && data.getData()?.gameinfo != null) {
                            if (!TextUtils.isEmpty(data.getData()?.gameinfo!!.download_url)) {
                                // When the game has a download URL, any task the helper already
                                // has for that URL sets the first label; initDownView also handles
                                // a null task.
                                val entity = DownHelp.getTadkForUrl(mContext, data.getData()?.gameinfo!!.download_url)
                                initDownView(entity)
                            }
                        }
                        /*
                         * 邀黑忠卖  卡密存在可领取时间       可领取时间之后隐藏
                         */
                        if (data.getData() != null && data.getData()?.type == 4 && data.getData()?.unkzinfo != null
                            && !TextUtils.isEmpty(data.getData()?.unkzinfo!!.cangettime)
                        ) {
                            // cangettime is in seconds and is compared with the clock divided by
                            // 1000. For example, with the clock at 1000 s and cangettime "1600",
                            // the time label is shown; at 1600 s or later it keeps its layout
                            // visibility. toLong throws on a string that is not a number.
                            val time: Long = data.getData()?.unkzinfo!!.cangettime!!.toLong()
                            if (time > System.currentTimeMillis() / 1000) {
                                if (tvTime != null){
                                    tvTime!!.visibility = View.VISIBLE
                                }
                                // The same seconds value is formatted as month, day, hour and
                                // minute. userNumget later shows this label text as a toast.
                                val dateStr: String = TimeUtils.getDateToString(time, "MM月dd日 HH:mm")
                                if (tvTime != null) {
                                    tvTime!!.text = "${dateStr}上架"
                                }
                            }
                        }

                        //卡券引导
                        if (data.getData() != null && data.getData()?.gameinfo != null) {
                            if (data.getData()?.type == 3) {
                                // Guide popups depend on a stored flag: type 3 checks "flguide"
                                // and type 5 checks "zkguide". The key goes to GameDetailsGuidePop
                                // with the type; this code only reads the flag.
                                if (!MMkvUtils.decodeBool("flguide")) {
                                    XPopup.Builder(mContext).asCustom(GameDetailsGuidePop(mActivity, 3, "flguide")).show()
                                }
                            } else if (data.getData()?.type == 5) {
                                if (!MMkvUtils.decodeBool("zkguide")) {
                                    XPopup.Builder(mContext).asCustom(GameDetailsGuidePop(mActivity, 5, "zkguide")).show()
                                }
                            }
                        }
                    } else {
                        loadFailure()
                    }
                }
            }
        })

        //查看卡密
        mPersenter.observe(object : LiveObserver<CardgetBean?>() {
            override fun onSuccess(data: BaseResult<CardgetBean?>?) {
                // Number 2 answers getCard. On success CardPop opens with the cardTime saved by
                // the last getCard click; on failure the server message is shown as a toast.
                if (data != null && data.getNum() == 2) {
                    if (data.isOk()) {
                        XPopup.Builder(mContext).asCustom(CardPop(mContext, cardTime, data.getData()?.getCard())).show()
                    } else {
                        ToastUtils.show(data.getMsg())
                    }
                }
            }
        })

        mPersenter.observe(AccountObserver(this))

        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                // Number 4: on success a LOGIN event is posted on the "login" channel and the
                // returned data opens the daily coupon screen; on failure the message is shown as
                // a toast.
                if (data != null && data.getNum() == 4) {
                    if (data.isOk()) {
                        LiveDataBus.get().with("login").value = LoginEvent(LoginEvent.LOGIN, false)
                        CouponEveryDayShowActivity.ToActivity(mContext, data.getData() as List<Nothing>?)
                    } else {
                        ToastUtils.show(data.getMsg())
                    }
                }
            }
        })

        mPersenter.observe(CouponPopObserver(this))
        mPersenter.observe(UsernumObserver(this))
        mPersenter.observe(IndexMoreObserver(this))
        mPersenter.observe(CardyjObserver())
        mPersenter.observe(Usernum2Observer(this))
        mPersenter.observe(CouponListObserver(this))
    }

    /**
     * Reads the launch extras; any missing extra stays null. Unless AppConfig.status is "2" the
     * download label is hidden, the same test getTitleName uses for the title download icon.
     */
    override fun initData() {
        if (intent != null) {
            unid = intent.getStringExtra("unid")
            cid = intent.getStringExtra("cid")
            scid = intent.getStringExtra("scid")
            type = intent.getStringExtra("type")
            if ("2" != AppConfig.status) {
                tvDownload!!.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the loading state and registers with the download helper before requesting details;
     * onDestroy calls unRegister to undo this.
     */
    override fun loadData() {
        statLoad()
        DownHelp.registerAria(mContext)
        mPersenter.gameinfo(unid, cid, scid)
    }

    /**
     * Holds the loaded details in help.data. It stays null until the first successful number 1
     * result, which is why most handlers check it first.
     */
    var help: GameDetailsHelp2? = null

    /**
     * Set by each getCard click and not read anywhere else in this activity.
     */
    var selectedCardid: String? = null
    private val onClickListener: GameDetailsHelp2.OnClickListener = object : GameDetailsHelp2.OnClickListener {
        // The time and card id are stored first, because the number 2 observer reads cardTime when
        // the result comes back. Platform id "3" requests myUsernum3 instead of calling getCard.
        override fun getCard(time: String?, cardid: String?) {
            cardTime = time
            selectedCardid = cardid
            if (help!!.data != null) {
                if ("3" == help!!.data?.gameinfo!!.plat_id) {
                    mPersenter.myUsernum3()
                } else {
                    mPersenter.getCard(cardid, "", help!!.data?.gameinfo!!.cid)
                }
            }
        }

        override fun allCard() {
            // myUsernum2 is requested only when the loaded game has a non-empty cid.
            if (help != null && help!!.data != null && !TextUtils.isEmpty(help!!.data?.gameinfo!!.cid)) {
                mPersenter.myUsernum2()
            }
        }

        override fun showCardTip() {
            XPopup.Builder(mContext).asCustom(CardTipPop(mContext)).show()
        }

        override fun showCardInfo(content: String?) {
            // A null content is ignored, so no empty info popup opens.
            if (content == null) return
            XPopup.Builder(mContext).asCustom(CardInfoPop(mContext, content)).show()
        }

        // Requests the platform coupon list for the cid in the loaded flinfo once details are
        // present.
        override fun platCouponList() {
            //获取平台卡券
            if (help != null && help!!.data != null) mPersenter.getPlatCouponList(help!!.data?.flinfo!!.cid)
        }
    }

    //查看卡密
    private var cardTime: String? = null
    /**
     * Each time the screen returns to the front, it checks whether the game's package is now
     * installed and switches the label to "open". It never sets the label back.
     */
    override fun onResume() {
        super.onResume()

        //处理下载
        if (help != null && help!!.data != null && help!!.data?.gameinfo != null) {
            if (!TextUtils.isEmpty(help!!.data?.gameinfo!!.client_package_name) && AppUtils.isAppInstalled(help!!.data?.gameinfo!!.client_package_name!!)) {
                tvDownload!!.text = "打开"
            }
        }
    }

    /**
     * Forwarded only after a load has produced a listener.
     */
    override fun onPause() {
        super.onPause()
        if (onLifecycleListener != null) {
            onLifecycleListener!!.onPause()
        }
    }

    /**
     * super runs first, then the helper's listener, and last the download registration made in
     * loadData is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (onLifecycleListener != null) {
            onLifecycleListener!!.onDestroy()
        }
        DownHelp.unRegister(mContext)
    }

    /**
     * The helper hears about the back press before super handles it.
     */
    override fun onBackPressed() {
        if (onLifecycleListener != null) {
            onLifecycleListener!!.onBackPressed()
        }
        super.onBackPressed()
    }

    /**
     * 立即领取
     */
    fun userNumget(view: View?) {
        // Does nothing until details are loaded, and sends users who are not logged in to the
        // login screen before anything else.
        if (help != null && help!!.data != null) {
            if (!MMkvUtils.isLogin()) {
                startActivity(LoginActivity::class.java)
                return
            }
            // type 2 is a purchase: it opens the order screen with the loaded details instead of
            // claiming.
            if (help!!.data?.type == 2) {
                BuyOrderActivity.toActivity(mContext, help!!.data)
                return
            }
            //邀黑忠卖
            if (help!!.data?.type == 4 && help!!.data?.unkzinfo != null) {
                // For type 4, an empty cangettime or "0" means there is no wait. Otherwise,
                // claiming before that second shows the time label's text as a toast and stops.
                if (!TextUtils.isEmpty(help!!.data?.unkzinfo!!.cangettime) && "0" != help!!.data?.unkzinfo!!.cangettime) {
                    val time: Long = help!!.data?.unkzinfo!!.cangettime!!.toLong()
                    //立即领取之时间大于当前时间  不可领取
                    if (System.currentTimeMillis() / 1000 < time) {
                        ToastUtils.show(tvTime!!.text.toString())
                        return
                    }
                }
            }
            if (help == null) return
            // score chooses the confirmation step. free 1 gives "" and always shows the popup.
            // free 0 with need_integral 50 shows the popup with 50. free 0 with need_integral null
            // claims at once with no popup.
            val score = if (help?.data?.free == 1) {
                ""
            } else {
                help?.data?.need_integral
            }
            if (score == null) {
                mPersenter.usernumget(unid, cid)
                return
            }
            // Here the claim request is sent only from the popup's confirm callback.
            XPopup.Builder(mContext).asCustom(ConfirmUsernumgetPop(mContext, score) {
                mPersenter.usernumget(unid,cid)
            }).show()
        }
    }

    /**
     * 联系客服
     */
    fun toKefu(view: View?) {
        // toOnLineKeFu runs inside the callback passed to UserInfoUtil.login, not directly.
        UserInfoUtil.login(object : UserInfoUtil.OnLoginCallBack {
            override fun onCallBack() {
                UserInfoUtil.toOnLineKeFu(mContext)
            }
        })
    }

    /**
     * 下载
     */
    fun download(view: View?) {
        //下载支持
        if (help != null && help!!.data != null) {
            // With no download URL, the game's download tip text is shown with a listener built on
            // this activity.
            if (TextUtils.isEmpty(help!!.data?.gameinfo!!.download_url)) {
                XPopup.Builder(mContext).asCustom(DownloadGameTipPop(mContext, help!!.data?.gameinfo!!.xiazaitishi,
                    DownloadKefuListener(this)
                )).show()
            } else {
                // Without a package name the install state cannot be checked, so the URL is handed
                // to whatever app handles ACTION_VIEW.
                if (TextUtils.isEmpty(help!!.data?.gameinfo!!.client_package_name)) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val content_url = Uri.parse(help!!.data?.gameinfo!!.download_url)
                    intent.data = content_url
                    startActivity(intent)
                    return
                }
                //检查是否安装游戏
                if (help!!.data?.gameinfo != null && AppUtils.isAppInstalled(help!!.data?.gameinfo!!.client_package_name)) {
                    AppUtils.openApp(mContext, help!!.data?.gameinfo!!.client_package_name)
                    return
                }
                // An existing task in any state except 7 decides the action. State 1 opens the app
                // if installed, or else installs the file at filePath; any other state opens the
                // download list. With no task, or state 7, a new download starts after the storage
                // permission request.
                val entity = DownHelp.getTadkForUrl(mContext, help!!.data?.gameinfo!!.download_url)
                if (entity != null && entity.state != 7) {
                    if (entity.state == 1) {
                        if (AppUtils.isAppInstalled(help!!.data?.gameinfo!!.client_package_name)) {
                            AppUtils.openApp(mActivity, help!!.data?.gameinfo!!.client_package_name)
                        } else {
                            AppUtils.install(mContext, File(entity.filePath))
                        }
                    } else {
                        startActivity(DownloadActivity::class.java)
                    }
                } else {
                    PermissionActivity.request(mContext, arrayOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), false) { obtain, showSetting ->
                        if (obtain) {
                            // The extra bean packs the game id, name, icon, URL and package as
                            // JSON for the task; the download list opens right after the download
                            // starts.
                            val bean = DownloadExtendBean()
                            bean.gameId = help!!.data?.gameinfo!!.gameid.toString()
                            bean.game_name = help!!.data?.gameinfo!!.gamename
                            bean.game_icon = help!!.data?.gameinfo!!.gameicon
                            bean.download_url = help!!.data?.gameinfo!!.download_url
                            bean.package_name = help!!.data?.gameinfo!!.client_package_name
                            DownHelp.startDownload(
                                mActivity,
                                help!!.data?.gameinfo!!.download_url,
                                help!!.data?.gameinfo!!.gamename!!,
                                Gson().toJson(bean)
                            )
                            startActivity(DownloadActivity::class.java)
                        } else if (showSetting) {
                            // When permission is refused and showSetting is true, this app's
                            // system settings page opens with request code 1000.
                            ToastUtils.show("请打开存储权限")
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:" + packageName)
                            startActivityForResult(intent, 1000)
                        }
                    }
                }
            }
        }
    }

    /**
     * Besides returning the title, this sets up the right title icon. It is shown and opens the
     * download list only when AppConfig.status is "2"; otherwise it is hidden.
     */
    override fun getTitleName(): String? {
        if ("2" == AppConfig.status) {
            ivRight.visibility = View.VISIBLE
            ivRight.setImageResource(R.mipmap.icon_game_details_download)
            ivRight.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    startActivity(DownloadActivity::class.java)
                }
            })
        } else {
            ivRight.visibility = View.GONE
        }
        return "详情"
    }

    /**
     * 设置下载view
     */
    private fun initDownView(entity: DownloadEntity?) {
        //下载支持
        if (entity == null) {
            val drawable = resources.getDrawable(R.mipmap.icon_game_download)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // With no task, the label depends only on whether the package is installed. A missing
            // or empty client_package_name counts as not installed.
            if (AppUtils.isAppInstalled(help!!.data?.gameinfo!!.client_package_name)) {
                tvDownload!!.text = "打开"
            } else {
                tvDownload!!.text = "下载"
            }
            return
        }
        // A task changes the label only when its URL equals the loaded game's download URL, so
        // events from other downloads leave it as it is. State 1 shows open or install depending
        // on whether the package is installed, state 7 shows download, and any other state shows
        // the in-progress label.
        if (help != null && help!!.data != null && help!!.data?.gameinfo!!.download_url != null) {
            if (help!!.data?.gameinfo!!.download_url == entity.url) {
                if (entity.state == 1) {
                    if (AppUtils.isAppInstalled(help!!.data?.gameinfo!!.client_package_name)) {
                        tvDownload!!.text = "打开"
                    } else {
                        tvDownload!!.text = "安装"
                    }
                } else if (entity.state == 7) {
                    val drawable = resources.getDrawable(R.mipmap.icon_game_download)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tvDownload!!.text = "下载"
                } else {
                    tvDownload!!.text = "正在下载"
                }
            }
        }
    }

    /*****************************
     * 下载回调
     */

    //任务开始
    @Download.onTaskStart
    fun taskStart(task: DownloadTask) {
        // Every task callback here and below logs its stage and passes the task entity to
        // initDownView, where the URL check decides whether the label changes.
        ILog.d("DownloadTask", "开始")
        initDownView(task.entity)
    }

    //任务执行中
    @Download.onTaskRunning
    fun running(task: DownloadTask) {
        ILog.d("DownloadTask", "执行中...")
        initDownView(task.entity)
    }

    //任务停止
    @Download.onTaskStop
    fun taskStop(task: DownloadTask) {
        ILog.d("DownloadTask", "停止")
        initDownView(task.entity)
    }

    //任务失败
    @Download.onTaskFail
    fun taskFail(task: DownloadTask) {
        ILog.d("DownloadTask", "失败")
        initDownView(task.entity)
    }

    //任务完成
    @Download.onTaskComplete
    fun taskComplete(task: DownloadTask) {
        ILog.d("DownloadTask", "完成")
        initDownView(task.entity)
    }

    //任务预执行
    @Download.onPre
    fun onPre(task: DownloadTask) {
        ILog.d("DownloadTask", "预处理")
        initDownView(task.entity)
    }

    //任务取消
    @Download.onTaskCancel
    fun taskCancel(task: DownloadTask) {
        ILog.d("DownloadTask", "删除")
        initDownView(task.entity)
    }

    /**
     * Layout that holds every view id bound in initView.
     */
    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_details2
    }

    companion object {
        /**
         * Each launcher starts this screen with one identifier extra; initData reads all of them,
         * and those left out stay null.
         */
        fun toActivityForUid(context: Context, unid: String?) {
            val intent = Intent(context, GameDetailsActivity2::class.java)
            intent.putExtra("unid", unid)
            context.startActivity(intent)
        }

        fun toActivityForCid(context: Context, cid: String?) {
            val intent = Intent(context, GameDetailsActivity2::class.java)
            intent.putExtra("cid", cid)
            context.startActivity(intent)
        }


        /**
         * Also sets the type extra; passing "coupon" makes the details load fetch the platform
         * coupon list as well.
         */
        fun toActivityForCid(context: Context, cid: String?,type:String?) {
            val intent = Intent(context, GameDetailsActivity2::class.java)
            intent.putExtra("cid", cid)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }


        /**
         * Starts the screen with only the scid extra.
         */
        fun toActivityForScid(context: Context, scid: String?) {
            val intent = Intent(context, GameDetailsActivity2::class.java)
            intent.putExtra("scid", scid)
            context.startActivity(intent)
        }
    }
}
