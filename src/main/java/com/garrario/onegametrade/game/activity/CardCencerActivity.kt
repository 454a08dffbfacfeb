/*
 * Shows a paged list of card entries under an image banner, fed by a presenter that fetches one
 * page per page number and reports every result to a single observer. Pull-to-refresh resets to
 * page 1 and load-more advances the page, and both call getCardList. The shared page field tells
 * the observer whether to replace the list and set up the banner, or to append. Tapping an entry
 * opens a game details screen for its cid with the "coupon" tag.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.CardCenterAdapter
import com.garrario.onegametrade.game.bean.CardListBean
import com.garrario.onegametrade.game.presenter.CardCenterPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.RecyclerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class CardCencerActivity : BaseTitleActivity<CardCenterPresenter>() {
    private var mRecyclerView: RecyclerView? = null
    var mRefreshLayout: SwipeRefreshLayout? = null
    var adapter: CardCenterAdapter? = null
    var mBanner: Banner<*, *>? = null
    /**
     * Once true, later page-1 responses only switch the banner's visibility, so images from a
     * refresh are never applied.
     */
    var setBanner = false
    /**
     * Shared by the refresh listener, the load-more listener and the observer, which reads it to
     * tell a first page from an appended one.
     */
    var page = 1
    override fun getPersenter(): CardCenterPresenter {
        return CardCenterPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mBanner = findViewById(R.id.banner)
        mRecyclerView = findViewById(R.id.recyclerView)
        adapter = CardCenterAdapter(R.layout.yhjy_item_game_card_center)
        // Load-more is not fired automatically when the list nears its end.
        adapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.setLayoutManager(LinearLayoutManager(mContext))
        mRecyclerView?.setAdapter(adapter)
        mRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                page = 1
                mPersenter!!.getCardList(page.toString())
            }
        })
        adapter!!.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // page is bumped before the request and is rolled back when the response is not OK,
                // so the next load-more asks for the same page again.
                page++
                mPersenter!!.getCardList(page.toString())
            }
        })
        adapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // The cast assumes every item in the adapter is a CardInfoBean.
                val bean = adapter.getItem(i) as CardListBean.CardInfoBean
                NewGameDetailsActivity.toActivityForCid(mContext, bean.cid, "coupon")
            }
        })
        mPersenter!!.observe(object : LiveObserver<CardListBean>() {
            override fun onSuccess(data: BaseResult<CardListBean>?) {
                // Responses that are null or whose num is not 1 return here, before the spinner or
                // the load-more state is reset.
                if (data == null || data.num != 1) return
                // Both indicators are stopped before isOk is checked, so a failed request also
                // ends them.
                mRefreshLayout?.setRefreshing(false)
                adapter!!.loadMoreModule.loadMoreComplete()
                if (data.isOk) {
                    if (page == 1) {
                        // A null or empty top_banner hides the banner, for example when the list
                        // size is 0.
                        if (data?.data?.top_banner == null || data?.data?.top_banner?.size ?: 0 <= 0) {
                            mBanner?.setVisibility(View.GONE)
                        } else {
                            mBanner?.setVisibility(View.VISIBLE)
                            // The banner adapter is only set up on the first successful load
                            if (!setBanner) {
                                val images: MutableList<String> = java.util.ArrayList()
                                if (data.data != null && data.data!!.top_banner != null) {
                                    // Entries with a null or empty pic are skipped, so there may
                                    // be fewer images than top_banner entries.
                                    for (bannerInfoBean in data.data!!.top_banner!!.filter { t -> !TextUtils.isEmpty(t.pic) }) {
                                        images.add(bannerInfoBean.pic!!)
                                    }
                                }
                                // The banner field is declared with star projections, so it is
                                // cast to the String image-adapter type before an adapter can be
                                // set.
                                val banner = mBanner!! as Banner<String, BannerImageAdapter<String>>
                                // mContext must be a LifecycleOwner for this cast to succeed, and
                                // the banner then follows that lifecycle.
                                banner.addBannerLifecycleObserver(mContext as LifecycleOwner)
                                banner.setIndicator(CircleIndicator(mContext))
                                banner.setAdapter(object : BannerImageAdapter<String>(images) {
                                    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                                        // Each image URL is drawn with an 8dp rounded corner and a
                                        // placeholder drawable.
                                        GlideUtils.loadCirleImg(data, holder.imageView, R.drawable.yhjy_ic_place_holder, DpUtils.dip2px(mContext, 8f))
                                    }
                                })
                                setBanner = true
                            }
                        }
                        // Page 1 replaces the whole list.
                        adapter!!.setList(data.data?.list)
                    } else {
                        // A later page that comes back null or empty ends load-more. Passing false
                        // keeps the end-of-list view showing.
                        if (data?.data?.list == null || data?.data?.list?.size ?: 0 == 0) {
                            adapter!!.loadMoreModule.loadMoreEnd(false)
                        } else {
                            adapter!!.addData(data.data?.list!!)
                        }
                    }
                } else if (page > 1) {
                    // A failed later page steps back, so page 3 failing leaves page at 2.
                    page--
                }
            }
        })
    }

    override fun loadData() {
        loadSuccess()
        // The spinner is shown by hand for the first fetch. The observer hides it when a response
        // with num 1 arrives.
        mRefreshLayout!!.setRefreshing(true)
        mPersenter!!.getCardList(page.toString())
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_card_center
    }

    override fun getTitleName(): String {
        return "道具福利"
    }

    override fun initData() {}

    companion object {
        /**
         * Starts this screen from any Context.
         */
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, CardCencerActivity::class.java))
        }
    }
}
