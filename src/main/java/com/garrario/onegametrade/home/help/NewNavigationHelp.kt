/*
 * Shows the home navigation entries as a grid inside a BaseHelp section. onCreate builds the
 * adapter, sets the grid to at most four columns and fills it with the list given to the
 * constructor. Tapping an entry turns that entry into JSON with Gson and passes it to
 * AppJumpAction.jumpAction. loadData is empty, so the grid only ever shows the list passed in at
 * construction.
 */
package com.garrario.onegametrade.home.help

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseHelp
import com.garrario.onegametrade.home.bean.NewHomeBean
import com.garrario.onegametrade.kefu.AppJumpAction
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.RecyclerView

class NewNavigationHelp(contentView: ViewGroup, private val lists: List<NewHomeBean.NavigationBean>) :
    BaseHelp(contentView) {

    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var mRecyclerView: RecyclerView

    private var adapter: Adapter? = null

    override fun setTitle(): String {
        return ""
    }

    override fun setTitle2(): String {
        return ""
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_layout_main_navigation_new

    }

    override fun onCreate() {
        mRecyclerView = findViewById(R.id.recyclerView)

        adapter = Adapter(R.layout.yhjy_item_main_navigation_new)

        // The column count is the list size capped at 4: three entries give three columns, and
        // nine entries give four columns over three rows. The list must hold at least one entry,
        // because GridLayoutManager rejects a span count of 0.
        if (lists.size < 4) {
            mRecyclerView.layoutManager = GridLayoutManager(mContext, lists.size)
        } else {
            mRecyclerView.layoutManager = GridLayoutManager(mContext, 4)
        }
        mRecyclerView?.adapter = adapter

        adapter!!.setList(lists)

        // Gets the tapped bean by its position and sends all of its fields, as JSON, to
        // AppJumpAction.
        adapter!!.setOnItemClickListener(OnItemClickListener { baseQuickAdapter, view, i ->
            val bean = baseQuickAdapter.getItem(i) as NewHomeBean.NavigationBean
            // This cast needs mContext to be an Activity; any other Context throws
            // ClassCastException here.
            var appJumpAction: AppJumpAction? = AppJumpAction(mContext as Activity)
            var json: String = Gson().toJson(bean)
            appJumpAction?.jumpAction(json)

        })

    }

    override fun loadData() {

    }

    class Adapter(layoutResId: Int) :
        BaseQuickAdapter<NewHomeBean.NavigationBean, BaseViewHolder>(layoutResId) {
        /**
         * Puts each entry's title in tv_name and loads its pic into iv_img through GlideUtils,
         * passing the game placeholder drawable.
         */
        override fun convert(holder: BaseViewHolder, item: NewHomeBean.NavigationBean) {
            holder.setText(R.id.tv_name, item.title)
            val view: ImageView = holder.getView(R.id.iv_img)

            GlideUtils.loadImg(item.pic, view, R.drawable.yhjy_ic_place_holder_game)

        }

    }


}
