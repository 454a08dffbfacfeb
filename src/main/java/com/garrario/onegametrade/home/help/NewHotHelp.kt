/*
 * Shows a horizontal strip of hot items from the list passed in and turns a tap into a jump
 * action. onCreate attaches the adapter and loads the list once. The click handler serialises the
 * tapped HotListBean to JSON with Gson and passes that string to AppJumpAction. Adapter.convert
 * sets each cell's title and image.
 */
package com.garrario.onegametrade.home.help

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseHelp
import com.garrario.onegametrade.home.bean.NewHomeBean
import com.garrario.onegametrade.kefu.AppJumpAction
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.RecyclerView

class NewHotHelp(contentView: ViewGroup, private val lists: List<NewHomeBean.HotListBean>) :
    BaseHelp(contentView) {
    var mRecyclerView: RecyclerView? = null
    private var adapter: Adapter? = null

    override fun onCreate() {
        mRecyclerView = findViewById(R.id.recyclerView)
        adapter = Adapter(R.layout.yhjy_item_main_hot_new)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView!!.layoutManager = manager
        mRecyclerView!!.adapter = adapter
        // The list is set once here, and nothing in this class changes it later.
        adapter!!.setList(lists)
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val changeBean = adapter.getItem(position) as NewHomeBean.HotListBean
            // mContext is cast to Activity, so this block must be built with an Activity context,
            // or the cast throws ClassCastException on the first tap.
            AppJumpAction((mContext as Activity)).jumpAction(Gson().toJson(changeBean))
        }
    }

    override fun loadData() {

    }

    override fun setContentView(): Int {
        return R.layout.yhjy_layout_main_hot
    }

    override fun setTitle(): String {
        return ""
    }

    override fun setTitle2(): String {
        return ""
    }

    inner class Adapter(layoutResId: Int) : BaseQuickAdapter<NewHomeBean.HotListBean, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: NewHomeBean.HotListBean) {
            // Recycled cells keep their old text, so the title is always assigned, using an empty
            // string when it is null.
            holder.getView<TextView>(R.id.tv_title).text = item.title ?: ""
            // The image is loaded with the game placeholder, passing 8 dp converted to pixels for
            // the current screen density.
            GlideUtils.loadCirleImg(
                item.pic,
                holder.getView(R.id.iv_img),
                R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(mContext, 8F)
            )
        }
    }
}
