/*
 * Shows a paged list of GameScBean items with pull-to-refresh and load-more, and tapping an item
 * opens ScListActivity with that item's cid and gamename. Refresh and load-more both call the
 * presenter's indexMore3 with the shared page counter. The single observer registered in initView
 * handles every response and uses page to decide whether to replace or append. loadData starts the
 * first request with the refresh spinner showing.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameListScAdapter
import com.garrario.onegametrade.game.bean.GameScBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView

class GameScListActivity : BaseTitleActivity<GameListPresenter>() {

    companion object {
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, GameScListActivity::class.java))
        }
    }

    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private lateinit var adapter: GameListScAdapter
    private var page = 1

    override fun getPersenter() = GameListPresenter(mActivity)

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        adapter = GameListScAdapter(R.layout.yhjy_item_game_list_sc).apply {
            // Automatic load-more is turned off here, so only the listener registered below drives
            // paging.
            loadMoreModule.isAutoLoadMore = false
        }
        mRecyclerView?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as GameScBean
            ScListActivity.toActivity(mContext,item.cid,item.gamename)
        }
        mRefreshLayout?.setOnRefreshListener {
            page = 1
            mPersenter.indexMore3(page)
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // The page is advanced before the request. If the response comes back with num 1 but
            // is not ok, it is rolled back later so the same page can be asked for again. For
            // example, a failed page 3 returns page to 2.
            ++page
            mPersenter.indexMore3(page)
        }

        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                // Both loading indicators are stopped before any check, so they clear even for a
                // null or rejected response.
                mRefreshLayout?.isRefreshing = false
                adapter.loadMoreModule.loadMoreComplete()

                // Only a response whose num is 1 changes the list or the page counter.
                if (data!=null && data.num == 1){
                    // Page 1 comes from the first load or a refresh, so the list is replaced
                    // rather than appended.
                    if (page == 1){
                        adapter.setList(data.data as Collection<GameScBean>)
                    }else{
                        if (data.hasData()){
                            adapter.addData(data.data as List<GameScBean>)
                        }else{
                            // An empty later page marks the end, and no further load-more is
                            // offered.
                            adapter.loadMoreModule.loadMoreEnd()
                        }
                    }
                    if (!data.isOk && page > 1) page--
                }
            }
        })
    }

    override fun loadData() {
        loadSuccess()
        // The spinner is shown by hand because this first request does not come from a swipe.
        mRefreshLayout!!.isRefreshing = true
        mPersenter.indexMore3(page)
    }

    override fun getContentView() = R.layout.yhjy_activity_game_list

    override fun getTitleName() = "首充号"
}
