/*
 * Shows the user's cards as a paged list with pull-to-refresh, load-more and a copy action on each
 * row. Refresh and load-more both call the presenter's getData with the shared page counter. The
 * single observer reads that same counter to decide whether a result replaces the list (page 1) or
 * is appended to it. An empty later page ends loading, and a failed later page rolls the counter
 * back.
 */
package com.garrario.onegametrade.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.adapter.MyCardAdapter
import com.garrario.onegametrade.me.bean.UserCardBean
import com.garrario.onegametrade.me.presenter.MyCardPresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView

/**
 * 我的道具
 */
class MyCardActivity : BaseTitleActivity<MyCardPresenter?>() {
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: MyCardAdapter? = null
    /**
     * One-based number of the page last requested. Refresh, load-more and the observer all read or
     * change it, so it must match the request in flight.
     */
    private var page = 1
    override fun getPersenter(): MyCardPresenter {
        return MyCardPresenter(mActivity)

    }

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
        mRecyclerView?.setLayoutManager(LinearLayoutManager(mContext))
        mAdapter = MyCardAdapter(R.layout.yhjy_item_my_card_title)
        // Automatic load-more is turned off on the adapter's load-more module.
        mAdapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.setAdapter(mAdapter)
        val emptyView =
            LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val epMsg = emptyView.findViewById<TextView>(R.id.ep_msg)
        epMsg.text = "暂无内容"
        mAdapter!!.setEmptyView(emptyView)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_copy) {
                // position indexes the adapter's current data, and only the card field of that row
                // is copied to the clipboard.
                val cards = mAdapter?.data
                val bean = cards?.get(position)
                val card = bean?.card
                AppUtils.putTextIntoClip(mContext, card)
                ToastUtils.show("复制成功")
            }
        }
        mRefreshLayout?.setOnRefreshListener {
            // Resetting to 1 makes the observer replace the list instead of appending to it.
            page = 1
            mPersenter!!.getData(page)
        }
        mAdapter!!.loadMoreModule.setOnLoadMoreListener {
            // page is advanced before the request and rolled back if it fails, so a failed
            // page is requested again on the next scroll.
            page++
            mPersenter!!.getData(page)
        }
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // The refresh spinner and the load-more state are cleared on every result, whether
                // it succeeded or not, before any branching.
                mRefreshLayout?.setRefreshing(false)
                mAdapter!!.loadMoreModule.loadMoreComplete()
                if (data != null && data.isOk) {
                    if (page == 1) {
                        val list: List<UserCardBean>? =
                            data.getData() as List<UserCardBean>?
                        if (list != null) {
                            mAdapter!!.setList(list)
                        }
                    } else {
                        // An empty later page ends load-more and keeps the counter as it is; for
                        // example, page stays 3 after an empty page 3.
                        if (!data.hasData()) {
                            mAdapter!!.loadMoreModule.loadMoreEnd()
                            return
                        }
                        val list: List<UserCardBean> =
                            data.getData() as List<UserCardBean>
                        mAdapter!!.addData(list)
                    }
                } else if (page > 1) {
                    // For example, a failed page 4 sets page back to 3, while a failed page 1
                    // leaves both the list and the counter unchanged.
                    page--
                }
            }
        })
    }

    override fun initData() {}
    override fun loadData() {
        // Marks the page loaded first, then fetches page 1, the counter's initial value, to fill
        // the list.
        loadSuccess()
        mPersenter!!.getData(page)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_my_card
    }

    override fun getTitleName(): String {
        return "我的道具"

    }

    companion object {
        fun toActivity(context: Context) {
            // Users who are not logged in are sent to LoginActivity instead.
            if (MMkvUtils.isLogin()) {
                context.startActivity(
                    Intent(context, MyCardActivity::class.java)
                )
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
