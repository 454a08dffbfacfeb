/*
 * Shows a paged, pull-to-refresh list of the user's collected items for one collection type, and
 * lets a long press cancel a collection. List loads go through the presenter's getUserCollection
 * with the current page. Replies come back through two observers on the same presenter, which tell
 * list replies (num 1) from cancel replies (num 2). The page counter and deletePosition are shared
 * between the request side and the reply side, so each reply is applied against the values set
 * when its request was made. loadData uses the refresh layout set in initView, so it relies on
 * initView having run first.
 */
package com.garrario.onegametrade.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.adapter.MyCollectionAdapter
import com.garrario.onegametrade.me.bean.CollectionBean
import com.garrario.onegametrade.me.pop.CancelCollectionPop
import com.garrario.onegametrade.me.presenter.MyCollectionPresenter
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup

class MyCollectionFragment() : BaseFragment<MyCollectionPresenter>() {
    // The type is kept in the arguments, so the system can recreate the fragment with it.
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }
    /**
     * Read from the arguments on every access; requireArguments throws if the no-argument
     * constructor was used and no arguments were set.
     */
    val type: Int get() = requireArguments().getInt("type")

    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    internal var mAdapter: MyCollectionAdapter? = null
    /**
     * Refresh resets this to 1, load-more raises it before requesting, and a failed load-more
     * lowers it again.
     */
    private var page = 1
    /**
     * The adapter index of the item whose cancel was confirmed; -1 means no cancel has been
     * confirmed.
     */
    internal var deletePosition = -1

    override fun getPersenter(): MyCollectionPresenter {
        return MyCollectionPresenter(mActivity)
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_my_coupon
    }

    override fun initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout) as SwipeRefreshLayout
        mRecyclerView = findViewById(R.id.recyclerView) as RecyclerView
        mAdapter = MyCollectionAdapter(R.layout.yhjy_item_home_fragment)
        // With auto load-more off, later pages are requested only through the load-more listener
        // set below, not automatically as the list scrolls.
        mAdapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView!!.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView!!.adapter = mAdapter
        //暂无数据布局
        val empLayout =
            LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val msg = empLayout.findViewById<TextView>(R.id.ep_msg)
        msg.text = "暂无内容"
        mAdapter!!.setEmptyView(empLayout)
        // Type 3 and type 5 open details by cid and type 4 by account_id; any other type does
        // nothing. A missing id becomes "".
        mAdapter!!.setOnItemClickListener { adapter, view, i ->
            if (type == 3) {
                NewGameDetailsActivity.toActivityForCid(
                    mContext,
                    mAdapter?.data?.get(i)?.cid ?: ""
                )
            } else if (type == 4) {
                NewGameDetailsActivity.toActivityForUid(
                    mContext,
                    mAdapter?.data?.get(i)?.account_id ?: ""
                )
            } else if (type == 5) {
                NewGameDetailsActivity.toActivityForCid(
                    mContext,
                    mAdapter?.data?.get(i)?.cid ?: ""
                )
            }
        }
        // The popup can't be closed by back or an outside tap, so only its own buttons end it.
        // Returning true consumes the long press.
        mAdapter?.setOnItemLongClickListener { adapter, view, i ->
            XPopup.Builder(mContext)
                .isViewMode(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CancelCollectionPop(mContext, object : CancelCollectionPop.OnConfirmListener {
                    override fun onConfirm() {
                        //取消收藏
                        deletePosition = i
                        // The position is stored before the request so the num 2 reply knows which
                        // row to remove. Types 3 and 5 send the cid as the second argument, and
                        // type 4 sends the account_id as the third.
                        if (type == 3) {
                            mPersenter!!.collection(
                                type,
                                mAdapter?.data?.get(i)?.cid ?: "",
                                ""
                            )
                        } else if (type == 4) {
                            mPersenter!!.collection(
                                type,
                                "",
                                mAdapter?.data?.get(i)?.account_id ?: ""
                            )
                        } else if (type == 5) {
                            mPersenter!!.collection(
                                type,
                                mAdapter?.data?.get(i)?.cid ?: "",
                                ""
                            )
                        }
                    }
                }))
                .show()
            true
        }
        mRefreshLayout!!.setOnRefreshListener {
            page = 1
            mPersenter!!.getUserCollection(page.toString(), type.toString())
        }
        mAdapter!!.loadMoreModule.setOnLoadMoreListener {
            page++
            mPersenter!!.getUserCollection(page.toString(), type.toString())
        }
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                mRefreshLayout!!.isRefreshing = false
                mAdapter!!.loadMoreModule.loadMoreComplete()
                // Example: a failed reply for page 3 sets page back to 2, so the next load-more
                // asks for page 3 again. On page 1 setList replaces the list. On a later page with
                // no data the list is marked ended.
                if (data?.num == 1 && data.isOk()) {
                    if (page == 1) {
                        mAdapter!!.setList(data.data as Collection<CollectionBean>)
                    } else {
                        if (!data.hasData()) {
                            mAdapter!!.loadMoreModule.loadMoreEnd()
                            return
                        }
                        mAdapter?.addData(data.data as Collection<CollectionBean>)
                    }
                } else if (data?.num == 1 && page > 1) {
                    page--
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // Only cancel replies are handled here; list replies are ignored.
                if (data?.num == 2) {
                    if (data.isOk()) {
                        ToastUtils.show("取消收藏成功")
                        if (deletePosition != -1) {
                            mAdapter?.remove(deletePosition)
                        }
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
    }

    override fun loadData() {
        super.loadData()
        // Shows the spinner for the first load; the num 1 observer clears it.
        mRefreshLayout!!.isRefreshing = true
        mPersenter!!.getUserCollection(page.toString(), type.toString())
    }
}
