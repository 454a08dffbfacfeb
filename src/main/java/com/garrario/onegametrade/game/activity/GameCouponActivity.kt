/*
 * Shows the coupons for one game in a pull-to-refresh list and lets the user claim one for a
 * chosen account. toActivity passes the game id and type as intent extras, and initData reads them
 * and requests the list. Both observers receive every presenter result and each picks its own by
 * num: 1 fills the list, 2 answers the account lookup started by tapping an unclaimed coupon, and
 * 3 reports the claim. coupon_id carries the tapped coupon from the tap to the claim result.
 */
package com.garrario.onegametrade.game.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameCouponAdapter
import com.garrario.onegametrade.game.bean.PlatCouponBean
import com.garrario.onegametrade.game.pop.NoAccountPop
import com.garrario.onegametrade.game.presenter.GameCouponPresenter
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.activity.MyCouponActivity
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup

/**
 * 游戏优惠券
 */
class GameCouponActivity : BaseTitleActivity<GameCouponPresenter>() {
    /**
     * 游戏id
     */
    var cid: String? = null

    /**
     * Used only when opening NoAccountPop, and passed there as an empty string when null.
     */
    var type: String? = null
    /**
     * Set on each qualifying tap, so a second tap before the claim finishes replaces the coupon
     * that the popup and the num 3 handler will use.
     */
    var coupon_id: String? = null
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    var adapter: GameCouponAdapter? = null
    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_coupon
    }

    override fun getTitleName(): String {
        return "优惠券"
    }

    /**
     * Styles the right-hand title text as a gray outlined button before returning its label.
     */
    override fun getRightText(): String {
        tvRight.setBackgroundResource(R.drawable.shape_e8e8e8_big_radius_line)
        setTvRightColor(Color.parseColor("#888888"))
        return "我的优惠券"
    }

    override fun getPersenter(): GameCouponPresenter {
        return GameCouponPresenter(mActivity as Activity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setOnRightClickListener(object : BaseTitleActivity.OnRightClickListener {
            override fun onClick() {
                MyCouponActivity.toActivity(mContext)
            }
        })
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
        adapter = GameCouponAdapter(R.layout.yhjy_item_game_coupon_new)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = adapter
        // The adapter shows this view while it has no items, so it also appears when the first
        // load fails.
        var view = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val ep_msg = view.findViewById<TextView>(R.id.ep_msg)
        ep_msg.text = "暂无内容"
        adapter!!.setEmptyView(view)
        adapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Only the state label starts a claim, and only for a coupon whose hasget is 0;
                // taps on claimed coupons do nothing.
                if (view.id == R.id.tv_state) {
                    val bean = adapter.getItem(position) as PlatCouponBean
                    if (bean.hasget == 0) {
                        coupon_id = bean.coupon_id
                        // The account lookup result comes back through the num 2 branch of the
                        // second observer.
                        mPersenter.myUsernum()
                    }
                }
            }
        })
        mRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mPersenter.getPlatCouponList(cid)
            }
        })
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(it: BaseResult<Any>?) {
                // The spinner stops on any num 1 result, but the list is replaced only on success
                // with data, so a failed refresh keeps the old rows.
                if (it != null && it.num == 1) {
                    mRefreshLayout?.isRefreshing = false
                    if (it.isOk() && it.data != null) {
                        adapter!!.setList(it.data as Collection<PlatCouponBean>)
                    }
                }
            }
        })
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(it: BaseResult<Any>?) {
                if (it != null && it.num == 2) {
                    if (it.isOk()) {
                        if ("ok" == it.msg) {
                            //提示选择小号
                            val builder = XPopup.Builder(mContext)
                            // The unchecked cast assumes a num 2 result with msg "ok" carries a
                            // list of accounts.
                            val data = it.data as List<MyUsernumBean>?
                            builder.asCustom(CouponSelecteAccount2Pop(mContext,data,object : CouponSelecteAccount2Pop.OnConfirmListener{
                                override fun onConfirm(bean: MyUsernumBean?) {
                                    // Claims the stored coupon for this game with the picked
                                    // account's unid; the answer arrives as num 3.
                                    mPersenter.getPlatCoupon(coupon_id,cid,bean!!.unid)
                                }
                            })).show()
                        } else if ("ok1" == it.msg) {
                            //没有小号 前往绑定
                            var builder = XPopup.Builder(mContext);
                            // The "ok1" message takes this branch, which opens NoAccountPop
                            // instead of the account picker.
                            builder.asCustom(NoAccountPop(mContext, type?:"")).show();
                        } else {
                            ToastUtils.show("数据错误")
                        }
                    }
                } else if (it != null && it.num == 3) {
                    if (it.isOk()) {
                        val data = adapter?.data
                        var index = -1
                        // Every row whose coupon_id matches is marked claimed, but index keeps
                        // only the last match, so with duplicate ids only that row is redrawn.
                        data?.forEachIndexed { i, bean ->
                            if (bean.coupon_id == coupon_id) {
                                bean.hasget = 1
                                index = i
                            }
                        }
                        if (index != -1) {
                           adapter?.notifyItemChanged(index)
                        }
                    }
                    // The server message is shown whether the claim succeeded or not.
                    ToastUtils.show(it.msg)
                }
            }
        })
    }

    override fun initData() {
        cid = intent.getStringExtra("cid")
        type = intent.getStringExtra("type")
        // The spinner is turned on here because setting isRefreshing does not fire onRefresh; the
        // num 1 handler turns it off.
        mRefreshLayout!!.isRefreshing = true
        mPersenter.getPlatCouponList(cid)
    }

    override fun loadData() {
        // Marks the page loaded at once; the coupon list arrives through the request sent in
        // initData.
        loadSuccess()
    }
    companion object {
        /**
         * A null cid or type is still put as an extra, so getStringExtra returns null and the list
         * request gets a null id.
         */
        fun toActivity(context: Context, cid: String?, type: String?) {
            var intent = Intent(context, GameCouponActivity::class.java)
            intent.putExtra("cid", cid)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

}
