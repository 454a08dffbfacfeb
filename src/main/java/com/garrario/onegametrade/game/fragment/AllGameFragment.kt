/*
 * Shows a paged list of games for one category. loadData and pull-to-refresh request page 1, and
 * load-more requests the next page; all three share the page counter and call the presenter's
 * getData. A single observer handles every reply. It replaces the list when page is 1, appends
 * otherwise, and ends load-more when a later page comes back empty.
 */
package com.garrario.onegametrade.game.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.game.activity.GameAccountActivity
import com.garrario.onegametrade.game.adapter.GameAdapter
import com.garrario.onegametrade.game.bean.GameListForGenerBean
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.game.presenter.AllGamePresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView

/**
 * data may be null; loadData then skips the first request, and refresh and load-more make
 * no request either.
 */
class AllGameFragment(private val data: GenerBean?) : BaseFragment<AllGamePresenter>() {
    private var recyclerView: RecyclerView? = null
    private var adapter: GameAdapter? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * One-based page of the latest request; the observer reads it to choose between replacing and
     * appending, so it must be set before each getData call.
     */
    private var page = 1

    public override fun getPersenter(): AllGamePresenter {
        return AllGamePresenter(mActivity)
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_all_game
    }

    override fun initView() {
        recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        refreshLayout = findViewById(R.id.refreshLayout) as SwipeRefreshLayout?
        adapter = GameAdapter(R.layout.yhjy_item_game)
        recyclerView!!.setLayoutManager(LinearLayoutManager(mContext))
        recyclerView!!.setAdapter(adapter)
        // Inflated without a parent and handed to the adapter, which shows it in place of rows
        // while the list is empty.
        val emptyView: View = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val emptyMsg: TextView = emptyView.findViewById<TextView>(R.id.ep_msg)
        emptyMsg.setText("暂无内容")
        adapter!!.setEmptyView(emptyView)
        adapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val bean: GameListForGenerBean = adapter.getItem(i) as GameListForGenerBean
                GameAccountActivity.Companion.toActivity(mContext, bean)
            }
        })

        refreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Reset before the null check so the next reply replaces the list instead of
                // appending to it.
                page = 1
                if (data == null) {
                    // With no category nothing is requested, so no reply will arrive to stop the
                    // spinner; it is stopped here.
                    refreshLayout?.setRefreshing(false)
                    return
                }
                mPersenter!!.getData(page, data.genre_id)
            }
        })
        adapter!!.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Incremented before the request; a failed load-more rolls it back, so the
                // next attempt retries that page.
                if (data == null) {
                    // Ends load-more so the footer stops asking for pages that can never be
                    // fetched.
                    adapter!!.loadMoreModule.loadMoreEnd()
                    return
                }
                page++
                mPersenter!!.getData(page, data.genre_id)
            }
        })
        mPersenter!!.observe(object : LiveObserver<List<GameListForGenerBean?>?>() {
            override fun onSuccess(data: BaseResult<List<GameListForGenerBean?>?>?) {
                // Both indicators are cleared before the result is checked, so they stop on
                // success and failure alike.
                refreshLayout?.setRefreshing(false)
                adapter!!.loadMoreModule.loadMoreComplete()
                if (data != null && data.isOk()) {
                    loadSuccess()
                    if (page == 1) {
                        // Page 1 replaces the whole list, dropping rows left from earlier pages.
                        adapter!!.setList(data.getData()!! as Collection<GameListForGenerBean>)
                    } else {
                        // An empty later page ends load-more, and page keeps its incremented value
                        // until a refresh resets it to 1.
                        if (!data.hasData()) {
                            adapter!!.loadMoreModule.loadMoreEnd()
                            return
                        }
                        adapter?.addData(data.getData() as Collection<GameListForGenerBean>)
                    }
                } else {
                    // The guard keeps a failed first page at 1. For example, if page 3 fails it
                    // drops back to 2, so the next load-more asks for 3 again.
                    if (page > 1) page--
                    loadFailure()
                }
            }
        })
    }

    override fun loadData() {
        super.loadData()
        if (data != null) {
            // Shows the spinner for the first request; the observer clears it when the reply
            // arrives.
            refreshLayout!!.setRefreshing(true)
            mPersenter!!.getData(page, data.genre_id)
        }
    }
}
