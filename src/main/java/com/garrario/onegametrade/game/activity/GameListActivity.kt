/*
 * Shows a paged game list whose title and request depend on an int "type" extra: type 3 calls
 * indexMore2 and every other type calls indexMore. initData reads the type, initView wires
 * pull-to-refresh, load-more and one presenter observer, and loadData sends the first request. The
 * shared page counter ties these together, because the observer uses it to decide whether a result
 * replaces the list or is appended.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameListAdapter1
import com.garrario.onegametrade.game.bean.GameListBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView

class GameListActivity : BaseTitleActivity<GameListPresenter>() {

    private var page = 1

    /**
     * 1今日上新
     * 2真香推荐
     * 3爆品推荐
     */
    private var type = 0
    override fun getTitleName(): String {
        // Any type other than 1 to 3, including the -1 given when the extra is absent, falls back
        // to the generic title.
        return when (type) {
            1 -> {
                "今日上新"
            }
            2 -> {
                "真香推荐"
            }
            3 -> {
                "爆品推荐"
            }
            else -> {
                "标题"
            }
        }
    }

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)
    }

    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null

    private lateinit var adapter: GameListAdapter1

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView =  findViewById(R.id.recyclerView)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        adapter = GameListAdapter1(R.layout.yhjy_item_game_account)
        // With automatic load-more turned off, reaching the end of the list does not by itself
        // request the next page.
        adapter.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.adapter = adapter

        adapter.setOnItemClickListener { adapter1, view, position ->
            val data: GameListBean = adapter1.getItem(position) as GameListBean
            // A non-empty cid takes precedence over unid; when both are empty a toast is shown and
            // nothing opens.
            if (!TextUtils.isEmpty(data.cid)) {
                NewGameDetailsActivity.toActivityForCid(mContext, data.cid)
            } else if (!TextUtils.isEmpty(data.unid)) {
                NewGameDetailsActivity.toActivityForUid(mContext, data.unid)
            } else {
                ToastUtils.show("id is null")
            }
        }

        mRefreshLayout?.setOnRefreshListener {
            // Resetting to 1 makes the observer replace the list instead of appending to it.
            page = 1
            if (type == 3) {
                mPersenter.indexMore2(page, "")
            } else {
                mPersenter.indexMore(page, "", "")
            }
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // page is raised before the request and is lowered again if it fails, so the next
            // load-more asks for the failed page again.
            page++
            if (type == 3) {
                mPersenter.indexMore2(page, "")
            } else {
                mPersenter.indexMore(page, "", "")
            }
        }

        mPersenter.observe(object : LiveObserver<Any>(){
            override fun onSuccess(data: BaseResult<Any>?) {
                // Both indicators are cleared on every response before any check, so a result
                // ignored below still stops the spinner and the load-more state.
                mRefreshLayout?.isRefreshing = false
                adapter.loadMoreModule.loadMoreComplete()
                // Results whose num is not 1 are otherwise ignored.
                if (data?.num == 1) {
                    // For example, after a refresh page is 1 and the data replaces the list; on
                    // page 3 it is appended to the existing items.
                    if (page == 1) {
                        adapter.setList(data.data as Collection<GameListBean>)
                    } else {
                        if (!data.isOk && page > 1) page--
                        if (!data.hasData()) {
                            // An empty later page ends paging and skips the append.
                            adapter.loadMoreModule.loadMoreEnd(false)
                            return
                        }
                        adapter.addData(data.data!! as Collection<GameListBean>)
                    }
                }

            }
        })

    }

    override fun initData() {
        val intent = intent
        if (intent != null) {
            // A missing extra yields -1, which takes the indexMore branch and the fallback title.
            type = intent.getIntExtra("type", -1)
        }
    }

    override fun loadData() {
        loadSuccess()
        if (type == 3) {
            mPersenter.indexMore2(page, "")
        } else {
            mPersenter.indexMore(page, "", "")
        }
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_list
    }

    companion object {
        /**
         * The type passed here picks both the title and which presenter request is used.
         */
        fun toActivity(context: Context, type: Int) {
            val intent = Intent(context, GameListActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

    }
}
