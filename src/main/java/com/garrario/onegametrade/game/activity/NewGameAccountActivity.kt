/*
 * Shows a paged list of goods for one game, whose id and title arrive as intent extras, with
 * pull-to-refresh and button-driven load-more. initData reads the extras, initView wires the list,
 * the listeners and a single presenter observer, and loadData sends the first request. Every
 * request goes through mPersenter.getGameGoods with the shared page counter and gameid. The
 * observer uses that counter to decide whether a response replaces the list or is appended to it.
 * Tapping an item opens a details screen by account id or by cid, depending on the item's c_type
 * and u_type.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameAccountListAdapter
import com.garrario.onegametrade.game.bean.GameGoodsBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver

//新游戏号买卖 列表页面
class NewGameAccountActivity : BaseTitleActivity<GameListPresenter>() {

    /**
     * Returns intentTitle, which stays empty until initData has read the extras; the search icon
     * is set up but hidden.
     */
    override fun getTitleName(): String {
        ivRight.visibility = View.GONE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener {
            startActivity(SearchActivity::class.java)
        }
        return intentTitle
    }

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_hj_list
    }

    /**
     * Current page number, shared by refresh, load-more and the observer; it starts at 1.
     */
    private var page: Int = 1
    private var intentTitle = ""
    private var gameid = ""


    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRecyclerView: com.garrario.onegametrade.view.RecyclerView? = null

    private var gameAdapter: GameAccountListAdapter? = null

    companion object {
        fun toActivity(
            context: Context,
            intentTitle: String,
            gameid: String
        ) {
            // The extra keys must match the ones initData reads.
            val intent = Intent(context, NewGameAccountActivity::class.java)
            intent.putExtra("intentTitle", intentTitle)
            intent.putExtra("gameid", gameid)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        //刷新
        mRefreshLayout = findViewById(R.id.refreshLayout) as SwipeRefreshLayout
        //recycerview
        mRecyclerView = findViewById(R.id.recyclerView) as com.garrario.onegametrade.view.RecyclerView
        //reclyview初始化
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        //适配器
        gameAdapter = GameAccountListAdapter(R.layout.yhjy_item_game_list_kj2)
        // With auto load-more off, the load-more listener is not fired just by reaching the end of
        // the list.
        gameAdapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.setAdapter(gameAdapter);
        //设置监听
        mRefreshLayout?.setOnRefreshListener {
            // Resetting to page 1 makes the observer replace the list instead of appending to it.
            page = 1
            mPersenter.getGameGoods(page.toString(), gameid)
        }
        gameAdapter!!.loadMoreModule.setOnLoadMoreListener {
            // The counter advances before the request and is rolled back when the response is
            // not a usable page, so the next load-more asks for the same page again.
            page += 1
            mPersenter.getGameGoods(page.toString(), gameid)
        }
        //recyclerview->item击
        gameAdapter!!.setOnItemClickListener { adapter, view, position ->
            val gameListBean =
                if (gameAdapter != null) gameAdapter!!.data[position] else null
            if (gameListBean != null) {
                // An item with c_type "3" or "5" opens by cid. Any other c_type opens by
                // account_id only when u_type is "3"; otherwise the tap does nothing.
                if (gameListBean.c_type != "3" && gameListBean.c_type != "5") {//是游戏号交易
                    if (gameListBean.u_type == "3") {//是个人发布
                        NewGameDetailsActivity.toActivityForUid(mContext, gameListBean.account_id)
                    }
                } else {//是游戏号求购
                    NewGameDetailsActivity.toActivityForCid(mContext, gameListBean.cid)
                }

            }
        }
        //没有匹配到数据的时候显示的占位图
        val emptyView: View = LayoutInflater.from(mContext)
            .inflate(R.layout.yhjy_layout_empty, null)
        val msg = emptyView.findViewById<TextView>(R.id.ep_msg)
        msg.text = "暂无内容"
        if (gameAdapter != null) {
            gameAdapter?.setEmptyView(emptyView)
        }
        // One observer handles the responses for initial load, refresh and load-more alike, so it
        // stops both spinners first.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                mRefreshLayout?.isRefreshing = false
                if (gameAdapter != null) {
                    gameAdapter?.loadMoreModule?.loadMoreComplete()
                }
                // Example: load-more moves page from 2 to 3, and a null or not-ok result sets it
                // back to 2. Page 1 is never decremented.
                if ((data == null || !data.isOk) && page > 1) {
                    page -= 1
                }
                if (data != null) {
                    // Only a response with isOk and num equal to 1 changes the list. Any other
                    // result stops the spinners and steps a load-more page back.
                    if (data.isOk && data.num == 1) {
                        loadSuccess()
                        // On page 1 the whole list is replaced, possibly with null. Later pages
                        // append their items, and an empty page calls loadMoreEnd to stop further
                        // loading.
                        if (page == 1) {
                            if (gameAdapter != null) {
                                gameAdapter?.setList(data.data as List<GameGoodsBean>?)
                            }
                        } else {
                            if (data.hasData()) {
                                if (gameAdapter != null) {
                                    gameAdapter?.addData(data.data as List<GameGoodsBean>)
                                }
                            } else {
                                if (gameAdapter != null) {
                                    gameAdapter?.loadMoreModule?.loadMoreEnd(false)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * A missing extra becomes an empty string through orEmpty, so requests then carry an empty
     * gameid.
     */
    override fun initData() {
        if (intent != null) {
            intentTitle = intent?.getStringExtra("intentTitle").orEmpty()
            gameid = intent?.getStringExtra("gameid").orEmpty()
        }
    }


    /**
     * Requests the current page, which is 1 on first load, and shows the refresh spinner until the
     * observer clears it.
     */
    override fun loadData() {
        loadSuccess()
        mPersenter.getGameGoods(page.toString(), gameid)
        mRefreshLayout!!.isRefreshing = true
    }
}
