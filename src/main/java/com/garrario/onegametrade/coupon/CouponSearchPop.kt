/*
 * Drop-down popup under a search field that shows either matching games or matching coupons in one
 * RecyclerView. onCreate builds both adapters, each with its own "暂无内容" empty view, and starts on
 * the game list. setSearchData and setSearchCouponData swap in their adapter when the other one is
 * attached, then load the list, and null or empty input shows the empty view. Taps go to the
 * listener: a game row passes its gameid and name, a coupon row its cid, and touching the content
 * area closes the popup.
 */
package com.garrario.onegametrade.coupon

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.library.utils.AppUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.coupon.bean.CouponPlatBean
import com.garrario.onegametrade.game.bean.GameListForGenerBean
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.impl.PartShadowPopupView

/**
 * The listener may be null, in which case row taps do nothing beyond hiding the keyboard.
 */
class CouponSearchPop(context: Context, private val onSelecteSearchGameListener: OnSelecteSearchGameListener?) : PartShadowPopupView(context) {
    private var mRecyclerView: RecyclerView? = null
    private var adapter1: CouponSearchPop.Adapter1? = null
    private var adapter2: CouponSearchPop.Adapter2? = null
    private var linContent: LinearLayout? = null

    /**
     * Views and adapters are created here, so the two setters must not be called before onCreate
     * or their !! calls throw.
     */
    override fun onCreate() {
        super.onCreate()
        linContent = findViewById(R.id.lin_content)
        mRecyclerView = findViewById(R.id.recyclerView)
        adapter1=  Adapter1(R.layout.yhjy_item_coupon_search1)
        adapter2=  Adapter2(R.layout.yhjy_item_coupon_center_game_coupon)
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        mRecyclerView?.adapter = adapter1
        // Each adapter gets its own inflated empty view because an Android View can have only one
        // parent at a time.
        var inflate= LayoutInflater.from(context).inflate(R.layout.yhjy_layout_empty1,null)
        var ep_msg:TextView=inflate.findViewById(R.id.ep_msg)
        ep_msg.text="暂无内容"
        adapter1!!.setEmptyView(inflate)


        var inflate2= LayoutInflater.from(context).inflate(R.layout.yhjy_layout_empty1,null)
        var ep_msg2:TextView=inflate2.findViewById(R.id.ep_msg)
        ep_msg2.text="暂无内容"
        adapter2!!.setEmptyView(inflate2)

        // Returning false after dismiss() leaves the touch event unconsumed, so it continues to
        // other handlers.
        linContent?.setOnTouchListener { _, _ ->
            dismiss()
            false
        }

        adapter1!!.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, positon: Int) {
                // The popup's context must be an Activity here, or the cast throws.
                AppUtils.hideSoftKeyboard(context as Activity)
                var item = adapter.getItem(positon) as GameListForGenerBean
                onSelecteSearchGameListener?.onSelecteName(item.gameid, item.gamename)
            }
        })

        adapter2!!.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, positon: Int) {
                var item = adapter.getItem(positon) as  CouponPlatBean
                onSelecteSearchGameListener?.onSelecteCoupon(item.cid)
            }
        })
    }

    /**
     * Typical use: call this with each game search result; a null list clears the rows and shows
     * the empty view.
     */
    fun setSearchData(list: List<GameListForGenerBean>?) {
        // Switches back from the coupon adapter only when needed, so repeated game searches keep
        // the same adapter attached.
        if (mRecyclerView!!.adapter is CouponSearchPop.Adapter2){
            mRecyclerView!!.adapter = adapter1
        }


        if (list!=null&&list.size!=0){
            adapter1!!.setList(list as ArrayList<GameListForGenerBean>)
        }else{
            adapter1!!.setList(arrayListOf())
        }

    }

    /**
     * Mirror of setSearchData for coupon results, swapping the RecyclerView to the coupon adapter
     * first.
     */
    fun setSearchCouponData(list: List<CouponPlatBean>?) {
        if (mRecyclerView!!.adapter is CouponSearchPop.Adapter1){
            mRecyclerView!!.adapter = adapter2
        }
        if (list!=null&&list.size!=0){
            adapter2!!.setList(list as ArrayList<CouponPlatBean>)
        }else{
            adapter2!!.setList(arrayListOf())
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_coupon_search
    }


    /**
     * Game row: shows only the game name; the click handler in onCreate reads gameid from the same
     * item.
     */
    private inner class Adapter1(layoutResId: Int) : BaseQuickAdapter<GameListForGenerBean, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: GameListForGenerBean) {
            helper.setText(R.id.tv_game_name, item.gamename)
        }
    }

    /**
     * Coupon row, laid out like the coupon center list but showing title without the plus-sign
     * replacement.
     */
    private inner class Adapter2(layoutResId: Int) : BaseQuickAdapter<CouponPlatBean, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: CouponPlatBean) {
            var iv_gameicon: ImageView = helper.getView(R.id.iv_gameicon)
            GlideUtils.loadImg(item.gameicon, iv_gameicon, R.drawable.yhjy_ic_place_holder_game)
            helper.setText(R.id.tv_gamename, item.gamename)
                .setText(R.id.tv_genre, item.genre)
                .setText(R.id.title, item.title)
                .setText(R.id.tv_total, item.total)
                .setText(R.id.tv_num, "共" + item.num + "张")
        }
    }

    /**
     * Callback for the two kinds of tap: coupon rows report cid, game rows report gameid and game
     * name.
     */
    interface OnSelecteSearchGameListener {
        fun onSelecteCoupon(cid:String?)
        fun onSelecteName( gameid: String?,gameName: String?)
    }

}
