/*
 * Bottom sheet listing platform coupons in a vertical list through GameCouponAdapter. onCreate
 * fills the adapter with the given list once and wires the close icon. A tap on an item's tv_state
 * child dismisses the sheet and, for a coupon whose hasget is 0, passes its coupon_id to
 * showSelecteAccount.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.adapter.GameCouponAdapter
import com.garrario.onegametrade.game.bean.PlatCouponBean
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.core.BottomPopupView

class GameDetailsCouponListPop constructor(
    context: Context,
    private val list: List<PlatCouponBean>,
    private val onSelecteAccountListener: OnSelecteAccountListener?
) :
    BottomPopupView(context) {
    private var mRecyclerView: RecyclerView? = null
    private var adapter: GameCouponAdapter? = null

    protected override fun onCreate() {
        super.onCreate()
        this.mRecyclerView = findViewById(R.id.recyclerView)
        this.adapter = GameCouponAdapter(R.layout.yhjy_item_game_coupon)
        mRecyclerView?.setLayoutManager(LinearLayoutManager(context))
        mRecyclerView?.setAdapter(adapter)
        adapter?.setList(list)
        findViewById<View>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })
        adapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Taps on any other child view of an item are ignored, and the sheet stays open.
                if (view.id == R.id.tv_state) {
                    // Dismisses before checking the coupon, so the sheet closes in every case. For
                    // example, an item with hasget 1 just closes with no callback.
                    dismiss()
                    // The lambda's adapter parameter shadows the field. The item is cast to
                    // PlatCouponBean, matching the list given to setList.
                    val item = adapter.getItem(position) as PlatCouponBean
                    if (item.hasget == 0) {
                        onSelecteAccountListener?.showSelecteAccount(item.coupon_id)
                    }
                }
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_game_details_coupon_list
    }

    /**
     * The listener receives a nullable id, so the caller must handle a coupon whose coupon_id is
     * null.
     */
    interface OnSelecteAccountListener {
        fun showSelecteAccount(couponId: String?)
    }
}
