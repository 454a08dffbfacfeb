/*
 * Shows a paged list of free coupons with an optional top image banner and lets the user claim a
 * coupon for one of their accounts. The list is requested through the presenter from loadData,
 * pull-to-refresh and load-more, all using the shared page counter. Results come back through two
 * observers, told apart by num: 1 for list pages, 2 for the account lookup and 3 for the claim
 * result. Claiming runs in order: tapping an unclaimed item stores plat_id and coupon_id and calls
 * myUsernum, the chosen account is then passed to getPlatCoupon, and a successful reply marks the
 * matching items as claimed.
 */
package com.garrario.onegametrade.game.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.FreeCouponAdapter
import com.garrario.onegametrade.game.bean.FreeCouponListBean
import com.garrario.onegametrade.game.presenter.CardCenterPresenter
import com.garrario.onegametrade.game.pop.NoAccountPop
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

//yhjy_activity_game_card_center
class FreeCouponActivity : BaseTitleActivity<CardCenterPresenter>() {
    /**
     * Besides returning the title, this sets up the right-hand icon with a search image and a
     * click handler, but leaves it GONE, so it stays hidden unless its visibility is changed.
     */
    override fun getTitleName(): String {
        ivRight.visibility = View.GONE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener { startActivity(SearchActivity::class.java) }
        return "首充福利"
    }

    companion object {
        /**
         * Opens the screen with a plain intent and no extras, so the list always starts from page
         * 1.
         */
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, FreeCouponActivity::class.java))
        }
    }

    override fun getPersenter(): CardCenterPresenter {
        return CardCenterPresenter(mActivity as Activity?)
    }

    /**
     * The page number starts at 1. Refresh resets it, load-more raises it and a failed later page
     * lowers it again. The list observer reads it to choose between replacing the list (page 1)
     * and appending to it.
     */
    var page: Int = 1

    var mAdapter: FreeCouponAdapter? = null
    var mBanner: Banner<*, *>? = null

    private var recyclerView: RecyclerView? = null
    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_card_center
    }

    var mRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Makes sure the banner adapter is built only once. Later page-1 results only switch the
     * banner's visibility and do not replace its images.
     */
    var setBanner = false

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mBanner = findViewById(R.id.banner)
        recyclerView = findViewById(R.id.recyclerView)
        // Automatic load-more is turned off on the adapter's load-more module. Paging depends on
        // the listener set below.
        mAdapter = FreeCouponAdapter(R.layout.yhjy_item_game_free_coupon).apply {
            loadMoreModule.isAutoLoadMore = false
        }
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.adapter = mAdapter
        mRefreshLayout?.setOnRefreshListener {
            // Going back to page 1 makes the result replace the whole list and check the banner
            // again.
            page = 1
            mPersenter!!.getFreeCouponList(page.toString())
        }
        mAdapter!!.apply {
            loadMoreModule.setOnLoadMoreListener {
                // page is incremented before the request. A failed request is rolled back, so
                // the next load-more asks for that page again.
                page += 1
                mPersenter!!.getFreeCouponList(page.toString())
            }
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tv_state -> {
                        val data = adapter.getItem(position) as FreeCouponListBean.FreeCouponBean

                        // Only unclaimed items (hasget 0) start a claim. The ids are kept in
                        // fields because the account list arrives later through the num 2
                        // observer, and the confirm callback reads them then. Tapping another item
                        // before confirming overwrites them.
                        if (data.hasget == 0) {
                            plat_id = data.plat_id
                            coupon_id = data.id
                            mPersenter!!.myUsernum()
                        }
                    }

                }
            }
        }
        // Handles list pages (num 1). The refresh spinner and the load-more state are cleared
        // before isOk is checked, so a failed request also stops the loading indicators.
        mPersenter!!.observe(object : LiveObserver<FreeCouponListBean>() {
            override fun onSuccess(data: BaseResult<FreeCouponListBean>?) {
                data?.let {
                    if (it.num == 1) {
                        mRefreshLayout?.isRefreshing = false
                        mAdapter!!.loadMoreModule.loadMoreComplete()
                        if (data.isOk) {
                            if (page == 1) {
                                mAdapter!!.setList(data.data?.list)
                                // The banner is shown only for a non-empty top_banner. Entries
                                // with an empty pic are dropped, so three entries with one blank
                                // pic give two images.
                                if (data.data?.top_banner != null && data.data?.top_banner?.size!! > 0) {
                                    mBanner?.visibility = View.VISIBLE
                                    if (!setBanner) {
                                        val items = ArrayList<String>()
                                        data.data?.top_banner?.filter {
                                            !TextUtils.isEmpty(it.pic)
                                        }?.forEach {
                                            items.add(it.pic!!)
                                        }

                                        (mBanner!! as Banner<String, BannerImageAdapter<String>>).apply {
                                            // The cast needs the context to be a LifecycleOwner
                                            // and throws otherwise. The observer ties the banner's
                                            // autoplay to this screen's lifecycle.
                                            this.addBannerLifecycleObserver(mContext as LifecycleOwner)
                                            setIndicator(CircleIndicator(mContext))
                                            setAdapter(object : BannerImageAdapter<String>(items) {
                                                override fun onBindView(
                                                    holder: BannerImageHolder,
                                                    data: String,
                                                    position: Int,
                                                    size: Int
                                                ) {
                                                    // Each image is loaded with a radius of 8dp
                                                    // converted to pixels for the current screen
                                                    // density.
                                                    GlideUtils.loadCirleImg(
                                                        data,
                                                        holder.imageView,
                                                        DpUtils.dip2px(mContext, 8f)
                                                    )
                                                }
                                            })
                                        }
                                        setBanner = true
                                    }

                                } else {
                                    mBanner?.visibility = View.GONE
                                }

                            } else {
                                // On a later page, a non-empty list is appended. A null or empty
                                // list means there is no more data, and load-more is ended.
                                if (data.data?.list != null && (data.data?.list?.size!! != 0)) {
                                    mAdapter!!.addData(data.data?.list!!)
                                } else {
                                    mAdapter!!.loadMoreModule.loadMoreEnd(false)
                                }
                            }
                        } else if (page > 1) {
                            page--
                        }
                    }
                }
            }
        })
        // Handles the account lookup (num 2) and the claim result (num 3). The payload is untyped,
        // so the num 2 branch casts it to a list of MyUsernumBean.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                data?.let {
                    if (it.num == 2) {
                        if (data.isOk) {
                            // The msg text picks the branch: "ok" opens an account picker with the
                            // returned accounts, "ok1" opens the no-account popup, and any other
                            // text shows an error toast.
                            if ("ok" == data.msg) {
                                XPopup.Builder(mContext).asCustom(
                                    CouponSelecteAccount2Pop(
                                        mContext,
                                        data.data as List<MyUsernumBean>?,
                                        object : CouponSelecteAccount2Pop.OnConfirmListener {
                                            override fun onConfirm(bean: MyUsernumBean) {
                                                // Sends the stored plat_id and coupon_id together
                                                // with the picked account's unid. If these fields
                                                // were overwritten by a later tap, the most recently
                                                // tapped coupon is claimed.
                                                mPersenter!!.getPlatCoupon(
                                                    plat_id,
                                                    coupon_id,
                                                    bean.unid
                                                )
                                            }

                                        })
                                ).show()
                            } else if ("ok1" == data.msg) {
                                XPopup.Builder(mContext).asCustom(NoAccountPop(mContext, ""))
                                    .show()
                            } else {
                                ToastUtils.show("数据错误")
                            }
                        }
                    } else if (it.num == 3) {
                        if (it.isOk) {
                            // Every item whose id equals coupon_id is marked as claimed, but
                            // indexOf keeps only the last match. For ids [a, b, a] and coupon_id
                            // a, positions 0 and 2 both get hasget 1, yet only position 2 is
                            // redrawn.
                            var indexOf = -1
                            mAdapter?.data?.withIndex()?.forEach {
                                if (it.value.id == coupon_id) {
                                    it.value.hasget = 1
                                    indexOf = it.index
                                }
                            }
                            if (indexOf != -1) {
                                mAdapter?.notifyItemChanged(indexOf)
                            }
                        }
                        // The server message is shown whether the claim succeeded or failed.
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
    }

    /**
     * These fields hold the coupon being claimed, from the tap until the claim request is sent.
     * They are null until the first unclaimed item is tapped.
     */
    var plat_id: String? = null
    var coupon_id: String? = null
    override fun initData() {
    }

    /**
     * The first load shows the refresh spinner by hand and asks for the current page, which is 1
     * at this point. The num 1 observer clears the spinner.
     */
    override fun loadData() {
        loadSuccess()
        mRefreshLayout!!.isRefreshing = true
        mPersenter!!.getFreeCouponList(page.toString())
    }
}
