/*
 * Shows the user's order messages in a pull-to-refresh list. loadData turns on the spinner and
 * asks OrderMessagePresenter for messages. The observer registered in initView then turns the
 * spinner off and gives the same list to both OrderMsgAdapter instances, or calls loadFailure.
 * Only one adapter is attached, picked by AppConfig.status when the view is built. Child clicks on
 * a row either copy the message's jump_url or show its remark in a popup. The companion entry
 * point sends signed-out users to LoginActivity instead of this screen.
 */
package com.garrario.onegametrade.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.game.pop.NewUserNumgetPop
import com.garrario.onegametrade.home.adapter.OrderMsgAdapter
import com.garrario.onegametrade.home.bean.OrderMsgBean
import com.garrario.onegametrade.home.presenter.OrderMessagePresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup

class MessageActivity : BaseActivity<OrderMessagePresenter>() {
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * These two adapters hold the same data but use different item layouts. initView attaches only
     * one of them, yet onSuccess fills both, so either can be shown.
     */
    private var adapter: OrderMsgAdapter? = null
    private var adapter1: OrderMsgAdapter? = null
    override fun getContentView(): Int {
        return R.layout.yhjy_activity_message
    }

    /**
     * mActivity is asserted non-null, so the base class must have set it before it asks for the
     * presenter.
     */
    override fun getPersenter(): OrderMessagePresenter? {
        return OrderMessagePresenter(mActivity!!)
    }

    override fun initData() {}
    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
        adapter = OrderMsgAdapter(R.layout.yhjy_item_order_message_new)
        adapter1 = OrderMsgAdapter(R.layout.yhjy_item_order_message_new1)
        mRecyclerView?.setLayoutManager(LinearLayoutManager(mContext))
        // The adapter is chosen once, here. Changing AppConfig.status later does not swap it,
        // although OrderMsgAdapter reads the status again each time it binds a row.
        if (AppConfig.status == "2") {
            mRecyclerView?.setAdapter(
                adapter
            )
        } else {
            mRecyclerView?.setAdapter(adapter1)
        }

        // Each adapter gets its own inflated empty view, because one Android View cannot have two
        // parents.
        val view = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val epMsg = view.findViewById<TextView>(R.id.ep_msg)
        epMsg.setText("暂无内容")
        adapter!!.setEmptyView(view)


        val view1 = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val epMsg1 = view1.findViewById<TextView>(R.id.ep_msg)
        epMsg1.setText("暂无内容")
        adapter1!!.setEmptyView(view1)


        //刷新布局添加刷新事件
        mRefreshLayout?.setOnRefreshListener { mPersenter!!.msgKefumsg() }
        //数据监听
        mPersenter!!.observe(object : LiveObserver<List<OrderMsgBean?>?>() {
            // The spinner is stopped first, so it clears on both success and failure. A null
            // result and a result that is not ok both end in loadFailure.
            override fun onSuccess(data: BaseResult<List<OrderMsgBean?>?>?) {
                mRefreshLayout?.setRefreshing(false)
                if (data != null && data.isOk) {
                    //数据绑定
                    adapter?.setList(data.data)
                    adapter1?.setList(data.data)

                } else {
                    loadFailure()
                }
            }
        })


        // This listener only receives the child ids registered in OrderMsgAdapter's init, which
        // are tv_copy and tv_details.
        adapter!!.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as OrderMsgBean
            if (view.id == R.id.tv_copy) { //复制链接
                AppUtils.putTextIntoClip(mContext, bean.jump_url)
                ToastUtils.show("复制成功")
            } else if (view.id == R.id.tv_details) { //查看详情
                // When remark is null, tapping details does nothing. Otherwise the remark text is
                // shown in a NewUserNumgetPop through XPopup.
                if (bean.remark != null) {
                    val remark = bean.remark
                    XPopup.Builder(mContext).asCustom(NewUserNumgetPop(mContext, 3, remark!!))
                        .show()
                }
            }
        })
        // This adapter is attached when status is not "2". In that case OrderMsgAdapter hides
        // tv_copy, so this listener only handles tv_details.
        adapter1?.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as OrderMsgBean
            if (view.id == R.id.tv_details) { //查看详情
                if (bean.remark != null) {
                    val remark = bean.remark
                    XPopup.Builder(mContext).asCustom(NewUserNumgetPop(mContext, 3, remark!!))
                        .show()
                }
            }
        })
    }

    /**
     * The spinner is turned on by hand so that the first load looks like a pull-to-refresh. The
     * observer's onSuccess clears it once the presenter answers.
     */
    override fun loadData() {
        loadSuccess()
        mRefreshLayout!!.isRefreshing = true
        mPersenter!!.msgKefumsg()
    }

    /**
     * 跳转客服
     */
    fun toKefu(view: View?) {
        // Customer service is opened from inside the callback passed to UserInfoUtil.login, not
        // right away.
        UserInfoUtil.login(object : UserInfoUtil.OnLoginCallBack {
            override fun onCallBack() {
                UserInfoUtil.toOnLineKeFu(mContext)
            }
        })
    }

    companion object {
        /**
         * 跳转消息列表页面
         */
        fun toActivity(context: Context) {
            // When MMkvUtils.isLogin() is false, LoginActivity is started instead of the message
            // list.
            if (!MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, LoginActivity::class.java))
            } else {
                context.startActivity(Intent(context, MessageActivity::class.java))
            }
        }
    }
}
