/*
 * Shows one of two screens picked by intent extras: a container page with a banner and a fixed
 * game list, or a genre game list with pull-to-refresh and paging. The companion starters put the
 * extras in, initData copies them into fields, and loadData reads those fields to choose the
 * layout and make the first presenter request. Both observers get presenter replies and tell them
 * apart by num, 1 for container info and 2 for genre list pages. The shared page counter is set by
 * refresh and load-more and rolled back on a failed later page, so any reply is read against the
 * page last asked for.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameHjListAdapter
import com.garrario.onegametrade.game.adapter.GameHjListAdapter2
import com.garrario.onegametrade.game.bean.ContainerInfoBean
import com.garrario.onegametrade.game.bean.GameFlListBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.RecyclerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class GameHjListActivity : BaseTitleActivity<GameListPresenter>() {

    /**
     * Holds the container page's game list, filled in one go from the container reply.
     */
    var hjAdapter: GameHjListAdapter? = null
    /**
     * Holds the genre list, which grows page by page through load-more.
     */
    private var hjAdapter2: GameHjListAdapter2? = null
    var mBanner: Banner<*, *>? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Wraps the container page, shown only when container_id is set.
     */
    private var nestedScrollView: NestedScrollView? = null
    /**
     * Wraps the genre list, shown only in genre mode.
     */
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerViewRefresh: RecyclerView? = null

    private var container_id = ""
    private var title = ""
    private var genreId = ""
    /**
     * 1-based page of the genre list that was last requested.
     */
    private var page = 1

    override fun getTitleName(): String {
        ivRight.visibility = View.GONE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener {
            startActivity(SearchActivity::class.java)
        }
        return title
    }

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_hj_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        nestedScrollView = findViewById(R.id.scroll_view)

        mBanner = findViewById<Banner<*, *>>(R.id.banner)
        mRecyclerView = findViewById(R.id.recyclerView)
        mSwipeRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerViewRefresh = findViewById(R.id.recyclerView_refresh)

        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        hjAdapter = GameHjListAdapter(R.layout.yhjy_item_game_list_kj2)
        hjAdapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.adapter = hjAdapter
        // Opens the tapped game's detail page by its cid, or by an empty cid when none is present.
        hjAdapter!!.setOnItemClickListener { _, _, position ->
            NewGameDetailsActivity.toActivityForCid(mContext, hjAdapter?.data?.get(position)?.cid ?: "")
        }

        mRecyclerViewRefresh?.layoutManager = LinearLayoutManager(mContext)
        hjAdapter2 = GameHjListAdapter2(R.layout.yhjy_item_game_list_kj2)
        hjAdapter2!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerViewRefresh?.adapter = hjAdapter2

        mSwipeRefreshLayout?.setOnRefreshListener {
            // Going back to page 1 makes the reply replace the list instead of being appended to
            // it.
            page = 1
            mPersenter.getFlList(page, genreId)
        }
        hjAdapter2!!.loadMoreModule.setOnLoadMoreListener {
            // The page is raised before the request; if that page fails, the genre observer lowers
            // it again.
            page++
            mPersenter.getFlList(page, genreId)
        }
        hjAdapter2!!.setOnItemClickListener { adapter, view, position ->
            NewGameDetailsActivity.toActivityForCid(mContext, hjAdapter2?.data?.get(position)?.cid ?: "")
        }

        // Handles container info replies; it acts only when a reply succeeds with num 1.
        mPersenter.observe(object : LiveObserver<ContainerInfoBean>() {
            override fun onSuccess(data: BaseResult<ContainerInfoBean>?) {
                hjAdapter!!.loadMoreModule.loadMoreComplete()
                if (data != null && data.isOk) {
                    if (data.num == 1) {
                        loadSuccess()
                        if (data.data != null) {
                            findViewById<TextView>(R.id.tv_title).text = data.data?.info?.title ?: ""
                            hjAdapter?.let { it.setList(data.data?.list!!) }

                            // The banner is shown only when the reply has at least one top banner
                            // entry; otherwise it is hidden.
                            if (data.data?.top_banner != null && data.data?.top_banner!!.size > 0) {
                                mBanner?.visibility = View.VISIBLE

                                val imageUrls = ArrayList<String>()
                                for (item in data.data?.top_banner!!) {
                                    // Entries with an empty pic are skipped, so three banners with
                                    // one blank pic give two slides.
                                    if (!TextUtils.isEmpty(item.pic)) {
                                        imageUrls.add(item.pic!!)
                                    }
                                }
                                // The view is cast so that a String image adapter can be set on
                                // it.
                                val banner = mBanner as Banner<String, BannerImageAdapter<String>>
                                // Ties the banner to the screen's lifecycle and adds a circle
                                // indicator under the slides.
                                banner.addBannerLifecycleObserver(mContext as LifecycleOwner)
                                    .setIndicator(CircleIndicator(mContext))
                                    .setAdapter(object : BannerImageAdapter<String>(imageUrls) {
                                    override fun onBindView(
                                        holder: BannerImageHolder,
                                        data: String,
                                        position: Int,
                                        size: Int
                                    ) {
                                        // Loads each slide with rounded corners of 8dp, turned
                                        // into pixels for the current screen density.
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
                        }
                    }
                }
            }
        })

        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // Both indicators stop for every genre list reply, so a failed one ends them too.
                if (data != null && data.num == 2) {
                    mSwipeRefreshLayout?.isRefreshing = false
                    hjAdapter2!!.loadMoreModule.loadMoreComplete()
                }
                if (data != null && data.isOk) {
                    if (data.num == 2) {
                        loadSuccess()
                        if (data.data != null) {
                            // The first page replaces the whole list and scrolls back to the top,
                            // but only when the list is not empty.
                            if (page == 1) {
                                hjAdapter2!!.setList(data.data as MutableCollection<GameFlListBean>)
                                if (hjAdapter2 != null && hjAdapter2!!.data.size > 0) {
                                    mRecyclerViewRefresh?.smoothScrollToPosition(0)
                                }
                            } else {
                                // On a later page, an empty result marks the end of the list, so
                                // load-more stops asking.
                                if (data.hasData()) {
                                    hjAdapter2!!.addData(data.data as MutableList<GameFlListBean>)
                                } else {
                                    hjAdapter2!!.loadMoreModule.loadMoreEnd(false)
                                }
                            }
                        }
                    }
                } else if (data != null && data.num == 2 && page > 1) {
                    // A failed later page lowers the counter again, so page 3 failing sets page
                    // back to 2 and the next load-more asks for 3 again.
                    page--
                }
            }
        })
    }

    override fun initData() {
        if (intent != null) {
            // A missing extra becomes an empty string, which loadData treats as not given.
            container_id = intent?.getStringExtra("container_id") ?: ""
            title = intent?.getStringExtra("title") ?: ""
            genreId = intent?.getStringExtra("genre_id") ?: ""
        }
    }

    companion object {
        /**
         * Opens the screen in container mode; only container_id is set.
         */
        fun toActivity(context: Context, container_id: String) {
            val intent = Intent(context, GameHjListActivity::class.java)
            intent.putExtra("container_id", container_id)
            context.startActivity(intent)
        }

        /**
         * Opens the screen in genre mode with a title and genre id and no container_id.
         */
        fun toActivity(context: Context, title: String, genreId: String) {
            val intent = Intent(context, GameHjListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("genre_id", genreId)
            context.startActivity(intent)
        }
    }

    override fun loadData() {
        // The loading state is cleared at once, before the request, and the observers call it
        // again on success.
        loadSuccess()
        // container_id wins when both ids are present; when neither is present, no request is made
        // and both views keep their layout visibility.
        if (!TextUtils.isEmpty(container_id)) {
            nestedScrollView?.visibility = View.VISIBLE
            mSwipeRefreshLayout?.visibility = View.GONE
            mPersenter.getContainerInfo(container_id)
        } else if (!TextUtils.isEmpty(genreId)) {
            nestedScrollView?.visibility = View.GONE
            mSwipeRefreshLayout?.visibility = View.VISIBLE
            // The genre request uses the current page, which is 1 on first load.
            mPersenter.getFlList(page, genreId)
        }
    }
}
