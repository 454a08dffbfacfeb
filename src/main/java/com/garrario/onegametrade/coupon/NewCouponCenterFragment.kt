/*
 * Builds a coupon center screen with a banner and game cards, a horizontal list of exchangeable
 * coupons, and one shared list area that switches between paged platform coupons, game search
 * results and a single game's coupons. initView wires the views, adapters and presenter observers,
 * and loadData then fires the hall, coupon list and first platform-coupon page requests. Every
 * presenter reply reaches observers registered on the presenter, and each observer acts only on
 * the numeric num tags it handles, so replies are told apart by that tag. Exchanging a coupon is a
 * chain: a click stores couponId, a num 5 reply opens an account picker whose choice sends the
 * exchange, and a num 6 reply reports the outcome. The page field and the search box's cursor
 * visibility are shared state that decide which request the list area makes next.
 */
package com.garrario.onegametrade.coupon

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
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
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
 * View references are nullable fields filled in initView, and the adapters are created there too,
 * so the !! uses in the observers and listeners depend on initView having run first.
 */
class NewCouponCenterFragment : BaseFragment<CouponCenterPresenter>() {

    private var mTvCouponMore: TextView? = null
    private var mTvPropsMore: TextView? = null
    private var mRecyclerViewCoupon: RecyclerView? = null
    private var mRecyclerViewProps: RecyclerView? = null
    /**
     * Declared with star projections and cast to a String banner once the image list is known.
     */
    var mBanner: Banner<*, *>? = null
    var propsAdapter: CouponPropsAdapter? = null

    private var scrollview: NestedScrollView? = null
    private var mLlCoupon: LinearLayout? = null
    private var mLlProps: LinearLayout? = null
    private var mRecyclerViewSearch: RecyclerView? = null
    private var mEtSearch: EditText? = null
    private var mIvDelete: ImageView? = null
    private var mTvEmptyView: TextView? = null
    /**
     * Shows the CouponCenterBean items from the num 1 reply; its tv_next button starts the
     * exchange chain.
     */
    private var exchangeAdapter: NewTaskCouponAdapter? = null
    /**
     * Set from the clicked coupon before myUsernum and read back when the account picker calls
     * getCouponByintegral, so it must hold its value across those two replies.
     */
    var couponId: String? = null
    private var gameCouponAdapter: NewCouponCenterGameCouponAdapter? = null
    private var searchGameAdapter: SearchGameAdapter? = null
    /**
     * Holds the second value the account picker returns and is handed to the success popup after a
     * num 6 reply.
     */
    var couponAccount: String? = null
    /**
     * Page of the platform coupon list: starts at 1, is reset to 1 whenever the search box is
     * emptied, is incremented by load-more, and is stepped back when a later page fails.
     */
    private var page = 1

    override fun initView() {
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
            override fun onClick(v: View?) {
                NewTaskActivity.toActivity(mContext)
            }
        })
        mTvPropsMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CardCencerActivity.toActivity(mContext)
            }
        })
        mEtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                val string = s.toString()
                // Non-empty text starts a game search only while the cursor shows; a search pick
                // hides the cursor before setting the game name, so that programmatic text falls
                // through both branches and starts no new search.
                if (!TextUtils.isEmpty(string) && mEtSearch?.isCursorVisible!!) {
                    mPersenter.couponGamelist(string)
                    mRecyclerViewSearch?.visibility = View.VISIBLE
                    mIvDelete?.visibility = View.VISIBLE
                    mTvEmptyView?.visibility = View.GONE
                } else if (TextUtils.isEmpty(string)) {
                    // The cursor is also made visible again here after a search pick hid it.
                    if (!mEtSearch?.isCursorVisible!!) {
                        mEtSearch?.isCursorVisible = true
                    }
                    // Emptying the box restarts paging: page returns to 1 and the first page of
                    // all platform coupons is requested, whose num 4 reply puts gameCouponAdapter
                    // back into the shared list.
                    page = 1
                    mPersenter.selectCouponPlat("", "", page)
                    mIvDelete?.visibility = View.GONE
                    mTvEmptyView?.visibility = View.VISIBLE
                }
            }

        })
        // Receives the search tip's on-screen x and y; post defers the read until the view is laid
        // out, since before layout both values are still 0.
        val location = IntArray(2)

        findViewById<TextView>(R.id.tv_search_tip).post(object : Runnable {
            override fun run() {
                findViewById<TextView>(R.id.tv_search_tip).getLocationOnScreen(location)
            }

        })
        KeyBoardListener.setListener(
            activity, object : KeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    // Scrolls only once a positive y has been captured. Example: a tip at y = 600
                    // px on a 3x density screen gives 600 - 60, so the scroll view moves to 540.
                    if (location[1] > 0) {
                        scrollview?.smoothScrollTo(
                            0,
                            location[1] - DpUtils.dip2px(mContext, 20f)
                        )
                    }
                }

                override fun keyBoardHide(height: Int) {

                }
            })
        // Clearing the text runs afterTextChanged, which reloads the full platform coupon list.
        mIvDelete?.setOnClickListener {
            mEtSearch?.setText("")
        }

        // Each RecyclerView gets its own LinearLayoutManager instance, because a layout manager
        // can serve only one RecyclerView; the variable is simply reused below.
        var mLm1 = LinearLayoutManager(mContext)
        mLm1.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerViewCoupon?.layoutManager = mLm1
        exchangeAdapter = NewTaskCouponAdapter(R.layout.yhjy_item_task_coupon_new)

        mRecyclerViewCoupon?.adapter = exchangeAdapter
        exchangeAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_next -> {
                    // Guests are sent to login and nothing else happens for this click.
                    if (!MMkvUtils.isLogin()) {
                        LoginActivity.toActivity(mContext)
                        return@setOnItemChildClickListener
                    }
                    val cancelItem = adapter.getItem(position) as CouponCenterBean
                    if (MMkvUtils.getUserCenter() != null) {
                        // The exchange goes ahead when points are at least the coupon's
                        // need_amount. Example: integral "120" against need_amount 100 stores
                        // couponId and calls myUsernum; integral "50" shows the error popup, whose
                        // confirm opens NewTaskActivity.
                        if (!(MMkvUtils.getUserCenter().integral.toDouble() < cancelItem.need_amount)) {
                            couponId = cancelItem.coupon_id
                            mPersenter.myUsernum()
                        } else {
                            XPopup.Builder(mContext)
                                .asCustom(
                                    UserNumgetErrPop(
                                        mContext,
                                        "提示",
                                        object : UserNumgetErrPop.OnConfirmListener {
                                            override fun onConfirm() {
                                                NewTaskActivity.toActivity(mContext)
                                            }
                                        })
                                )
                                .show()
                        }
                    } else {
                        // Without cached user center data the same error popup appears as when
                        // points are too low.
                        XPopup.Builder(mContext)
                            .asCustom(
                                UserNumgetErrPop(
                                    mContext,
                                    "提示",
                                    object : UserNumgetErrPop.OnConfirmListener {
                                        override fun onConfirm() {
                                            NewTaskActivity.toActivity(mContext)
                                        }
                                    })
                            )
                            .show()
                    }
                }

            }
        }
        propsAdapter = CouponPropsAdapter(R.layout.yhjy_item_coupon_props)
        mLm1 = LinearLayoutManager(mContext)
        mLm1.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerViewProps?.layoutManager = mLm1
        mRecyclerViewProps?.adapter = propsAdapter
        // A card opens the game details for its cid, tagged "coupon".
        propsAdapter?.setOnItemClickListener { adapter, view, position ->
            NewGameDetailsActivity.toActivityForCid(
                mActivity,
                propsAdapter!!.data[position].cid, "coupon"
            )
        }

        //平台券
        mRecyclerViewSearch?.layoutManager = LinearLayoutManager(mContext)
        gameCouponAdapter =
            NewCouponCenterGameCouponAdapter(R.layout.yhjy_item_coupon_center_game_coupon_new)
        // Load-more fires only on an explicit trigger rather than automatically at the list end,
        // and is not offered when the first page does not fill the screen.
        gameCouponAdapter!!.loadMoreModule.isAutoLoadMore = false
        // Each adapter gets its own inflated empty view, since one View instance cannot be
        // attached to two parents.
        var emptyView =
            LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty1, null)
        var textView = emptyView.findViewById<TextView>(R.id.ep_msg)
        textView.text = "暂无内容"
        gameCouponAdapter!!.setEmptyView(emptyView)
        gameCouponAdapter!!.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        //搜索
        searchGameAdapter = SearchGameAdapter(R.layout.yhjy_item_coupon_search1)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty1, null)
        textView = emptyView.findViewById<TextView>(R.id.ep_msg)
        textView.text = "暂无内容"
        searchGameAdapter?.setEmptyView(emptyView)


        gameCouponAdapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as CouponPlatBean
            NewGameDetailsActivity.toActivityForCid(mActivity, item.cid)
        }
        // Asks for the next page of all platform coupons; the num 4 observer then appends it or
        // ends paging.
        gameCouponAdapter!!.loadMoreModule.setOnLoadMoreListener {
            page++
            mPersenter.selectCouponPlat("", "", page)
        }
        searchGameAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as GameListForGenerBean

            // Hiding the cursor around setText makes afterTextChanged ignore the game name instead
            // of searching for it; the chosen game's coupons are then requested and come back as a
            // num 8 reply.
            mEtSearch!!.isCursorVisible = false
            mEtSearch!!.setText(item.gamename)
            mEtSearch!!.isCursorVisible = true
            mPersenter.selectCouponPlat(item.gameid)
        }
        // Handles the num 0 reply: fills the cards and the banner and ends the loading state begun
        // in loadData, or shows the failure state.
        mPersenter.observe(object : LiveObserver<CouponHallBean>() {
            override fun onSuccess(data: BaseResult<CouponHallBean>?) {
                if (data != null && data.num == 0) {
                    if (data.isOk()) {
                        loadSuccess()
                        propsAdapter!!.setList(data.data?.card_list!!)
                        if (data.data?.top_banner != null && data.data?.top_banner!!.size > 0) {
                            var imageUrls = ArrayList<String>()
                            // Entries with an empty pic are dropped; a null or empty top_banner
                            // hides the banner, but if every entry is dropped it still shows with
                            // an empty adapter.
                            data.data?.top_banner?.filter {
                                !TextUtils.isEmpty(it.pic)
                            }?.forEach {
                                imageUrls.add(it.pic!!)
                            }
                            // The cast lets a String adapter be set on the star-projected field;
                            // the lifecycle observer needs mContext to be a LifecycleOwner, and
                            // that cast throws otherwise.
                            val banner = mBanner!! as Banner<String, BannerImageAdapter<String>>
                            banner.addBannerLifecycleObserver(mContext as LifecycleOwner)
                            banner.indicator = CircleIndicator(mContext)
                            banner.setAdapter(object : BannerImageAdapter<String>(imageUrls) {
                                override fun onBindView(
                                    holder: BannerImageHolder,
                                    data: String,
                                    position: Int,
                                    size: Int
                                ) {
                                    GlideUtils.loadCirleImg(
                                        data, holder.imageView, DpUtils.dip2px(mContext, 8f)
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
        // Handles the num 1 reply: the coupon section shows only when the list has items and is
        // hidden for null or empty data, while a failed reply leaves it as it was.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null && data.num == 1) {
                    if (data.isOk()) {
                        if (data.data != null && !(data.data as List<CouponCenterBean>).isEmpty()) {
                            mLlCoupon?.visibility = View.VISIBLE
                            exchangeAdapter!!.setList(data.data as List<CouponCenterBean>?)
                        } else {
                            mLlCoupon?.visibility = View.GONE
                        }
                    }
                }
            }
        })
        // Handles the num 5 and 6 replies of the exchange. For 5, msg "ok" means the data is the
        // account list to choose from, and "ok1" calls indexMore2 instead of opening a picker.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null) {
                    if (data.num == 5) {
                        if (data.isOk()) {
                            if ("ok" == data.msg) {
                                XPopup.Builder(mContext)
                                    .asCustom(SelecteAccountPop(
                                        mContext,
                                        data.data as List<Nothing>,
                                        object : SelecteAccountPop.OnExchangeListener {
                                            // The picker returns a username and a second value;
                                            // the username and the stored couponId form the
                                            // exchange request, and the second value is kept for
                                            // the success popup.
                                            override fun onExchange(username: String, color: String) {
                                                couponAccount = color
                                                mPersenter.getCouponByintegral(username, couponId)
                                            }
                                        }))
                                    .show()
                            } else if ("ok1" == data.msg) {
                                mPersenter.indexMore2()
                            }
                        }
                    } else if (data.num == 6) {
                        if (data.isOk()) {
                            // After a successful exchange a LoginEvent is posted on the "login"
                            // channel of LiveDataBus so its listeners are told, then the success
                            // popup shows couponAccount; a failed exchange shows the server
                            // message as a toast.
                            LiveDataBus.get().with("login")
                                .setValue(LoginEvent(LoginEvent.LOGIN, false));
                            XPopup.Builder(mContext)
                                .asCustom(CouponExchangeSuccessPop(mContext, couponAccount))
                                .show()
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }

                }
            }
        })
        // Handles the num 9 reply: a popup listing the returned items opens only for a non-empty
        // list, and its buttons open a web page or a game's details.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null) {
                    if (data.num == 9) {
                        if (data.isOk()) {
                            if (data.data != null && (data.data as List<*>).size > 0) {
                                XPopup.Builder(mContext)
                                    .asCustom(
                                        SelecteNoAccountPop(
                                            mContext,
                                            data.data as List<Nothing>,
                                            object : SelecteNoAccountPop.OnClickListener {
                                                override fun onMoreAccount() {
                                                    H5Activity.ToActivity(
                                                        mContext,
                                                        "https://home.example/index.php/appnq",
                                                        "限时福利"
                                                    )
                                                }

                                                override fun onToGameDetails(cid: String) {
                                                    NewGameDetailsActivity.toActivityForCid(
                                                        mContext, cid, "coupon"
                                                    )
                                                }

                                            }))
                                    .show()
                            }

                        }
                    }
                }

            }
        })
        // Replies 4, 7 and 8 all fill mRecyclerViewSearch, and each swaps in the adapter it fills,
        // so the last reply to arrive decides what the shared list shows.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null) {
                    if (data.num == 4) {
                        mRecyclerViewSearch?.adapter = gameCouponAdapter

                        // Runs before the ok check so the loading footer is cleared on failure as
                        // well.
                        gameCouponAdapter!!.loadMoreModule.loadMoreComplete()
                        if (data.isOk()) {
                            // Page 1 replaces the list and turns load-more back on, which a num 8
                            // reply may have switched off; later pages append, or end paging with
                            // the end footer shown when the reply holds no data.
                            if (page == 1) {
                                gameCouponAdapter!!.loadMoreModule.isEnableLoadMore = true
                                gameCouponAdapter!!.setList(data!!.data as ArrayList<CouponPlatBean>)
                            } else {
                                if (!data!!.hasData()) {
                                    gameCouponAdapter!!.loadMoreModule.loadMoreEnd(false)
                                } else {
                                    gameCouponAdapter!!.addData(data!!.data as ArrayList<CouponPlatBean>)
                                }
                            }
                        } else if (page > 1) {
                            // A failed later page is undone so the next trigger asks for it again.
                            // Example: page 3 fails, page drops back to 2, and the next load-more
                            // raises it to 3 again.
                            page--
                        }
                    } else if (data.num == 7) {
                        if (data.isOk()) {
                            // Handles the num 7 game search reply; a null list becomes an empty
                            // one so the empty view shows.
                            mRecyclerViewSearch?.adapter = searchGameAdapter
                            if (data!!.data as List<GameListForGenerBean>? != null) {
                                searchGameAdapter?.setList(
                                    data!!.data as List<GameListForGenerBean>?
                                )
                            } else {
                                searchGameAdapter?.setList(ArrayList())
                            }
                        }
                    } else if (data.num == 8) {
                        if (data.isOk()) {
                            // Handles the num 8 reply for one game's coupons: that list is not
                            // paged, so load-more stays off until a page 1 num 4 reply enables it
                            // again.
                            mRecyclerViewSearch?.adapter = gameCouponAdapter
                            gameCouponAdapter!!.loadMoreModule.isEnableLoadMore = false

                            if (data!!.data as List<CouponPlatBean>? != null) {
                                gameCouponAdapter?.setList(data!!.data as List<CouponPlatBean>)
                            } else {
                                gameCouponAdapter?.setList(ArrayList())
                            }

                        }
                    }
                }
            }
        })
    }

    override fun loadData() {
        // loadStart begins the loading state that the num 0 observer ends; the three requests are
        // then fired without waiting on one another.
        loadStart()
        mPersenter?.couponHall()
        mPersenter?.couponList()

        // Uses the current page, which is 1 unless load-more has already moved it forward.
        mPersenter.selectCouponPlat("", "", page)
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_coupon_center
    }

    override fun getPersenter(): CouponCenterPresenter {
        return CouponCenterPresenter(mActivity)
    }
}
