/*
 * Shows a paged, sortable list of game listings with a top image banner, fetched through
 * GameListPresenter. Every request goes through mPersenter.getHSList(page, sort). Tab clicks,
 * pull-to-refresh and load-more only adjust the shared page and sort fields before calling it.
 * Results arrive in one LiveObserver registered in initView. A page-1 result replaces the list and
 * may build the banner, while higher pages are appended.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameListKjAdapter
import com.garrario.onegametrade.game.bean.NewGameKjBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class GameKjListActivity : BaseTitleActivity<GameListPresenter>(), View.OnClickListener {

    /**
     * Created in initView after the first request has already been sent, so code that can run
     * before then must not touch it.
     */
    var adapter: GameListKjAdapter? = null
    private var mTvNew: TextView? = null
    private var mTvMost: TextView? = null
    private var mTvHis: TextView? = null
    var mRecyclerView: RecyclerView? = null
    var mRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Star-projected here and cast to a String-typed banner when its adapter is set in onSuccess.
     */
    var mBanner: Banner<*, *>? = null
    /**
     * Guards banner setup so it happens at most once per activity; later page-1 results leave an
     * already built banner unchanged.
     */
    var setBanner = false
    private var type = 0        //当前选中的tab(1~3)，0为未选中
    /**
     * 1-based page number; any tab change or refresh resets it to 1, which makes the next result
     * replace the list.
     */
    var page = 1
    /**
     * Sort key sent with every request; onClick sets it to one of sort, price or pay.
     */
    private var sort = "sort"

    /**
     * Besides the title, configures the right-hand icon with the search image and a handler that
     * opens SearchActivity, but leaves it hidden.
     */
    override fun getTitleName(): String {
        ivRight.visibility = View.GONE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener {
            startActivity(SearchActivity::class.java)
        }

        return "成品号"
    }

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)
    }

    companion object {
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, GameKjListActivity::class.java))
        }
    }


    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
        mBanner = findViewById(R.id.banner)
        mTvNew = findViewById(R.id.tv_new)
        mTvMost = findViewById(R.id.tv_most)
        mTvHis = findViewById(R.id.tv_his)
        var linTab = findViewById<View>(R.id.lin_tab)
        linTab.visibility = View.VISIBLE
        mTvNew?.setOnClickListener(this)
        mTvMost?.setOnClickListener(this)
        mTvHis?.setOnClickListener(this)

        // 默认选中第一个tab
        onClick(mTvNew!!)

        // Only the tab click in the line above has run at this point, which works because onClick
        // touches just the text views and the presenter.
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)

        adapter = GameListKjAdapter(R.layout.yhjy_item_game_list_kj2)
        // Turns off automatic loading when the end of the list is reached.
        adapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.adapter = adapter

        // Refreshing keeps the current tab and sort and only restarts from page 1.
        mRefreshLayout?.setOnRefreshListener {
            page = 1
            mPersenter!!.getHSList(page, sort)
        }

        adapter!!.loadMoreModule.setOnLoadMoreListener {
            // page is incremented before the request and is rolled back on failure, so a
            // failed load asks for that page number again next time.
            page++
            mPersenter!!.getHSList( page, sort)
        }

        // Assumes every item is a GameKjInfo and opens its details by account_id.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val info = adapter.getItem(position) as NewGameKjBean.GameKjInfo
            NewGameDetailsActivity.toActivityForUid(mContext, info.account_id)
        }

        mPersenter!!.observe(object : LiveObserver<NewGameKjBean>() {

            override fun onSuccess(data: BaseResult<NewGameKjBean>?) {
                // Both loading indicators are cleared before the result is checked, so a result
                // with num other than 1 still stops the spinners but changes nothing else.
                mRefreshLayout?.isRefreshing = false
                adapter!!.loadMoreModule.loadMoreComplete()
                if (data?.num == 1) {
                    if (page == 1) {
                        // A null or empty top_banner hides the banner view; nothing here makes it
                        // visible again.
                        if (data?.data?.top_banner != null && (data?.data?.top_banner?.size ?: 0) > 0 ) {
                            if (!setBanner) {
                                //设置banner
                                val imageUrls = ArrayList<String>()

                                data?.data?.top_banner?.forEach {
                                    // Entries with an empty pic are skipped, so three banner
                                    // entries with one blank pic give two slides.
                                    if (!TextUtils.isEmpty(it.pic)) {
                                        imageUrls.add(it.pic!!)
                                    }
                                }

                                val banner = mBanner!! as Banner<String, BannerImageAdapter<String>>
                                // Requires mContext to be a LifecycleOwner so the banner follows
                                // the activity's lifecycle.
                                banner.addBannerLifecycleObserver(mContext as LifecycleOwner)
                                banner.setIndicator(CircleIndicator(mContext))
                                val adapter = object : BannerImageAdapter<String>(imageUrls) {

                                    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                                        // The corner value is 8dp converted to pixels for the
                                        // current screen density.
                                        GlideUtils.loadCirleImg(data, holder.imageView, DpUtils.dip2px(mContext, 8f))
                                    }

                                }

                                banner.setAdapter(adapter)
                                setBanner = true
                            }
                        } else {
                            mBanner?.visibility = View.GONE
                        }

                        // This is the field adapter; the local banner adapter above is scoped to
                        // the setBanner block.
                        adapter!!.setList(data?.data?.list)
                        if (adapter != null && adapter!!.data.size >0 )
                            // Scrolls back to the top only when the new first page has items.
                            mRecyclerView?.smoothScrollToPosition(0)
                    } else {
                        if (data?.data?.list == null || data?.data?.list!!.size == 0) {
                            // An empty or null list on a later page marks loading as finished
                            // instead of appending.
                            adapter!!.loadMoreModule.loadMoreEnd(false) // 没有更多了
                        } else {
                            adapter!!.addData(data?.data?.list !!)
                        }
                    }
                    // Runs only inside the num == 1 branch, undoing the load-more increment when
                    // isOk is false.
                    if (data?.isOk == false && page > 1) page--
                }

            }
        })
    }


    /**
     * Shows the refresh spinner without sending a request; onSuccess clears it.
     */
    override fun loadData() {
        loadSuccess()
        mRefreshLayout!!.setRefreshing(true)
    }

    /**
     *  切换排序tab，依次对应 sort、price、pay
     */
    override fun onClick(v: View) {
        // Each branch runs only when a different tab is chosen. Tapping the active tab does
        // nothing, while switching resets page to 1, highlights the chosen label in bold and greys
        // the others, then requests the first page with the new sort key.
        if (v.id == R.id.tv_new) {
            if (type != 1) {
                page = 1
                type = 1
                mTvNew!!.setTextColor(Color.parseColor("#FF870F"))
                mTvMost!!.setTextColor(Color.parseColor("#999999"))
                mTvHis!!.setTextColor(Color.parseColor("#999999"))
                mTvNew!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                mTvMost!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mTvHis!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                sort = "sort"
                mPersenter!!.getHSList(page, sort)
            }
        } else if (v.id == R.id.tv_most) {
            if (type != 2) {
                page = 1
                type = 2
                mTvNew!!.setTextColor(Color.parseColor("#999999"))
                mTvMost!!.setTextColor(Color.parseColor("#FF870F"))
                mTvHis!!.setTextColor(Color.parseColor("#999999"))
                mTvNew!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mTvMost!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                mTvHis!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                sort = "price"

                mPersenter!!.getHSList(page, sort)
            }
        } else if (v.id == R.id.tv_his) {
            if (type != 3) {
                page = 1
                type = 3
                mTvNew!!.setTextColor(Color.parseColor("#999999"))
                mTvMost!!.setTextColor(Color.parseColor("#999999"))
                mTvHis!!.setTextColor(Color.parseColor("#FF870F"))
                mTvNew!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mTvMost!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mTvHis!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                sort = "pay"

                mPersenter!!.getHSList( page, sort)
            }
        }
    }

    /**
     * Left empty; the first request comes from the default tab click in initView.
     */
    override fun initData() {

    }
}
