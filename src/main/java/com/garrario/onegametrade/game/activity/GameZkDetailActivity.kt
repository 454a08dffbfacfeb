/*
 * Shows a paged list of discounted games, filtered by either a discount value or a genre id, with
 * an optional image banner above it. The extras read in initData supply the title and the
 * arguments of every getZKList request. loadData requests page 1, a swipe refresh resets to page
 * 1, and load-more asks for the next page. One observer on the presenter handles every response:
 * page 1 replaces the list and sets up the banner once, later pages append or end load-more, and a
 * failed later page steps the counter back.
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
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameZkAdapter
import com.garrario.onegametrade.game.bean.GameZkListBean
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

class GameZkDetailActivity : BaseTitleActivity<GameListPresenter?>() {
    private var discount: String? = null
    private var genre_id: String? = null
    private var name: String? = null

    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mBanner: Banner<*, *>? = null
    private var mRecyclerView: RecyclerView? = null

    private var adapter: GameZkAdapter? = null
    /**
     * Guards banner setup so the adapter and indicator are attached only on the first page-1
     * response that has pictures; later refreshes only toggle visibility.
     */
    var setBanner = false
    /**
     * Holds the page last requested; onSuccess reads it to choose between replacing and appending,
     * so it must change before each getZKList call.
     */
    var page = 1
    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mBanner = findViewById(R.id.banner)
        mRecyclerView = findViewById(R.id.recyclerView)
        mRecyclerView?.setLayoutManager(LinearLayoutManager(mContext))
        adapter = GameZkAdapter(R.layout.yhjy_item_game_list_kj2)
        adapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.setAdapter(adapter)
        // Resetting to 1 makes the response replace the list and run the banner branch again.
        mRefreshLayout?.setOnRefreshListener { page = 1
            mPersenter!!.getZKList(page, discount, genre_id) }
        // The page is incremented before the request; if it fails, the rollback at the end of
        // onSuccess returns, for example, 3 to 2, so the next load-more asks for 3 again.
        adapter!!.loadMoreModule.setOnLoadMoreListener {
            page++
            mPersenter!!.getZKList(page, discount, genre_id)
        }
        // Items are cast to ZkListBean, and the cid of the tapped game opens its details screen.
        adapter!!.setOnItemClickListener { adapter, view, i ->
            val bean = adapter.getItem(i) as GameZkListBean.ZkListBean
            NewGameDetailsActivity.toActivityForCid(mContext, bean.cid)
        }
        mPersenter!!.observe(object : LiveObserver<GameZkListBean?>() {
            override fun onSuccess(data: BaseResult<GameZkListBean?>?) {
                // The refresh spinner and load-more footer are both reset on every response,
                // whichever of them started the request.
                mRefreshLayout?.setRefreshing(false)
                adapter!!.loadMoreModule.loadMoreComplete()
                // Only responses with num 1 and a non-null body change the list; anything else
                // leaves it as it was.
                if (data != null && data.num == 1 && data.data != null) {
                    if (page == 1) {
                        // A missing or empty top_banner hides the banner for this first page.
                        if (data.data?.top_banner == null || data.data?.top_banner?.size!! <= 0) {
                            mBanner?.setVisibility(View.GONE)
                        } else {
                            mBanner?.setVisibility(View.VISIBLE)
                            if (!setBanner) {
                                val mBannerList: MutableList<String> = ArrayList()
                                if (data.data != null && data.data?.top_banner != null) {
                                    // Entries with an empty pic are dropped, so three banner
                                    // entries with one blank pic give two images.
                                    data.data?.top_banner?.stream()?.filter { n: GameZkListBean.BannerBean -> !TextUtils.isEmpty(n.pic) }?.forEach { bosBean: GameZkListBean.BannerBean? -> bosBean?.pic?.let { mBannerList.add(it) } }
                                }


                                    //顶部轮播banner
                                    var adapter: BannerImageAdapter<String>? = object :
                                        BannerImageAdapter<String>(mBannerList) {

                                        // Each picture is drawn with 8dp rounded corners,
                                        // converted to pixels for the current screen.
                                        override fun onBindView(
                                            holder: BannerImageHolder,
                                            data: String,
                                            position: Int,
                                            size: Int
                                        ) {
                                            GlideUtils.loadCirleImg(
                                                data,
                                                holder.imageView,
                                                DpUtils.dip2px(
                                                    mContext,
                                                    8f
                                                )
                                            )
                                        }
                                    }
                                    (mBanner!! as Banner<String, BannerImageAdapter<String>>).addBannerLifecycleObserver(mContext as LifecycleOwner)
                                        .setIndicator(CircleIndicator(mContext))
                                        .setAdapter(adapter)
                                setBanner = true
                            }
                        }
                        // setList replaces all rows, so a refresh discards any pages appended
                        // before.
                        adapter!!.setList(data.data?.list)
                        if (adapter == null) {
                            return
                        }
                        // Once the new rows are in place and the list is non-empty, the view
                        // scrolls back to the top.
                        if (adapter!!.data.size > 0) {
                            //数据加载完毕后就恢复顶部位置
                            if (mRecyclerView != null) {
                                mRecyclerView?.smoothScrollToPosition(0)
                            }
                        }
                    } else {
                        // A non-empty later page is appended; an empty or missing list ends
                        // load-more so no further pages are requested.
                        if (data.data?.list != null && data.data?.list?.size != 0) {
                            adapter!!.addData(data.data!!.list)
                        } else {
                            adapter!!.loadMoreModule.loadMoreEnd()
                        }
                    }
                }
                // Rolls back the counter when num is 1 but isOk is false, and only above page 1,
                // so the first page never goes below 1.
                if (data != null && data.num == 1 && !data.isOk && page > 1) page--
            }
        })
    }

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)
    }

    /**
     * Only one of discount or genre_id is set, depending on which launcher was used; the other
     * stays null and is passed as null to every request.
     */
    override fun initData() {
        if (intent != null) {
            discount = intent.getStringExtra("discount")
            genre_id = intent.getStringExtra("genre_id")
            name = intent.getStringExtra("name")
        }
    }

    /**
     * Shows the refresh spinner and requests the current page, which is 1 on first load.
     */
    override fun loadData() {
        loadSuccess()
        mRefreshLayout!!.isRefreshing = true
        mPersenter!!.getZKList(page, discount, genre_id)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_zk_list
    }

    /**
     * The title is the name extra, or an empty string when it is absent.
     */
    override fun getTitleName(): String? {
        ivRight.visibility = View.GONE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(SearchActivity::class.java)
            }
        })
        return name ?: ""
    }



    companion object {
        /**
         * Opens the list filtered by discount; genre_id is left unset.
         */
        fun toActivity(context: Context, discount: String, name: String) {
            val intent = Intent(context, GameZkDetailActivity::class.java)
            intent.putExtra("discount", discount)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }

        /**
         * Opens the list filtered by genre id; discount is left unset.
         */
        fun toActivity1(context: Context, genre_id: String, name: String) {
            val intent = Intent(context, GameZkDetailActivity::class.java)
            intent.putExtra("genre_id", genre_id)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }
    }
}
