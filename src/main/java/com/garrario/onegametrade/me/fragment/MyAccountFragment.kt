/*
 * Shows a paged list of account entries of one type, loaded through the presenter, where each row
 * lets the user copy its username, password or download URL. initView wires the views, the
 * adapter, the refresh and load-more listeners, and two observers on the presenter. loadData then
 * reads cardfuli from stored user-center data and requests the current page. Results tagged num 1
 * fill the list. Results tagged num 2 post a login event and open the daily coupon screen. The
 * page field is shared by refresh, load-more and the list observer, and loadData uses adapter with
 * !!, so it relies on initView having run.
 */
package com.garrario.onegametrade.me.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.adapter.MyUserNumAdapter
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView

class MyAccountFragment() : BaseFragment<MyUsernumPresenter>() {
    // The type is kept in the arguments, so the system can recreate the fragment with it.
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }
    /**
     * requireArguments throws if no arguments were set, and getInt returns 0 when the key is
     * missing.
     */
    private val type: Int get() = requireArguments().getInt("type")
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var adapter: MyUserNumAdapter? = null
    /**
     * One-based page of the last request; refresh resets it to 1.
     */
    private var page = 1
    /**
     * Stays 0 when no user-center data is stored.
     */
    private var cardfuli = 0
    private var accountNum: String? = null

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_account
    }

    override fun getPersenter(): MyUsernumPresenter {
        return MyUsernumPresenter(mActivity)
    }

    override fun initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout) as SwipeRefreshLayout
        mRecyclerView = findViewById(R.id.recyclerView) as RecyclerView
        mRecyclerView!!.setLayoutManager(LinearLayoutManager(mContext))
        adapter = MyUserNumAdapter(R.layout.yhjy_item_my_user_num_title)
        // Automatic loading is off, so the load-more listener below does not fire just from
        // reaching the end of the list.
        adapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView!!.setAdapter(adapter)
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val ep_msg = emptyView.findViewById<TextView>(R.id.ep_msg)
        ep_msg.setText("暂无内容")
        adapter!!.setEmptyView(emptyView)
        // The clicked child's id picks which field of the row is copied to the clipboard.
        adapter!!.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            val usernumBean = adapter.getItem(position) as MyUsernumBean
            if (view.id == R.id.tv_copy_account) {
                AppUtils.putTextIntoClip(mContext, usernumBean.username)
                ToastUtils.show("复制成功")
            } else if (view.id == R.id.tv_copy_pass) {
                AppUtils.putTextIntoClip(mContext, usernumBean.password)
                ToastUtils.show("复制成功")
            } else if (view.id == R.id.tv_copy_url) {
                // An empty or null download URL shows a message instead of copying.
                if (!TextUtils.isEmpty(usernumBean.download_url)) {
                    AppUtils.putTextIntoClip(mContext, usernumBean.download_url)
                    ToastUtils.show("复制成功")
                } else {
                    ToastUtils.show("此游戏暂无下载地址")
                }
            }
        })
        mRefreshLayout!!.setOnRefreshListener {
            // Resetting to 1 makes the observer replace the list rather than append to it.
            page = 1
            mPersenter!!.getData(page, type)
        }
        adapter!!.loadMoreModule.setOnLoadMoreListener {
            // Page is advanced before the request, so an empty page is never asked for again; a
            // not-ok page is stepped back so the next load asks for it again.
            page++
            mPersenter!!.getData(page, type)
        }
        mPersenter!!.observe(object : LiveObserver<List<MyUsernumBean>?>() {
            override fun onSuccess(data: BaseResult<List<MyUsernumBean>?>?) {
                // Both indicators are cleared first, before any early return, so a null or failed
                // result still stops the spinner.
                mRefreshLayout!!.isRefreshing = false
                adapter!!.loadMoreModule.loadMoreComplete()
                if (data == null) return
                // For example, if loading page 3 fails, page drops back to 2, and the next
                // load-more asks for 3 again.
                if (data.num == 1 && !data.isOk && page > 1) page--
                if (data.num == 1 && data.isOk) {
                    if (page == 1) {
                        // A null first page keeps whatever list is already shown, while an empty
                        // list replaces it.
                        if (data.data == null) return
                        adapter!!.setList(data.data)
                    } else {
                        if (!data.hasData()) {
                            // False keeps the end-of-list footer visible.
                            adapter!!.loadMoreModule.loadMoreEnd(false)
                            return
                        }
                        if (adapter != null) adapter!!.addData(data.data as Collection<MyUsernumBean>)
                    }
                }
            }
        })
        // This observer acts only on results with num 2, and list results are left to the observer
        // above.
        mPersenter!!.observe(object : LiveObserver<List<MyUsernumBean>>() {
            override fun onSuccess(data: BaseResult<List<MyUsernumBean>>?) {
                if (data == null) return
                if (data.num == 2) {
                    if (data.isOk) {
                        // The login event is posted before the coupon screen opens with the
                        // returned data.
                        LiveDataBus.get().with("login").setValue(LoginEvent(LoginEvent.LOGIN,false))
                        CouponEveryDayShowActivity.ToActivity(mContext, data.data)
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
    }

    override fun loadData() {
        super.loadData()
        if (MMkvUtils.getUserCenter() != null) {
            val userCenterBean = MMkvUtils.getUserCenter()
            cardfuli = userCenterBean.cardfuli
        }
        // cardfuli is given to the adapter before the first request, so rows are bound with it.
        adapter!!.setCardfuli(cardfuli)
        // On first load page is still 1, so this result replaces the list.
        mPersenter!!.getData(page, type)
    }
}
