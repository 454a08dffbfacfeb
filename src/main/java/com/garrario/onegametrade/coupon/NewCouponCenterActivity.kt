/*
 * Builds a coupon center screen with a banner, a row of prop cards, a horizontal row of coupons
 * that can be bought with points, and a searchable, pageable list of games that have coupons.
 * loadData starts the first requests. All results come back through observers that initView
 * registers on the presenter, and each observer acts only on results whose num field matches the
 * codes it handles (0, 1, 4 and 8, 5 and 6, 7, 9). Redeeming a coupon is a chain: the redeem tap
 * checks login and points and stores couponId, then the game accounts are queried, and the chosen
 * account sends the exchange request whose result opens a success popup. The page field is shared
 * by the text watcher, the load-more listener and the num 4 observer, so it must be 1 before any
 * first-page request.
 */
package com.garrario.onegametrade.coupon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.coupon.adapter.CouponPropsAdapter
import com.garrario.onegametrade.coupon.adapter.NewCouponCenterGameCouponAdapter
import com.garrario.onegametrade.coupon.adapter.SearchGameAdapter
import com.garrario.onegametrade.coupon.bean.CouponCenterBean
import com.garrario.onegametrade.coupon.bean.CouponHallBean
import com.garrario.onegametrade.coupon.bean.CouponPlatBean
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.game.activity.CardCencerActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.bean.GameListForGenerBean
import com.garrario.onegametrade.game.pop.UserNumgetErrPop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.task.activity.NewTaskActivity
import com.garrario.onegametrade.task.adapter.NewTaskCouponAdapter
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop
import com.garrario.onegametrade.task.pop.SelecteAccountPop
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.utils.KeyBoardListener
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

/**
 * mPersenter is dereferenced with !! throughout, so every presenter call here assumes it is
 * non-null by the time initView runs.
 */
class NewCouponCenterActivity : BaseTitleActivity<CouponCenterPresenter?>() {

    private var mLlCoupon: LinearLayout? = null
    private var mLlProps: LinearLayout? = null
    /**
     * Declared with star projections so findViewById needs no type arguments; it is cast to a
     * String banner once image URLs arrive.
     */
    var mBanner: Banner<*, *>? = null
    private var mRecyclerViewCoupon: RecyclerView? = null
    private var mRecyclerViewProps: RecyclerView? = null
    private var mRecyclerViewSearch: RecyclerView? = null
    private var mEtSearch: EditText? = null
    private var mIvDelete: ImageView? = null
    private var mTvEmptyView: TextView? = null
    private var mTvCouponMore: TextView? = null
    private var mTvPropsMore: TextView? = null
    private var exchangeAdapter: NewTaskCouponAdapter? = null
    private var propsAdapter: CouponPropsAdapter? = null
    private var searchGameAdapter: SearchGameAdapter? = null
    private var gameCouponAdapter: NewCouponCenterGameCouponAdapter? = null
    /**
     * Game account picked in the account popup, kept so the popup shown after a successful num 6
     * result can display it.
     */
    var couponAccount: String? = null
    /**
     * Id of the coupon whose redeem button was tapped last; the account popup's exchange callback
     * reads it when it calls getCouponByintegral.
     */
    var couponId: String? = null
    private var scrollview: NestedScrollView? = null
    /**
     * Page of the unfiltered game coupon list that is loaded; starts at 1, goes up before a
     * load-more request and goes back down if that request fails.
     */
    private var page = 1

    override fun getPersenter(): CouponCenterPresenter {
        return CouponCenterPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_coupon_center_new
    }

    override fun getTitleName(): String {
        return "礼券中心"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBanner = findViewById(R.id.banner)
        mTvCouponMore = findViewById(R.id.tv_coupon_more)
        mTvPropsMore = findViewById(R.id.tv_props_more)
        scrollview = findViewById(R.id.scrollview)
        mLlCoupon = findViewById(R.id.ll_coupon)
        mLlProps = findViewById(R.id.ll_props)
        mRecyclerViewCoupon = findViewById(R.id.recyclerView_coupon)
        mRecyclerViewProps = findViewById(R.id.recyclerView_props)
        mRecyclerViewSearch = findViewById(R.id.recyclerView_search)
        mEtSearch = findViewById(R.id.et_search)
        mIvDelete = findViewById(R.id.iv_delete)
        mTvEmptyView = findViewById(R.id.tv_empty_view)
        mTvCouponMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NewTaskActivity.toActivity(mContext)
            }
        })
        mTvPropsMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                CardCencerActivity.toActivity(mContext)
            }
        })
        mEtSearch?.addTextChangedListener(object : TextWatcher {//游戏搜索
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Non-empty text runs a game search only while the cursor is visible. The search
            // result click hides the cursor before it writes the game name, so that setText starts
            // no second search. Empty text shows the cursor again and reloads page 1 of the
            // unfiltered list.
            override fun afterTextChanged(s: Editable?) {
                val s: String = s.toString()
                if (!TextUtils.isEmpty(s)) {
                    if (mEtSearch!!.isCursorVisible) {
                        mPersenter!!.couponGamelist(s)
                        mRecyclerViewSearch?.visibility = View.VISIBLE
                        mIvDelete?.visibility = View.VISIBLE
                        mTvEmptyView?.visibility = View.GONE
                    }
                } else {
                    if (!mEtSearch!!.isCursorVisible) {
                        mEtSearch!!.isCursorVisible = true
                    }
                    // The reset is needed because the num 4 observer replaces the list only when
                    // page is 1; with a larger page the reply would be appended to the old rows.
                    page = 1
                    mPersenter!!.selectCouponPlat("", "", page)
                    mIvDelete?.visibility = View.GONE
                    mTvEmptyView?.visibility = View.VISIBLE
                }
            }
        })
        // Screen position of the search tip, filled by the posted call after layout; until then
        // both entries stay 0 and the keyboard handler does not scroll.
        val location: IntArray = IntArray(2)
        findViewById<TextView>(R.id.tv_search_tip).post {
            findViewById<TextView>(R.id.tv_search_tip).getLocationOnScreen(location)
        }
        KeyBoardListener.setListener(this, object : KeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                if (location[1] > 0) {
                    // Scrolls to the tip's screen y minus 20dp. For example, a tip at 900px on a
                    // density-3 screen, where 20dp is 60px, gives a scroll target of 840.
                    scrollview?.smoothScrollTo(0, location[1] - DpUtils.dip2px(mContext, 20f))
                }
            }

            override fun keyBoardHide(height: Int) {
            }
        })
        mIvDelete?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clearing the text goes through the empty branch of afterTextChanged, which hides
                // this icon and reloads the unfiltered list.
                mEtSearch?.setText("")
            }
        })
        val layoutManager: LinearLayoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerViewCoupon?.setLayoutManager(layoutManager)
        exchangeAdapter = NewTaskCouponAdapter(R.layout.yhjy_item_task_coupon_new)
        mRecyclerViewCoupon?.setAdapter(exchangeAdapter)
        exchangeAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.tv_next -> {//兑换礼券
                        // A logged-out user is sent to login and the tap does nothing else.
                        if (!MMkvUtils.isLogin()) {
                            LoginActivity.toActivity(mContext)
                            return
                        }
                        val item = adapter.getItem(position) as CouponCenterBean
                        if (MMkvUtils.getUserCenter() != null) {
                            if (!((MMkvUtils.getUserCenter().integral)
                                    .toDouble() < (item.need_amount))
                            ) {//判断积分是否足够
                                couponId = item.coupon_id
                                //查询游戏账号
                                mPersenter!!.myUsernum()
                                return
                            }
                        }
                        // Reached when user info is missing or points are short; confirming the
                        // popup opens NewTaskActivity.
                        XPopup.Builder(mContext)
                            .asCustom(
                                UserNumgetErrPop(mContext, "提示",
                                    object : UserNumgetErrPop.OnConfirmListener {
                                        override fun onConfirm() {
                                            NewTaskActivity.toActivity(mContext)
                                        }
                                    })
                            )
                            .show()
                        return
                    }
                }
            }
        })
        propsAdapter = CouponPropsAdapter(R.layout.yhjy_item_coupon_props)
        val layoutManager1: LinearLayoutManager = LinearLayoutManager(mContext)
        layoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerViewProps?.setLayoutManager(layoutManager1)
        mRecyclerViewProps?.setAdapter(propsAdapter)
        propsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The item is read straight from propsAdapter's data and opened in game details
                // with the "coupon" tag.
                val item = propsAdapter?.data?.get(position) as CouponHallBean.CardInfo
                NewGameDetailsActivity.toActivityForCid(mActivity, item.cid, "coupon")
            }
        })
        mRecyclerViewSearch?.setLayoutManager(LinearLayoutManager(mContext))
        gameCouponAdapter = NewCouponCenterGameCouponAdapter(R.layout.yhjy_item_coupon_center_game_coupon_new)
        // With automatic load more off, the next page is requested from the load-more view and not
        // by reaching the end of the list.
        gameCouponAdapter!!.loadMoreModule.isAutoLoadMore = false
        // Each adapter gets its own inflated empty view, because one View can have only one parent
        // and cannot be the empty view of two adapters at once.
        val emptyView: View = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty1, null)
        val epMsg: TextView = emptyView.findViewById<TextView>(R.id.ep_msg)
        epMsg.text = "暂无内容"
        gameCouponAdapter!!.setEmptyView(emptyView)
        gameCouponAdapter!!.loadMoreModule.isEnableLoadMoreIfNotFullPage =
            false //是否在初次加载RecyclerView时也会触发
        searchGameAdapter = SearchGameAdapter(R.layout.yhjy_item_coupon_search1)
        val emptyView1: View =
            LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty1, null)
        val epMsg1: TextView = emptyView1.findViewById(R.id.ep_msg)
        epMsg1.setText("暂无内容")
        searchGameAdapter?.setEmptyView(emptyView1)
        // Both the unfiltered list and a single game's list are shown through this adapter, so
        // this click handles rows from either.
        gameCouponAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position) as CouponPlatBean
                NewGameDetailsActivity.toActivityForCid(mActivity, item.cid)
            }
        })
        // Only the unfiltered list pages. page is raised before the request, and the num 4
        // observer then appends the rows or lowers page again.
        gameCouponAdapter!!.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                page++
                mPersenter!!.selectCouponPlat("", "", page)
            }
        })
        searchGameAdapter?.setOnItemClickListener(object : OnItemClickListener {//选择搜索的游戏
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position) as GameListForGenerBean
                // The cursor is hidden first so afterTextChanged ignores the setText that follows.
                // The one-argument selectCouponPlat call then requests coupons for the chosen game
                // id.
                mEtSearch!!.isCursorVisible = false
                mEtSearch!!.setText(item.gamename)
                mPersenter!!.selectCouponPlat(item.gameid)
            }
        })
        // Hall data (num 0). On success it ends the loading state, fills the props row from
        // card_list and builds the banner from every non-empty pic; a null or empty top_banner
        // hides the banner. A failed num 0 result shows the failure state. card_list is
        // force-unwrapped, so a null list throws.
        mPersenter!!.observe(object : LiveObserver<CouponHallBean>() {
            override fun onSuccess(data: BaseResult<CouponHallBean>?) {
                if (data != null && data.num == 0) {
                    if (data.isOk) {
                        loadSuccess()
                        propsAdapter!!.setList(data.data?.card_list!!)
                        if (data.data?.top_banner != null && data.data?.top_banner!!.size > 0) {
                            val topBannerList = data.data?.top_banner
                            val imgStr = mutableListOf<String>()
                            for (bannerBean in topBannerList!!) {
                                if (!TextUtils.isEmpty(bannerBean.pic)) {
                                    imgStr.add(bannerBean.pic!!)
                                }
                            }
                            (mBanner!! as Banner<String, BannerImageAdapter<String>>)
                                .addBannerLifecycleObserver(mContext as LifecycleOwner)
                                .setIndicator(CircleIndicator(mContext))
                                .setAdapter(object :
                                    BannerImageAdapter<String>(imgStr) {
                                    override fun onBindView(
                                        holder: BannerImageHolder,
                                        data: String,
                                        position: Int,
                                        size: Int
                                    ) {
                                        // Each image loads with rounded corners of 8dp converted
                                        // to pixels.
                                        GlideUtils.loadCirleImg(
                                            data,
                                            holder.imageView,
                                            DpUtils.dip2px(mContext, 8f)
                                        )
                                    }
                                })
                        } else {
                            mBanner?.visibility = View.GONE
                        }
                    } else {
                        loadFailure()
                    }
                }
            }
        })
        // Coupon row (num 1). A null or empty list hides the whole coupon section; otherwise the
        // section is shown and its list replaced.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.num == 1 && data.isOk) {
                    if (data.data == null || (data.data as List<*>).isEmpty()) {
                        mLlCoupon?.visibility = View.GONE
                    } else {
                        mLlCoupon?.visibility = View.VISIBLE
                        exchangeAdapter!!.setList((data.data as MutableList<CouponCenterBean>?)!!)
                    }
                }
            }
        })
        // Redeem flow. num 5 is the account query: msg "ok" opens the account picker with the
        // returned accounts, and picking one stores the account and requests the exchange for
        // couponId. msg "ok1" calls indexMore2 instead, and any other msg does nothing.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.num == 5) {
                    if (data.isOk) {
                        if ("ok" == data.msg) {//可以兑换
                            XPopup.Builder(mContext)
                                .asCustom(
                                    SelecteAccountPop(
                                        mContext,
                                        data.data as MutableList<MyUsernumBean>?,
                                        object : SelecteAccountPop.OnExchangeListener {
                                            override fun onExchange(gameName: String?, accout: String?) {
                                                couponAccount = accout
                                                mPersenter!!.getCouponByintegral(gameName, couponId)
                                            }
                                        })
                                )
                                .show()
                        } else if ("ok1" == data.msg) {//获取账号
                            mPersenter!!.indexMore2()
                        }
                    }
                } else if (data != null && data.num == 6) {//申请兑换
                    if (data.isOk) {
                        LiveDataBus.get().with("login").setValue(
                            LoginEvent(
                                LoginEvent.LOGIN, false
                            )
                        )
                        XPopup.Builder(mContext)
                            .asCustom(
                                CouponExchangeSuccessPop(
                                    mContext, couponAccount
                                )
                            )
                            .show()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
        // Search results (num 7) put the search adapter into the shared RecyclerView and replace
        // its rows; null data becomes an empty list, so the empty view shows.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.num == 7 && data.isOk) {//查询搜索的游戏
                    mRecyclerViewSearch?.setAdapter(searchGameAdapter)
                    if (data.data != null) {
                        searchGameAdapter?.setList(
                            data.data as MutableList<GameListForGenerBean>
                        )
                    } else {
                        searchGameAdapter?.setList(ArrayList())
                    }
                }
            }
        })
        // num 9 opens a popup only when the data is a non-empty list. Its callbacks open a web
        // page or a game's details with the "coupon" tag.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.num == 9) {
                    if (data.isOk && data.data != null && (data.data as List<*>).size > 0) {
                        XPopup.Builder(mContext)
                            .asCustom(SelecteNoAccountPop(
                                mContext, data.data as List<Nothing>,
                                object : SelecteNoAccountPop.OnClickListener {
                                    override fun onMoreAccount() {//更多账号
                                        H5Activity.ToActivity(mContext,
                                            "https://portal.example/index.php/appnq",
                                            "限时福利")
                                    }

                                    override fun onToGameDetails(cid: String) {
                                        NewGameDetailsActivity.toActivityForCid(
                                            mContext, cid, "coupon"
                                        )
                                    }
                                })
                            )
                            .show()
                    }
                }
            }
        })
        // num 4 is the paged unfiltered list. It puts the game coupon adapter back into the shared
        // RecyclerView and completes the load-more state first, so a failed reply does not leave
        // it loading. Page 1 replaces the rows and later pages append. A failed later page undoes
        // the increment: if page 3 fails, page goes back to 2, so the next load more asks for 3
        // again.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && data.num == 4) {
                    mRecyclerViewSearch?.setAdapter(gameCouponAdapter)
                    gameCouponAdapter!!.loadMoreModule.loadMoreComplete()
                    if (data.isOk) {
                        if (page == 1) {
                            gameCouponAdapter!!.setList(
                                data.data!! as ArrayList<CouponPlatBean>
                            )
                        } else {
                            // An empty later page ends paging through loadMoreEnd, and the return
                            // leaves page at its raised value.
                            if (!data.hasData()) {
                                gameCouponAdapter!!.loadMoreModule.loadMoreEnd(false)
                                return
                            }
                            gameCouponAdapter!!.addData(
                                data.data!! as ArrayList<CouponPlatBean>
                            )
                        }
                    } else if (page > 1) {
                        page--
                    }
                } else if (data != null && data.num == 8 && data.isOk) {
                    mRecyclerViewSearch?.setAdapter(gameCouponAdapter)
                    if (data.data != null) {
                        gameCouponAdapter?.setList(
                            data.data as MutableList<CouponPlatBean>
                        )
                    } else {
                        gameCouponAdapter?.setList(ArrayList())
                    }
                }
            }
        })
    }

    override fun initData() {
    }

    /**
     * Shows the loading state and starts three requests: hall data, the coupon row and the current
     * page of the unfiltered game list, which is page 1 on first load.
     */
    override fun loadData() {
        statLoad()
        mPersenter?.couponHall()
        mPersenter?.couponList()
        mPersenter!!.selectCouponPlat("", "", page)
    }

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, NewCouponCenterActivity::class.java))
        }
    }
}
