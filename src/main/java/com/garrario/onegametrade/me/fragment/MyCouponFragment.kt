/*
 * Shows a paged list of the user's coupons of one type in a pull-to-refresh list. Swipe-to-refresh
 * and load-more both call the presenter's userCoupon with the shared page counter. One observer
 * receives every result and tells a first page from a later one only by reading page. Tapping an
 * item's tv_state opens a centered popup for that coupon, and loadData sends the first request
 * after initView has wired the views, listeners and observer.
 */
package com.garrario.onegametrade.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.adapter.MyCouponAdapter
import com.garrario.onegametrade.me.bean.CouponBean
import com.garrario.onegametrade.me.pop.NewMyCouponExplainPop
import com.garrario.onegametrade.me.presenter.MyCouponPresenter
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup

class MyCouponFragment() : BaseFragment<MyCouponPresenter>() {
    // The type is kept in the arguments, so the system can recreate the fragment with it.
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }
    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was built
     * with the no-argument constructor and no arguments were set.
     */
    private val type: Int get() = requireArguments().getInt("type")
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRefreshLayout: SwipeRefreshLayout
    private lateinit var adapter: MyCouponAdapter
    /**
     * One-based page of the latest request; the observer reads it to decide between replacing and
     * appending.
     */
    private var page: Int = 1
    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_my_coupon
    }

    override fun getPersenter(): MyCouponPresenter {
        return MyCouponPresenter(mActivity)
    }

    override fun initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout) as SwipeRefreshLayout
        mRecyclerView = findViewById(R.id.recyclerView) as RecyclerView
        adapter = MyCouponAdapter(R.layout.yhjy_item_my_coupon)
        // Load-more does not start on its own when the end of the list is reached.
        adapter.loadMoreModule.isAutoLoadMore = false
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val msg: TextView = view.findViewById(R.id.ep_msg)
        msg.text = "暂无内容"
        adapter.setEmptyView(view)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_state) {
                val data = adapter.getItem(position) as CouponBean
                XPopup.Builder(mContext)
                    .asCustom(NewMyCouponExplainPop(mContext, data,
                        object : NewMyCouponExplainPop.OnBtClickListener {
                            override fun onCopy(url: String, range: String) {

                            }

                            override fun ontoUse(cid: String) {

                            }
                        })).show()
            }
        }
        mRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A refresh restarts from the first page, so the observer replaces the whole list.
                page = 1
                mPersenter.userCoupon(page, type)
            }

        })
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Advanced before the request; the observer steps it back if that page fails.
                page++
                mPersenter.userCoupon(page, type)
            }

        })
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // Both indicators are cleared on every result, failed ones included, so no spinner
                // is left running.
                mRefreshLayout.isRefreshing = false
                adapter.loadMoreModule.loadMoreComplete()
                if (data != null && data.isOk()) {
                    if (page == 1) {
                        adapter.setList(data.getData() as Collection<CouponBean>)
                    } else {
                        if (data.hasData()) {
                            adapter.addData(data.getData() as Collection<CouponBean>)
                        } else {
                            // An empty later page marks the end of the list; false keeps the end
                            // view shown.
                            adapter.loadMoreModule.loadMoreEnd(false)
                        }
                    }
                } else if (page > 1) {
                    // Example: page 2 fails, page drops back to 1, and the next load-more asks for
                    // page 2 again; a failed first page leaves page at 1.
                    page--
                }
            }
        })
    }

    override fun loadData() {
        super.loadData()
        // Shows the spinner for the first request; the observer turns it off.
        mRefreshLayout.isRefreshing = true
        mPersenter.userCoupon(page, type)
    }
}
