/*
 * Shows a coupon center screen with a banner, a row of coupons bought with points, a daily timed
 * coupon section, and a tabbed, paged list of game coupons with a search popup. Each user action
 * calls a method on CouponCenterPresenter. The answers come back through several observers, and
 * each observer acts only on results whose num tag it checks (1 to 12). Claiming a coupon takes
 * several steps: a tap stores couponId, the screen asks for usable accounts, shows an account
 * picker, then sends the exchange. The fields couponId, couponAccount and dayRecelvedCocpon carry
 * data between those steps. Tabs are built in two passes: custom tabs on result 2, then genre tabs
 * appended on result 3.
 */
package com.garrario.onegametrade.coupon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.gson.Gson
import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ResCompat
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.coupon.bean.CouponCenterBean
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean.DaycouponList
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean.SliderList
import com.garrario.onegametrade.coupon.bean.CouponPlatBean
import com.garrario.onegametrade.coupon.bean.CustomTabBean
import com.garrario.onegametrade.coupon.bean.MmkvCouponBean
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.game.pop.UserNumgetErrPop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.AppJumpAction
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.main.MainActivity
import com.garrario.onegametrade.task.activity.IntegralToCouponActivity
import com.garrario.onegametrade.task.adapter.TaskCouponAdapter
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop
import com.garrario.onegametrade.task.pop.SelecteAccountPop
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView
import com.garrario.onegametrade.view.round.RoundLinearLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

/**
 * Also acts as the touch listener for the search box, so that touching it opens or re-focuses the
 * search popup.
 */
class CouponCenterActivity : BaseTitleActivity<CouponCenterPresenter>(), View.OnTouchListener {
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mExchangeErcyclerview: RecyclerView? = null
    private var mDayCouponTimeRecycler: RecyclerView? = null
    private var mDayCouponContentRecycler: RecyclerView? = null
    /**
     * Game coupon list for the currently selected tab, paged through the page field.
     */
    private var mCouponRecyclerView //领券广场
            : RecyclerView? = null
    private var mTabRecyclerview: RecyclerView? = null
    private var mEtSearch: EditText? = null
    private var mLinSearch //搜索
            : RoundLinearLayout? = null
    private var mBanner: Banner<SliderList, SliderAdapter>? = null

    /**
     * Its selectedPosition is the tab whose genre_id and cids are reused for each load-more
     * request.
     */
    private var tabAdapter: CouponCenterTabAdapter? = null
    private var gameCouponAdapter: CouponCenterGameCouponAdapter? = null

    private lateinit var dayCouponTimeAdapter: DayCouponTimeAdapter
    private lateinit var dayCouponContentAdapter: DayCouponContentAdapter

    /**
     * Shared by the num 2 and num 3 observers. Result 2 clears it and adds "全部" plus the custom
     * tabs, and result 3 appends the genre tabs before handing the list to tabAdapter. If result 3
     * comes without a new result 2, genres are appended again.
     */
    private val tabs: MutableList<CustomTabBean> = ArrayList()
    private var exchangeAdapter: TaskCouponAdapter? = null
    private var sliderAdapter: SliderAdapter? = null

    /**
     * Page number for the coupon list, starting at 1. A refresh or a tab click resets it to 1,
     * load-more increments it, and a failed later page decrements it again.
     */
    private var page = 1
    /**
     * Set by both the points-exchange tap and the daily-coupon tap just before the usable-account
     * query. It is read later, when the user picks an account, so the last tap wins.
     */
    private var couponId: String? = null
    /**
     * The binding text of the account picked in SelecteAccountPop, passed to
     * CouponExchangeSuccessPop once the exchange succeeds.
     */
    private var couponAccount: String? = null
    /**
     * The daily coupon that passed the local checks. After result 10 or 12 succeeds, its coupon_id
     * and begintime are saved locally so the next tap on it is refused.
     */
    var dayRecelvedCocpon: DaycouponList.ListBean? = null
    override fun getContentView(): Int {
        return R.layout.yhjy_activity_coupon_center
    }

    override fun getTitleName(): String {
        return "领券中心"
    }

    override fun getPersenter(): CouponCenterPresenter? {
        return CouponCenterPresenter(mActivity as Activity)
    }

    override fun initData() {}
    override fun initView(savedInstanceState: Bundle?) {
        mBanner = findViewById(R.id.banner)
        mExchangeErcyclerview = findViewById(R.id.exchange_ercyclerview)
        mTabRecyclerview = findViewById(R.id.tab_recyclerview)
        mCouponRecyclerView = findViewById(R.id.coupon_recyclerView)
        mEtSearch = findViewById(R.id.et_search)
        mLinSearch = findViewById(R.id.lin_search)
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mDayCouponTimeRecycler = findViewById(R.id.day_coupon_time_recycler)
        mDayCouponContentRecycler = findViewById(R.id.day_coupon_content_recycler)
        //兑换券
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mExchangeErcyclerview?.layoutManager = linearLayoutManager
        exchangeAdapter = TaskCouponAdapter(R.layout.yhjy_item_task_coupon)
        mExchangeErcyclerview?.adapter = exchangeAdapter
        //领券广场
        val tabManager = LinearLayoutManager(mContext)
        tabManager.orientation = LinearLayoutManager.HORIZONTAL
        mTabRecyclerview?.layoutManager = tabManager
        tabAdapter = CouponCenterTabAdapter(R.layout.yhjy_item_coupon_center_tab)
        mTabRecyclerview?.adapter = tabAdapter
        //领券广场优惠券列表
        mCouponRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        gameCouponAdapter = CouponCenterGameCouponAdapter(R.layout.yhjy_item_coupon_center_game_coupon)
        mCouponRecyclerView?.adapter = gameCouponAdapter
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty1, null)
        val epMsg = emptyView.findViewById<TextView>(R.id.ep_msg)
        epMsg.text = "暂无内容"
        gameCouponAdapter!!.setEmptyView(emptyView)
        // Stops the adapter from firing load-more on its own when the first page is too short to
        // fill the list.
        gameCouponAdapter!!.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        //每日优惠券
        mDayCouponTimeRecycler?.layoutManager = GridLayoutManager(mContext, 4)
        dayCouponTimeAdapter =
            DayCouponTimeAdapter(
                R.layout.yhjy_item_home_coupon_time,
                object : DayCouponTimeAdapter.OnSateListener {
                    override fun onState(
                        position: Int,
                        list: List<DaycouponList.ListBean>
                    ) {
                    }
                })
        mDayCouponTimeRecycler?.adapter = dayCouponTimeAdapter
        dayCouponContentAdapter = DayCouponContentAdapter(R.layout.yhjy_item_home_coupon_content)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDayCouponContentRecycler?.layoutManager = layoutManager
        mDayCouponContentRecycler?.adapter = dayCouponContentAdapter
        /* ------------------------------------  事件处理  ---------------------------------------- */
        //下拉刷新
        mRefreshLayout?.setOnRefreshListener {
            page = 1
            mPersenter.couponList()
            mPersenter.customizegenre()
            dayCouponTimeAdapter.setSelectePosition(-1)
        }
        //领券广场更多
        findViewById<View>(R.id.tv_coupon_more)!!.setOnClickListener {
            startActivity(IntegralToCouponActivity::class.java)
        }
        //搜索游戏和优惠券
        mEtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // An empty box clears the popup's results locally without a request. Any other text is
            // sent to dcGamelist, whose answer (num 7) goes to the popup if it exists.
            override fun afterTextChanged(s: Editable) {
                val searchStr = s.toString()
                if (TextUtils.isEmpty(searchStr)) {
                    if (searchPop != null) {
                        searchPop!!.setSearchData(null)
                    }
                } else {
                    mPersenter.dcGamelist(searchStr)
                }
            }
        })
        //每日优惠券--选中时间
        dayCouponTimeAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as DaycouponList
            dayCouponContentAdapter.setList(bean.list)
            dayCouponTimeAdapter.setSelectePosition(position)
            mDayCouponContentRecycler?.smoothScrollToPosition(0)
        }
        //每日优惠券领取
        dayCouponContentAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (!MMkvUtils.isLogin()) {
                LoginActivity.toActivity(mContext)
                return@setOnItemChildClickListener
            }
            val listBean = adapter.getItem(position) as DaycouponList.ListBean
            if (view.id == R.id.tv_lq) {
                // A baifenbi of exactly 100 means the coupon is sold out.
                if (listBean.baifenbi == 100) {
                    ToastUtils.show("已抢光")
                    return@setOnItemChildClickListener
                }
                // begintime is compared as epoch seconds. For example, a begintime of 1000 against
                // a current time of 900 shows "即将开始" and stops there.
                val startTime = System.currentTimeMillis() / 1000L
                if (listBean.begintime!!.toLong() > startTime) {
                    ToastUtils.show("即将开始")
                    return@setOnItemChildClickListener
                }
                // A local record counts as already claimed only when both coupon_id and begintime
                // match. The same coupon in a different time slot can therefore still be claimed.
                // A null saved list counts as not claimed.
                val mmkvCouponBeans = MMkvUtils.getReceivedDayCoupon()
                val isGet: Boolean =
                    mmkvCouponBeans?.any { it.coupon_id == listBean.coupon_id && it.begintime == listBean.begintime } == true
                if (isGet) {
                    ToastUtils.show("已领取")
                    return@setOnItemChildClickListener
                } else {
                    dayRecelvedCocpon = listBean
                }
                couponId = listBean.coupon_id
                // Starts the daily-coupon path: myUsernum2 should answer with num 11, which leads
                // to the account picker and then to getCouponByintegral2 (num 12).
                mPersenter.myUsernum2()
                return@setOnItemChildClickListener
            }
        }
        //游戏优惠券
        gameCouponAdapter!!.setOnItemClickListener { adapter, view, position ->
            val couponBean = adapter.getItem(position) as CouponPlatBean
            NewGameDetailsActivity.toActivityForCid(mActivity, couponBean.cid, "coupon")
        }
        //积分兑换
        exchangeAdapter!!.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_need_amount) {
                if (!MMkvUtils.isLogin()) {
                    LoginActivity.toActivity(mContext)
                    return@OnItemChildClickListener
                }
                val bean = adapter.getItem(position) as CouponCenterBean
                if (MMkvUtils.getUserCenter() != null) {
                    val userCenter = MMkvUtils.getUserCenter()
                    val integral = userCenter!!.integral!!
                    // Goes ahead when the integral is at least need_amount. For example, an
                    // integral of "150" against 100 passes, and "80" falls through to the error
                    // popup. A missing user center also reaches the popup.
                    if (!(integral.toDouble() < bean.need_amount)) {
                        couponId = bean.coupon_id
                        // Starts the points path: myUsernum should answer with num 5, which leads
                        // to the picker and then to getCouponByintegral (num 6).
                        mPersenter.myUsernum()
                        return@OnItemChildClickListener
                    }
                }
                // 未取到用户信息或积分不足
                val mPop = UserNumgetErrPop(mContext, "提示",
                    object : UserNumgetErrPop.OnConfirmListener {
                        override fun onConfirm() {
                            val intent = Intent(mContext, MainActivity::class.java)
                            // The popup's confirm button opens MainActivity with the extra
                            // "position" set to "2".
                            intent.putExtra("position", "2")
                            startActivity(intent)
                        }
                    })
                XPopup.Builder(mContext).asCustom(mPop).show()
            }
        })
        tabAdapter!!.setOnItemClickListener { adapter, view, position ->
            (adapter as CouponCenterTabAdapter).selectedPosition = position
            val item = adapter.getItem(position)
            page = 1
            mPersenter.selectCouponPlat(item.genre_id, item.cids, page)
        }
        gameCouponAdapter!!.loadMoreModule
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // page is advanced before the request. If that page fails, the num 4 observer
                    // rolls it back so the next load-more asks for the same page again.
                    page++
                    val checkPosition = tabAdapter!!.selectedPosition
                    mPersenter.selectCouponPlat(
                        tabAdapter!!.getItem(checkPosition).genre_id,
                        tabAdapter!!.getItem(checkPosition).cids,
                        page
                    )
                }
            })
        mEtSearch?.setOnTouchListener { v, event -> onTouch(v, event) }
        /* ------------------------------------  liveData  ---------------------------------------- */
        //兑换券
        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                // Both this observer and the num 2 observer stop the refresh spinner, so it stops
                // on whichever of the two results arrives first.
                mRefreshLayout?.isRefreshing = false
                if (data != null && data.num == 1) {
                    if (data.isOk) {
                        // The cast assumes the num 1 payload is a list of CouponCenterBean.
                        exchangeAdapter!!.setList(data.data as List<CouponCenterBean?>)
                    }
                }
            }
        })
        //领券广场
        mPersenter.observe(object : LiveObserver<CouponCenterTypeBean?>() {
            override fun onSuccess(data: BaseResult<CouponCenterTypeBean?>?) {
                mRefreshLayout?.isRefreshing = false
                if (data != null && data.num == 2) {
                    if (data.isOk) {
                        // "全部" is always the first tab. The custom genres follow it, and
                        // getTabData's result (num 3) appends the game genres after that.
                        tabs.clear()
                        val tabBean = CustomTabBean()
                        tabBean.title = "全部"
                        tabs.add(tabBean)
                        if (data.data != null) {
                            val customizegenre = data.data!!.customizegenre
                            customizegenre?.forEach {
                                val bean = CustomTabBean()
                                bean.title = it.title
                                bean.cids = it.cids
                                tabs.add(bean)
                            }
                            // Resets the highlight to the first tab, "全部", so that the first list
                            // request, made with empty genre and cids, matches the selected tab.
                            if (tabs.size > 0) tabAdapter!!.selectedPosition = 0
                            mPersenter.getTabData()
                            //轮播图
                            initBanner(data.data!!.slider_list)
                            //每日优惠券
                            val daycouponlist = data.data!!.daycouponlist
                            if (daycouponlist != null && daycouponlist.isNotEmpty()) {
                                findViewById<View>(R.id.lin_every_day_coupon).visibility =
                                    View.VISIBLE
                                dayCouponTimeAdapter.setList(daycouponlist)
                                // The content list starts with the first slot whose status is 1.
                                // If no slot has that status, the content list keeps whatever it
                                // showed before.
                                val selectedBean =
                                    daycouponlist.stream().filter { it.status == 1 }
                                        .findFirst().orElse(null)
                                if (selectedBean != null) dayCouponContentAdapter.setList(
                                    selectedBean.list
                                )
                            } else {
                                findViewById<View>(R.id.lin_every_day_coupon).visibility =
                                    View.GONE
                            }
                        } else {
                            if (tabs.size > 0) tabAdapter!!.selectedPosition = 0
                            mPersenter.getTabData()
                        }
                        // loadSuccess or loadFailure ends the loading state that statLoad began in
                        // loadData; only this num 2 result does so.
                        loadSuccess()
                    } else {
                        loadFailure()
                    }
                }
            }
        })
        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.num == 3) {
                    if (data.isOk) {
                        val gameTypes = data.data as List<GenerBean?>
                        for (genreBean in gameTypes) {
                            val bean = CustomTabBean()
                            bean.title = genreBean?.genre_name
                            bean.genre_id = genreBean?.genre_id
                            tabs.add(bean)
                        }
                        tabAdapter!!.setList(tabs)
                        // The first page is requested with empty genre and cids, which matches the
                        // "全部" tab selected on result 2.
                        mPersenter.selectCouponPlat("", "", page)
                    }
                }
            }
        })
        //领券广场--列表
        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.num == 4) {
                    // The load-more spinner is cleared before checking the result, so a failed
                    // request does not leave it stuck.
                    gameCouponAdapter!!.loadMoreModule.loadMoreComplete()
                    if (data.isOk) {
                        // Page 1 replaces the list. A later page with data is appended, and an
                        // empty later page calls loadMoreEnd(false), which ends paging while still
                        // showing the end view.
                        if (page == 1) {
                            gameCouponAdapter!!.setList(data.data as ArrayList<CouponPlatBean>)
                        } else {
                            if (data.hasData()) {
                                gameCouponAdapter!!.addData(data.data as ArrayList<CouponPlatBean>)
                            } else {
                                gameCouponAdapter!!.loadMoreModule.loadMoreEnd(false)
                            }
                        }
                    } else if (page > 1) {
                        page--
                    }
                } else if (data != null && data.num == 8) {
                    if (data.isOk) {
                        if (searchPop != null) {
                            searchPop!!.setSearchCouponData(data.data as List<CouponPlatBean>)
                        }
                    }
                }
            }
        })
        //兑换券获取可用数量
        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.num == 5) {
                    if (data.isOk) {
                        // msg "ok" means usable accounts came back and the picker is shown. "ok1"
                        // means there are none, so indexMore2 is called, and its answer (num 9)
                        // shows the games that could give an account.
                        if ("ok" == data.msg) {
                            val mWalletExchangePop = SelecteAccountPop(
                                mContext,
                                data.data as List<Nothing>,
                                object : SelecteAccountPop.OnExchangeListener {
                                    override fun onExchange(account_type: String?, bangding: String?) {
                                        couponAccount = bangding
                                        mPersenter.getCouponByintegral(account_type, couponId)
                                    }
                                })
                            XPopup.Builder(mContext).asCustom(mWalletExchangePop).show()
                        } else if ("ok1" == data.msg) { //无账号
                            mPersenter.indexMore2()
                        }
                    }
                } else if (data != null && data.num == 6) {
                    if (data.isOk) {
                        // Posts a LoginEvent on the "login" bus. This activity's own observer at
                        // the end of initView then calls userCenter(), so user data such as the
                        // integral is refreshed after points are spent.
                        LiveDataBus.get().with("login").setValue(
                            LoginEvent(
                                LoginEvent.LOGIN, false
                            )
                        )
                        val mExchangePop2 = CouponExchangeSuccessPop(mContext, couponAccount)
                        XPopup.Builder(mContext).asCustom(mExchangePop2).show()
                    } else {
                        // On failure the server's message is shown as is.
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
        //本地大搜索
        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.num == 7) {
                    if (data.isOk) {
                        if (searchPop != null) {
                            searchPop!!.setSearchData(data.data as List<Nothing>)
                        }
                    }
                }
            }
        })
        //每日优惠券--无可用账号
        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.num == 9) {
                    if (data.isOk) {
                        if (data.data != null) {
                            val list = data.data as List<Nothing>
                            if (list.size > 0) {
                                val mPop = SelecteNoAccountPop(mContext, list,
                                    object : SelecteNoAccountPop.OnClickListener {
                                        override fun onMoreAccount() {
                                            // "更多账号" opens the welfare page in H5Activity under
                                            // the title "限时福利".
                                            H5Activity.ToActivity(
                                                mContext,
                                                "https://portal.example/index.php/appnq",
                                                "限时福利"
                                            )
                                        }

                                        override fun onToGameDetails(cid: String) {
                                            NewGameDetailsActivity.toActivityForCid(mContext, cid, "coupon")
                                        }
                                    }
                                )
                                XPopup.Builder(mContext).asCustom(mPop).show()
                            }
                        }
                    }
                } else if (data != null && data.num == 10) {
                    // A successful result 10 saves the coupon with saveYuyDayCoupon, which is a
                    // different store from the one result 12 saves to. The content list is redrawn
                    // whether or not the call succeeded.
                    if (data.isOk) {
                        if (dayRecelvedCocpon != null) {
                            MMkvUtils.saveYuyDayCoupon(
                                MmkvCouponBean(
                                    dayRecelvedCocpon!!.coupon_id!!,
                                    dayRecelvedCocpon!!.begintime!!
                                )
                            )
                        }
                        ToastUtils.show("预约成功")
                    }
                    dayCouponContentAdapter.notifyDataSetChanged()
                }
            }
        })
        //每日优惠券--获取可用数量
        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.num == 11) {
                    if (data.isOk) {
                        if ("ok" == data.msg) {
                            val mWalletExchangePop = SelecteAccountPop(
                                mContext,
                                data.data as List<Nothing>,
                                object : SelecteAccountPop.OnExchangeListener {
                                    // Same picker as the points path, but the exchange goes
                                    // through getCouponByintegral2, and its answer comes back as
                                    // num 12.
                                    override fun onExchange(account_type: String?, bangding: String?) {
                                        couponAccount = bangding
                                        mPersenter.getCouponByintegral2(account_type, couponId)
                                    }
                                })
                            XPopup.Builder(mContext).asCustom(mWalletExchangePop).show()
                        } else if ("ok1" == data.msg) { //无账号
                            mPersenter.indexMore2()
                        }
                    }
                } else if (data != null && data.num == 12) {
                    if (data.isOk) {
                        if (dayRecelvedCocpon != null) {
                            // Saves the claim to the same store that the tap handler reads with
                            // getReceivedDayCoupon, so the next tap on this coupon and slot shows
                            // "已领取".
                            MMkvUtils.saveReceivedDayCoupon(
                                MmkvCouponBean(
                                    dayRecelvedCocpon!!.coupon_id!!,
                                    dayRecelvedCocpon!!.begintime!!
                                )
                            )
                        }
                        LiveDataBus.get().with("login").setValue(
                            LoginEvent(
                                LoginEvent.LOGIN, false
                            )
                        )
                        val mExchangePop2 = CouponExchangeSuccessPop(mContext, couponAccount)
                        XPopup.Builder(mContext).asCustom(
                            mExchangePop2
                        )
                            .show()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                    // Redrawn whatever the result, so the item can show its new state.
                    dayCouponContentAdapter.notifyDataSetChanged()
                }
            }
        })
        // Any "login" event, including the ones this screen posts after an exchange, triggers a
        // userCenter() refresh. The observer is tied to this activity's lifecycle.
        LiveDataBus
            .get()
            .with("login", LoginEvent::class.java)
            .observe(this, Observer { event -> (mPersenter as CouponCenterPresenter).userCenter() })
    }

    override fun loadData() {
        // statLoad starts the loading state, which the num 2 result ends with loadSuccess or
        // loadFailure.
        statLoad()
        mPersenter.couponList()
        mPersenter.customizegenre()
    }

    /**
     * Built lazily on the first touch of the search box, and set back to null when the popup is
     * dismissed, so the next touch builds a new one.
     */
    private var searchPop //搜索弹窗
            : CouponSearchPop? = null

    /**
     * While the search popup is showing, the first back press only closes the popup and is
     * consumed. Otherwise the press goes to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (searchPop != null) {
            if (searchPop!!.isShow) {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) { // 返回键先关闭搜索弹窗
                    searchPop!!.dismiss()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.et_search) {
            if (searchPop == null) {
                // Choosing a game writes its name into the box and asks for that game's coupons
                // (num 8). Choosing a coupon opens its game detail page.
                val listener = object : CouponSearchPop.OnSelecteSearchGameListener {
                    override fun onSelecteName(gameid: String?, gameName: String?) {
                        mEtSearch!!.setText(gameName)
                        mEtSearch!!.isCursorVisible = false
                        (mPersenter as CouponCenterPresenter).selectCouponPlat(gameid)
                    }

                    override fun onSelecteCoupon(cid: String?) {
                        NewGameDetailsActivity.toActivityForCid(mActivity, cid, "coupon")
                    }
                }
                // The popup is pinned under the search bar in view mode. It does not take focus,
                // lets touches pass through, and does not move up for the keyboard, so the
                // EditText keeps typing focus while results show. It closes on back press but not
                // on an outside touch.
                searchPop = XPopup.Builder(mContext).setPopupCallback(xPopupCallback)
                    .atView(mLinSearch)
                    .isViewMode(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(true)
                    .isRequestFocus(false)
                    .isClickThrough(true)
                    .moveUpToKeyboard(false)
                    .asCustom(CouponSearchPop(mContext, listener)) as CouponSearchPop
            }
            // The first touch shows the popup. Later touches while it is open only bring back the
            // cursor that choosing a game had hidden.
            if (!searchPop!!.isShow) {
                searchPop!!.show()
            } else {
                if (!mEtSearch!!.isCursorVisible) {
                    mEtSearch!!.isCursorVisible = true
                }
            }
        } else if (v.id == R.id.lin_content) {
            mEtSearch!!.isCursorVisible = false
        }
        // Returning false lets the EditText handle the touch as usual, so it still takes focus and
        // opens the keyboard.
        return false
    }

    private val xPopupCallback: XPopupCallback = object : XPopupCallback {
        override fun onShow(popupView: BasePopupView) {}
        // Hides the cursor and the keyboard and drops the popup reference; onTouch relies on that
        // null to build a new popup next time.
        override fun onDismiss(popupView: BasePopupView) {
            mEtSearch!!.isCursorVisible = false
            AppUtils.hideSoftKeyboard(mActivity as Activity?)
            searchPop = null
        }

        override fun onDrag(
            popupView: BasePopupView,
            value: Int,
            percent: Float,
            upOrLeft: Boolean
        ) {
        }

        override fun beforeShow(popupView: BasePopupView) {}
        override fun beforeDismiss(popupView: BasePopupView) {}
        // Returning false leaves the back press to the popup's default handling.
        override fun onBackPressed(popupView: BasePopupView): Boolean {
            return false
        }

        override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {}
        override fun onCreated(popupView: BasePopupView) {}
    }

    private fun initBanner(slide_list: List<SliderList>?) {
        // Only a non-empty list changes the banner. With null or empty data the banner keeps its
        // earlier visibility and adapter.
        if (slide_list != null && slide_list.size > 0) {
            mBanner!!.visibility = View.VISIBLE
            sliderAdapter = SliderAdapter(slide_list)
            mBanner!!.setAdapter(sliderAdapter)
                .setBannerGalleryEffect(18, 10)
            mBanner!!.setBannerRound2(DpUtils.dip2px(mContext, 15f).toFloat())
            // Binds the banner to the activity's lifecycle, which requires mContext to be a
            // LifecycleOwner.
            mBanner!!.addBannerLifecycleObserver((mContext as LifecycleOwner?)!!)
            mBanner!!.indicator = RectangleIndicator(mContext)
            // The selected and normal indicator colors are both white, so the selected dot stands
            // out only by its selected width (9 dp against 5 dp).
            mBanner!!.setIndicatorSelectedColor(
                ResCompat.getColor(
                    R.color.white
                )
            )
            mBanner!!.setIndicatorNormalColor(ResCompat.getColor(R.color.white))
            mBanner!!.setIndicatorHeight(DpUtils.dip2px(mContext, 5f))
            mBanner!!.setIndicatorWidth(
                DpUtils.dip2px(mContext, 9f),
                DpUtils.dip2px(mContext, 5f)
            )
            mBanner!!.setIndicatorRadius(DpUtils.dip2px(mContext, 3f))
            // The tapped slide is turned into JSON with Gson and passed to AppJumpAction, which
            // decides where to go.
            mBanner!!.setOnBannerListener { _, position ->
                AppJumpAction(mContext as Activity).jumpAction(Gson().toJson(slide_list[position]))
            }
        }
    }

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras, so all data is loaded in
         * loadData.
         */
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, CouponCenterActivity::class.java))
        }
    }
}
