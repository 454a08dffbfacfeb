/*
 * Builds a home-page block where three tab labels switch one vertical list between the three lists
 * passed to the constructor. onCreate looks up the views, attaches the adapter, shows the first
 * tab and wires the row and tab clicks. setSelect then restyles the three labels, hands the chosen
 * list to the adapter and points the more label at the matching list activity. Adapter.convert
 * fills each row first by c_type and then by u_type, so a row with u_type "3" ends up showing the
 * account fields. Nothing is fetched here: loadData is empty and every list comes from the caller.
 */
package com.garrario.onegametrade.home.help

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseHelp
import com.garrario.onegametrade.game.activity.GameFlListActivity
import com.garrario.onegametrade.game.activity.GameKjListActivity
import com.garrario.onegametrade.game.activity.GameZkListActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.home.bean.NewHomeBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.RecyclerView

/**
 * flList is shown for tab 0, zkLists for tab 1 and hsLists for tab 2.
 */
class NewAccountHelp(contentView: ViewGroup, private val flList: List<NewHomeBean.FlListBean>, private val zkLists: List<NewHomeBean.FlListBean>, private val hsLists: List<NewHomeBean.FlListBean>) : BaseHelp(contentView) {
    var mRecyclerView: RecyclerView? = null
    var mTvFl: TextView? = null
    var mTvZk: TextView? = null
    var mTvKj: TextView? = null
    var mTvMore: TextView? = null
    /**
     * Created in onCreate; setSelect and the row click listener use it with !!, so neither may run
     * before onCreate.
     */
    private var adapter: Adapter? = null

    override fun onCreate() {
        mRecyclerView = findViewById(R.id.recyclerView)
        mTvMore = findViewById(R.id.tv_more)
        mTvFl = findViewById(R.id.tv_fl)
        mTvZk = findViewById(R.id.tv_zk)
        mTvKj = findViewById(R.id.tv_kj)
        adapter = Adapter(R.layout.yhjy_item_main_account_new)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView!!.layoutManager = manager
        mRecyclerView!!.adapter = adapter
        // This call must follow the adapter creation above, because setSelect calls
        // adapter!!.setList; it opens the block on tab 0 with flList.
        setSelect(0)
        // Items with c_type "3" or "5" open details by cid, and u_type is checked separately
        // afterwards. An item matching both a c_type and u_type "3" starts two detail launches,
        // the cid one first. An item matching neither does nothing.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as NewHomeBean.FlListBean
            if(bean.c_type == "3"){
                NewGameDetailsActivity.toActivityForCid(mContext, bean.cid)
            }else if(bean.c_type == "5"){
                NewGameDetailsActivity.toActivityForCid(mContext, bean.cid)
            }
            if(bean.u_type == "3"){
                NewGameDetailsActivity.toActivityForUid(mContext,bean.account_id)
            }
        }
        // Each tab label re-runs setSelect with its own index: 0, 1 and 2 map to flList, zkLists
        // and hsLists.
        mTvFl?.setOnClickListener {
            setSelect(0)
        }
        mTvZk?.setOnClickListener {
            setSelect(1)
        }
        mTvKj?.setOnClickListener {
            setSelect(2)
        }
    }

    /**
     * An index other than 0, 1 or 2 matches no branch and leaves the labels, the list and the more
     * link unchanged.
     */
    private fun setSelect(i: Int) {
        // One drawable instance serves as the underline for whichever label is selected.
        val drawable: Drawable? = mContext.getDrawable(R.mipmap.ic_home_arrount_bottom_image)
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // underline would have zero size; they are set to its minimum width and height.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        when (i) {
            0 -> {
                // The selected label gets the underline, colour #FF870F and bold. The other two
                // lose the underline and become #999999 with normal weight.
                mTvFl?.setCompoundDrawables(null, null, null, drawable)
                mTvFl?.setTextColor(Color.parseColor("#FF870F"))
                mTvFl?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                mTvZk?.setCompoundDrawables(null, null, null, null)
                mTvZk?.setTextColor(Color.parseColor("#999999"))
                mTvZk?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                mTvKj?.setCompoundDrawables(null, null, null, null)
                mTvKj?.setTextColor(Color.parseColor("#999999"))
                mTvKj?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                adapter!!.setList(flList)
                mTvMore!!.text = "更多福利号 >"
                // setOnClickListener replaces the previous listener, so after each switch the more
                // label opens only the list activity of the current tab.
                mTvMore!!.setOnClickListener {
                    GameFlListActivity.toActivity(mContext)
                }
            }
            1 -> {
                mTvFl?.setCompoundDrawables(null, null, null, null)
                mTvFl?.setTextColor(Color.parseColor("#999999"))
                mTvFl?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mTvZk?.setCompoundDrawables(null, null, null, drawable)
                mTvZk?.setTextColor(Color.parseColor("#FF870F"))
                mTvZk?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                mTvKj?.setCompoundDrawables(null, null, null, null)
                mTvKj?.setTextColor(Color.parseColor("#999999"))
                mTvKj?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                adapter!!.setList(zkLists)
                mTvMore!!.text = "更多折扣号 >"
                mTvMore!!.setOnClickListener {
                    GameZkListActivity.toActivity(mContext)
                }
            }
            2 -> {
                mTvFl?.setCompoundDrawables(null, null, null, null)
                mTvFl?.setTextColor(Color.parseColor("#999999"))
                mTvFl?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mTvZk?.setCompoundDrawables(null, null, null, null)
                mTvZk?.setTextColor(Color.parseColor("#999999"))
                mTvZk?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mTvKj?.setCompoundDrawables(null, null, null, drawable)
                mTvKj?.setTextColor(Color.parseColor("#FF870F"))
                mTvKj?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                adapter!!.setList(hsLists)
                mTvMore!!.text = "更多成品号 >"
                mTvMore!!.setOnClickListener {
                    GameKjListActivity.toActivity(mContext)
                }
            }
        }
    }

    /**
     * Nothing to load, since all rows arrive through the constructor.
     */
    override fun loadData() {

    }

    override fun setContentView(): Int {
        return R.layout.yhjy_layout_main_account_new
    }

    override fun setTitle(): String {
        return ""
    }

    override fun setTitle2(): String {
        return ""
    }

    /**
     * Binds one FlListBean per row and reads the outer adapter field to find the last row.
     */
    inner class Adapter(layoutResId: Int) : BaseQuickAdapter<NewHomeBean.FlListBean, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: NewHomeBean.FlListBean) {
            // The divider is hidden only on the last row. With four items, the row at
            // layoutPosition 3 hides view_line and rows 0 to 2 show it. Both branches are needed
            // because recycled rows keep the visibility they had before.
            if(holder.layoutPosition == adapter?.data?.size!! - 1){
                holder.setVisible(R.id.view_line,false)
            }else{
                holder.setVisible(R.id.view_line,true)
            }
            // The name is set bold before any branch, so every row type gets it.
            holder.getView<TextView>(R.id.tv_name).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // The c_type "3" branch uses the title and fixed price labels, while the c_type "5"
            // branch uses the game name and the discount.
            if(item.c_type == "3"){
                //游戏
                GlideUtils.loadCirleImg(item.gameicon, holder.getView(R.id.iv_icon), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 10F))
                holder.setText(R.id.tv_name, item.title)
                holder.setText(R.id.tv_price, "免费")
                holder.setText(R.id.tv_price_type, "领取")
            }else if(item.c_type == "5"){
                GlideUtils.loadCirleImg(item.gameicon, holder.getView(R.id.iv_icon), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 10F))
                holder.setText(R.id.tv_name, item.gamename)
                // The discount is compared as text, so only the exact string "10.0" takes this
                // branch; a discount of "8.5" shows as "8.5折".
                if (item.discount == "10.0") {
                    holder.setText(R.id.tv_price, "精品")
                    holder.setText(R.id.tv_price_type, "推荐")
                } else {
                    holder.setText(R.id.tv_price, item.discount + "折")
                    holder.setText(R.id.tv_price_type, "直充折扣")
                }
            }
            // This check runs after the c_type branches, so for u_type "3" it overwrites the icon,
            // name and price set above.
            if(item.u_type == "3"){
                GlideUtils.loadCirleImg(item.account_icon, holder.getView(R.id.iv_icon), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 10F))
                holder.setText(R.id.tv_name, item.title)
                // need_integral is parsed as a number, with a missing or unreadable value taken as
                // zero; a positive number is shown as a points price, zero or less as free.
                val integer = item.need_integral?.toDoubleOrNull() ?: 0.0
                if (integer > 0) {
                    holder.setText(R.id.tv_price, item.need_integral)
                    holder.setText(R.id.tv_price_type, "积分")
                } else {
                    holder.setText(R.id.tv_price, "免费")
                    holder.setText(R.id.tv_price_type, "领取")
                }
            }
        }

    }
}
