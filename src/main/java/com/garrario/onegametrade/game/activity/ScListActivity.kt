/*
 * Shows a paged list of ScBean items for the cid passed in the intent and opens a detail screen
 * for a tapped row. loadData reads cid and requests page 1. Swipe-refresh and manual load-more
 * both call dcGamelist3 with the shared page counter. One observer handles every response: it
 * replaces the list for page 1 and appends for later pages.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.ScListAdapter
import com.garrario.onegametrade.game.bean.ScBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView

class ScListActivity : BaseTitleActivity<GameListPresenter>() {

    companion object {
        fun toActivity(context: Context, cid: String?, name: String?) {

            val intent = Intent(context, ScListActivity::class.java)
            intent.putExtra("cid", cid)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }
    }

    private var mRecyclerView: RecyclerView? = null
    private lateinit var adapter: ScListAdapter
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var cid: String? = null
    /**
     * Page number of the latest request. Refresh sets it to 1, load-more raises it, and the
     * observer lowers it again when a later page fails.
     */
    private var page: Int = 1

    override fun getTitleName(): String {
        return intent.getStringExtra("name")!!
    }

    override fun initData() {

    }

    override fun getPersenter(): GameListPresenter? {
        return GameListPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {

        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)


        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        adapter = ScListAdapter(R.layout.yhjy_item_sc_list)
        // Automatic load-more is off, so the next page is requested through the adapter's manual
        // load-more.
        adapter.loadMoreModule.isAutoLoadMore = false
        // Raises page before the request, so the observer, which reads the same field, treats the
        // response as a later page and appends it.
        adapter.loadMoreModule.setOnLoadMoreListener {
            page++
            mPersenter.dcGamelist3(page, cid)
        }
        mRecyclerView?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ScBean
            NewGameDetailsActivity.toActivityForScid(mContext, item.scid)
        }

        mRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                page = 1
                mPersenter.dcGamelist3(page, cid)
            }
        })

        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // Both spinners stop first on every response, so neither stays stuck even when the
                // body is null or num is not 1.
                mRefreshLayout?.isRefreshing = false
                adapter.loadMoreModule.loadMoreComplete()

                if (data != null) {
                    if (data.num == 1) {
                        // Page 1 comes from the first load or a refresh, so setList replaces the
                        // shown rows instead of appending.
                        if (page == 1) {
                            adapter.setList(data.data as MutableList<ScBean>)
                        } else {
                            if (data.hasData()) {
                                adapter.addData(data.data as MutableList<ScBean>)
                            } else {
                                // A later page with no rows ends paging, and no further load-more
                                // is offered.
                                adapter.loadMoreModule.loadMoreEnd(false)
                            }
                        }
                        // Undoes the load-more increment when a later page fails. For example,
                        // page 3 fails, page returns to 2, and the next load-more asks for 3
                        // again.
                        if (!data.isOk && page > 1) page--
                    }
                }
            }
        })

    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_list
    }

    override fun loadData() {
        loadSuccess()
        // cid stays null until here. The refresh and load-more listeners read this field when they
        // fire, so they reuse the value stored now.
        cid = intent.getStringExtra("cid")
        mRefreshLayout!!.isRefreshing = true
        mPersenter.dcGamelist3(page, cid)

    }
}
